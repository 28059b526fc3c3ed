/*
 * A confirm/cancel prompt dialog that callers reach through one shared instance from getInstance,
 * setting the title and content text before showing it. initView wires both buttons to this class
 * and fills the title, with a default label when none is set. initData fills the content only when
 * it is non-null. A press on either button first tells mDialogListener, if one is set, through
 * cancel or ok, then dismisses the dialog. Because the instance is shared, a title or content set
 * once stays until it is overwritten.
 */
package bririvio.newlife.view.orderlist;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import bririvio.newlife.R;
import bririvio.newlife.base.BasedialogFragment;

/**
 * 单例的提示对话框
 */
public class DialogFragment extends BasedialogFragment implements View.OnClickListener{
    /**
     * Both stay null until a setter runs; a null title shows the default label, and null content
     * leaves the layout's own text in place.
     */
    String       myCont;//要显示内容
    String       myTitle;

    @BindView(R.id.btn_cancle)              TextView         btnCancle;
    @BindView(R.id.btn_confirm)             TextView         btnConfirm;
    @BindView(R.id.dialog_title)            TextView         dialogTitle;
    @BindView(R.id.dialog_cont)             TextView         dialogCont;
    @BindView(R.id.netscrollview)           NestedScrollView netscrollview;
    @BindView(R.id.view_line)               View viewLine;

    /**
     * The holder class is loaded only when getInstance first reads it, so the instance is created
     * on first use and every caller gets that same object.
     */
    private static class SingletonHolder {
        private static DialogFragment instance = new DialogFragment();
    }

    public static DialogFragment getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_dialog);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState) {
        btnCancle.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        dialogCont.setGravity(Gravity.CENTER);
        dialogTitle.setText(getMyTitle() != null ? getMyTitle() : "提示");
    }

    @Override
    protected void initData() {
        if (getMyCont() != null) {
            dialogCont.setText(getMyCont());
        }
    }

    @Override
    protected void recoveryData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                if (mDialogListener != null) {
                    mDialogListener.cancel();
                }
                // The listener has already run by this point; dismiss is skipped only when the
                // fragment is no longer attached to a context.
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

    public String getMyCont() {
        return myCont;
    }

    public void setMyCont(String myCont) {
        this.myCont = myCont;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

}
