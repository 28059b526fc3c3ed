/*
 * Binds an OutsiderFragment to its layout. Each annotated field is looked up by id in source and
 * cast to its declared class, and both buttons get debounced listeners that call onViewClicked.
 * The two button views are held so that unbind can remove those listeners. unbind also nulls every
 * bound field and throws if the binding was already cleared.
 */
package bririvio.newlife.view.outsider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bririvio.newlife.R;

public class OutsiderFragment_ViewBinding implements Unbinder {
    private OutsiderFragment target;

    private View cancleClickView;
    private View confirmClickView;

    @UiThread
    public OutsiderFragment_ViewBinding(final OutsiderFragment target, View source) {
        this.target = target;

        // Each lookup is required: an absent id or a wrong widget class throws, with the quoted
        // field name in the message.
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.tvWxid = Utils.findRequiredViewAsType(source, R.id.tv_wxid, "field 'tvWxid'", TextView.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        View view;
        // The description names both the field and the click method, because this one view serves
        // both.
        view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onViewClicked'");
        target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
        cancleClickView = view;
        // Repeated taps that arrive before the main thread has handled the first are dropped, so
        // onViewClicked runs once for a quick double tap.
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
        OutsiderFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any second call hit the exception above.
        this.target = null;

        target.dialogTitle = null;
        target.tvWxid = null;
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
