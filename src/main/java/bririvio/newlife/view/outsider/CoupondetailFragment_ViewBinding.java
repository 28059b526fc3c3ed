/*
 * Connects a CoupondetailFragment to its inflated layout. The constructor looks up each view by id
 * in source, casts it and stores it in the fragment's fields. It also attaches debounced click
 * listeners to the two buttons, which forward to onViewClicked. unbind reverses this by clearing
 * the fields and listeners, and it can run only once per binding.
 */
package bririvio.newlife.view.outsider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bririvio.newlife.R;

public class CoupondetailFragment_ViewBinding implements Unbinder {
    private CoupondetailFragment target;

    private View cancleClickView;
    private View confirmClickView;

    @UiThread
    public CoupondetailFragment_ViewBinding(final CoupondetailFragment target, View source) {
        this.target = target;

        // A missing id, or a view of the wrong class, raises an error whose message includes the
        // quoted field description.
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onViewClicked'");
        target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
        // The button views are kept here so that unbind can still detach their listeners after the
        // fragment's fields are nulled.
        cancleClickView = view;
        // The debouncing listener ignores clicks that arrive before the main thread has run again
        // after an accepted click, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        confirmClickView = view;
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
        CoupondetailFragment target = this.target;
        // The target is cleared first, so a second unbind fails with this exception instead of
        // touching released views.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.ivCoupon = null;
        target.tvCoupon = null;
        target.rlProgress = null;
        target.viewLine = null;
        target.btnCancle = null;
        target.btnConfirm = null;

        cancleClickView.setOnClickListener(null);
        cancleClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
