/*
 * Shows a two-button dialog warning that the phone is on a mobile network and asking whether to
 * download the new version. Each button calls the listener inherited from the base class, if one
 * is set, and then closes the dialog.
 */
package bririvio.newlife.net;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.base.BasedialogFragment;

public class NetWorkFragment extends BasedialogFragment implements View.OnClickListener {

    TextView mDialogTitle;
    TextView mDialogCont;
    TextView mBtnCancle;
    TextView mBtnConfirm;

    /**
     * The bundle is stored through setArguments so the framework can restore it if the dialog is
     * recreated; nothing in this class reads it.
     */
    public static NetWorkFragment newInstance(Bundle bundle) {
        NetWorkFragment commonDialogFragment = new NetWorkFragment();
        commonDialogFragment.setArguments(bundle);
        return commonDialogFragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_dialog;
    }

    @Override
    protected void initView(View mRootView, Bundle b) {
        mDialogTitle=mRootView.findViewById(R.id.dialog_title);
        mDialogCont=mRootView.findViewById(R.id.dialog_cont);
        mBtnCancle=mRootView.findViewById(R.id.btn_cancle);
        mBtnConfirm=mRootView.findViewById(R.id.btn_confirm);
        mBtnCancle.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        // Title and message are set in code, replacing any text in activity_dialog.
        mDialogTitle.setText("提醒");
        mDialogCont.setText("当前手机网络连接的是移动网络，是否确认下载新版本？");
        mDialogCont.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void recoveryData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                // When mDialogListener is unset, the button only closes the dialog.
                if (mDialogListener != null) {
                    mDialogListener.cancel();
                }
                // dismiss is skipped once getContext() returns null, meaning the fragment is no
                // longer attached.
                if (getContext() != null) {
                    dismiss();
                }
                break;
            case R.id.btn_confirm:
                if (mDialogListener != null) {
                    mDialogListener.ok();
                }
                if (getContext() != null) {
                    dismiss();
                }
                break;
        }
    }
}
