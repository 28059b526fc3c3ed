/*
 * Asks, in a dialog, whether to bind the member named by the wxid argument as a non-affiliated
 * member, and reports the answer to the inherited mDialogListener. The views come from
 * OutsiderFragment_ViewBinding, which routes both buttons to onViewClicked. Confirm calls ok and
 * cancel calls cancel, and each is followed by dismiss.
 */
package bririvio.newlife.view.outsider;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import bririvio.newlife.R;
import bririvio.newlife.base.BasedialogFragment;

public class OutsiderFragment extends BasedialogFragment {
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.tv_wxid)
    TextView tvWxid;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    String wxid;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_isbindable;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void recoveryData() {
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments(); // 获得参数，String类型
        if (bundle != null) {
            wxid = bundle.getString("wxid", null);
        }
        // Without a wxid the prompt keeps the layout's default text, so the question appears only
        // when the argument exists.
        if (wxid != null)
            tvWxid.setText("是否绑定会员" + wxid + "为非所属会员？");
    }


    @OnClick({R.id.btn_cancle, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                mDialogListener.cancel();
                this.dismiss();
                break;
            case R.id.btn_confirm:
                mDialogListener.ok();
                this.dismiss();
                break;
        }
    }
}
