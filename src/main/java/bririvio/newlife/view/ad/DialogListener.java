/*
 * Two no-argument callbacks, ok and cancel, that a dialog calls to report its outcome.
 */
package bririvio.newlife.view.ad;

/**
 * 普通Dialog的回调
 * 
 */
public interface DialogListener {
	void ok();
	void cancel();

}
