/*
 * Shows a fixed notice with a title and a message about the single-order amount limit for
 * e-voucher payment, offering only a confirm button. getLayoutId names the layout and initView
 * fills it with the texts; the Bundle given to newInstance is attached as arguments but is not
 * read here.
 */
package bririvio.newlife.view.orderconfrim;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.base.BasedialogFragment;

public class Dialog250 extends BasedialogFragment implements View.OnClickListener {
    TextView mDialogTitle;
    TextView mDialogCont;
    TextView mBtnCancle;
    TextView mBtnConfirm;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mDialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        mDialogCont = (TextView) view.findViewById(R.id.dialog_cont);
        mBtnCancle = (TextView) view.findViewById(R.id.btn_cancle);
        // The cancel button and the view with id view are both hidden, which leaves confirm as the
        // only visible action; cancel still gets a listener below.
        mBtnCancle.setVisibility(View.GONE);
        view.findViewById(R.id.view).setVisibility(View.GONE);
        mBtnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        mBtnCancle.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        mDialogTitle.setText("温馨提醒");
        mDialogCont.setText("电子购物券支付单笔订单最高金额为25,000元。（每月使用电子购物券支付订单笔数不限）");
        mDialogCont.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void recoveryData() {

    }

    @Override
    protected void loadData() {

    }


    public static Dialog250 newInstance(Bundle args) {
        Dialog250 btnFragment = new Dialog250();
        btnFragment.setArguments(args);
        return btnFragment;
    }

    @Override
    public void onClick(View v) {
        // Any click reports ok to the inherited listener when one is set, then dismisses only
        // while the fragment still has a context.
        if (mDialogListener != null) {
            mDialogListener.ok();
        }
        if (getContext() != null) {
            dismiss();
        }
    }
}
