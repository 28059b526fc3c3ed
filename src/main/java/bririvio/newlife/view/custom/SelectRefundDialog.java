package bririvio.newlife.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.utils.ToolResource;

/**
 * Choice between the whole order (selectrefund_dialog_tv_all) and part of it
 * (selectrefund_dialog_tv_portion). Both choices go to the listener, which tells them apart by
 * view id and dismisses the dialog itself.
 */
public class SelectRefundDialog extends Dialog implements View.OnClickListener {
    LeaveMyDialogListener listener;

    public interface LeaveMyDialogListener {
        public void onClick(View v);
    }

    private TextView selectrefund_dialog_tv_all;
    private TextView selectrefund_dialog_tv_portion;

    public SelectRefundDialog(Activity curActivity, LeaveMyDialogListener listener) {
        super(curActivity, ToolResource.getStyleId("AffirmpswDialog"));
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_refund);
        selectrefund_dialog_tv_all = (TextView) this.findViewById(R.id.selectrefund_dialog_tv_all);
        selectrefund_dialog_tv_portion = (TextView) this.findViewById(R.id.selectrefund_dialog_tv_portion);
        selectrefund_dialog_tv_all.setOnClickListener(this);
        selectrefund_dialog_tv_portion.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
