/*
 * Shows a coupon inside a dialog. initData reads the coupon id, name and thumbnail address from
 * the fragment arguments, fills the text view, and loads the thumbnail asynchronously through
 * xUtils. CoupondetailFragment_ViewBinding fills the view fields and sends both button clicks to
 * onViewClicked. Each button reports to the inherited mDialogListener and then dismisses the
 * dialog.
 */
package bririvio.newlife.view.outsider;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import bririvio.newlife.R;
import bririvio.newlife.base.BasedialogFragment;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CoupondetailFragment extends BasedialogFragment {

    String couponId;
    String couponName;
    String thumbnailLinkuri;
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_coupondetail;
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
        // The arguments are optional. With no bundle, all three fields keep their previous values,
        // which start as null.
        Bundle bundle = getArguments(); // 获得参数，String类型
        if (bundle != null) {
            couponId = bundle.getString("couponId", null);
            couponName = bundle.getString("couponName", null);
            thumbnailLinkuri = bundle.getString("thumbnailLinkuri", null);
        }

        // Joins whichever parts exist. Id "A1" and name "Tea" give "A1", a blank line, then "Tea".
        // If only one is present, it is shown alone. If neither is present, the text is set to
        // null.
        String coupon = null;
        if (couponId != null)
            coupon = couponId;
        if (couponName != null)
            coupon = coupon == null ? couponName : coupon + "\n\n" + couponName;
        tvCoupon.setText(coupon);
        // Without an address, the image view keeps whatever the layout gives it.
        if (thumbnailLinkuri != null) {
            Log.e("thumbnailLinkuri", thumbnailLinkuri);
            ImageOptions options = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
            // The load is asynchronous. The callbacks run after initData has returned, and they
            // change only the coupon image view.
            x.image().loadDrawable(thumbnailLinkuri, options, new Callback.CommonCallback<Drawable>() {

                @Override
                public void onSuccess(Drawable drawable) {
                    ivCoupon.setImageDrawable(drawable);
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // On failure a fixed drawable is set as the background, not as the image
                    // content, so any image already set stays in place.
                    ivCoupon.setBackgroundResource(R.drawable.vip_wechat_coupon_button);
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });

        }
    }

    /**
     * Both buttons notify the listener first and dismiss second, so the listener runs while the
     * dialog is still showing.
     */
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
