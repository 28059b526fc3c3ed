/*
 * Callback for a payment that reports success or failure along with a type string.
 */
package bririvio.newlife.utils;

public interface PayInteface {
    void success(String type);

    void error(String type);
}
