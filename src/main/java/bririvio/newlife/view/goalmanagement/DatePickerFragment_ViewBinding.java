/*
 * Binds the view fields of DatePickerFragment to views in its inflated layout. Clicks on the
 * cancel and confirm buttons go to the fragment's onViewClicked through debouncing listeners.
 * unbind reverses this by clearing the fields and detaching both click listeners. It can run only
 * once, because a second call finds no target and throws.
 */
package bririvio.newlife.view.goalmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bririvio.newlife.R;
import bririvio.newlife.widget.wheel.WheelVerticalView;

public class DatePickerFragment_ViewBinding implements Unbinder {
  private DatePickerFragment target;

  /**
   * Kept so that unbind can remove the click listener from the cancel button.
   */
  private View view2131296406;

  /**
   * Kept so that unbind can remove the click listener from the confirm button.
   */
  private View view2131296407;

  @UiThread
  public DatePickerFragment_ViewBinding(final DatePickerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so
    // the layout must keep these ids and view types.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogYear = Utils.findRequiredViewAsType(source, R.id.dialog_year, "field 'dialogYear'", WheelVerticalView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onViewClicked'");
    target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
    view2131296406 = view;
    // The debouncing listener ignores a click that arrives straight after a previous one before
    // passing it to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogYear = null;
    target.rlProgress = null;
    target.viewLine = null;
    target.btnCancle = null;
    target.btnConfirm = null;

    // Clearing the listeners drops the references they hold to the fragment.
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
  }
}
