/*
 * Binds DialogFragment's view fields for ButterKnife. The constructor looks up each view in source
 * by id, casting to TextView or NestedScrollView where a type is given, and stores it in the
 * target. unbind nulls those fields and the target reference.
 */
package bririvio.newlife.view.orderlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bririvio.newlife.R;

public class DialogFragment_ViewBinding implements Unbinder {
  private DialogFragment target;

  @UiThread
  public DialogFragment_ViewBinding(DialogFragment target, View source) {
    this.target = target;

    // findRequiredView methods throw when an id is absent from source, naming the field in the
    // message, so a layout that lacks any of these ids fails at bind time.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogCont = Utils.findRequiredViewAsType(source, R.id.dialog_cont, "field 'dialogCont'", TextView.class);
    target.netscrollview = Utils.findRequiredViewAsType(source, R.id.netscrollview, "field 'netscrollview'", NestedScrollView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.btnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFragment target = this.target;
    // target is nulled by the first unbind, so a second call fails here and bindings can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogCont = null;
    target.netscrollview = null;
    target.viewLine = null;
    target.btnCancle = null;
    target.btnConfirm = null;
  }
}
