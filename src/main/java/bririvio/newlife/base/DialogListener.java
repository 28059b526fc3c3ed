/*
 * Two-method callback reporting a dialog's confirm and cancel outcomes.
 */
package bririvio.newlife.base;

public interface DialogListener {
    void ok();

    void cancel();
}
