/*
 * Callback for an order operation that reports success or failure with no details.
 */
package bririvio.newlife.utils;

public interface OrderInteface {
    void success();

    void error();
}
