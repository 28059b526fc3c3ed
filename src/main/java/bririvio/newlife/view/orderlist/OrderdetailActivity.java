/*
 * Shows the details of one order. On creation it reads a type and an orderId from the launching
 * intent's extras and adjusts the action button for that type. If an orderId is present, it shows
 * a loading dialog and requests the detail from the API, using the token stored in shared
 * preferences. The response is delivered on the main thread to the observer field. A successful
 * response goes to upUI, which fills the text views, picks the payment label, draws the QR code
 * and hands the goods list to the adapter; any failure closes the dialog and shows a toast. For
 * type 1 the action button opens a refund dialog, and the chosen option starts RefundedActivity
 * with the same orderId.
 */
package bririvio.newlife.view.orderlist;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseRxActivity;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.OrderDetailBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.custom.SelectRefundDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_orderdetail)
public class OrderdetailActivity extends BaseRxActivity {
    @ViewInject(R.id.nestedScrollView)
    private NestedScrollView nestedScrollView;
    @ViewInject(R.id.vr_list)
    private RecyclerView vrlist;
    @ViewInject(R.id.tv_pay_dsf)
    private TextView tvPay_dsf;
    @ViewInject(R.id.tv_payXj)
    private TextView tvPayXj;
    @ViewInject(R.id.view9)
    private View view9;
    @ViewInject(R.id.tv_pay_Ze)
    private TextView tvPayZe;
    @ViewInject(R.id.tv_Der)
    private TextView tvDer;
    @ViewInject(R.id.tv_orderSales)
    private TextView tvOrderSales;
    @ViewInject(R.id.tv_memberNum)
    private TextView tvMemberNum;
    @ViewInject(R.id.tv_memberName)
    private TextView tvMemberName;
    @ViewInject(R.id.tv_orderType)
    private TextView tvOrderType;
    @ViewInject(R.id.tv_orderNum)
    private TextView tvOrderNum;
    @ViewInject(R.id.tv_OrderTime)
    private TextView tvOrderTime;
    @ViewInject(R.id.iv_code)
    private ImageView ivCode;
    @ViewInject(R.id.tv_payDsf)
    private TextView tv_payDsf;
    @ViewInject(R.id.tv_orderCoupon)
    private TextView tvOrderCoupon;
    @ViewInject(R.id.tv_orderJf)
    private TextView tvOrderJf;

    private OrderGoodListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    @ViewInject(R.id.tv_button)
    private Button mTvButton;
    @ViewInject(R.id.tv_button2)
    private Button mTvButton2;
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    /**
     * Stays null unless the extras carry "orderId", and initData then skips the request; type
     * falls back to 0.
     */
    String orderId;
    int type;
    SelectRefundDialog selectRefundDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @ViewInject fields are used by initUI right after this call, so they must already be
        // bound once super.onCreate returns.
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    private void initUI() {
        // Lets the list scroll as part of the enclosing NestedScrollView instead of scrolling on
        // its own.
        vrlist.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        vrlist.setLayoutManager(mLayoutManager);
        mAdapter = new OrderGoodListAdapter(R.layout.item_ordergoodlist);
        vrlist.setAdapter(mAdapter);
        mTvTitle.setText("订单详情");
        // The second button is hidden for every order type; only tv_button is wired to onClick.
        mTvButton2.setVisibility(View.GONE);


    }

    private void initData() {
        // Without extras, type stays 0 and orderId null, so the layout defaults remain and nothing
        // is loaded.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                type = bundle.getInt("type", 0);
                orderId = bundle.getString("orderId", null);

                // Types 0 and 2 hide the button and view9, while type 1 shows view9 and labels the
                // button for returns or exchanges. Any other value leaves the layout's own text
                // and visibility.
                if (type == 0) {
                    mTvButton.setText("电子保证书");
                    mTvButton.setVisibility(View.GONE);
                    view9.setVisibility(View.GONE);
                } else if (type == 1) {
                    mTvButton.setText("退货/换货");
                    view9.setVisibility(View.VISIBLE);
                } else if (type == 2) {
                    mTvButton.setText("电子保证书");
                    mTvButton.setVisibility(View.GONE);
                    view9.setVisibility(View.GONE);
                }
            }
        }
        if (orderId != null) {
            showADialog("加载中......");
            // A missing token is sent as "". The call runs on the io scheduler, results arrive on
            // the main thread, and bindActivity ends the stream at the matching lifecycle event,
            // which is destroy for a subscription made in onCreate.
            NetworkManager.getApiService().detail((String) SharedPreferencesUtils.getParam(OrderdetailActivity.this, "token", ""), orderId)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                    .subscribe(observer);
        }
    }


    private void upUI(OrderDetailBean mOrderDetailBean) {
        // A null result leaves every view as laid out.
        if (mOrderDetailBean != null) {
            // Concatenating with "" turns each value into a String, whatever its type.
            tvOrderNum.setText("" + mOrderDetailBean.getSerialNum());
            tvOrderType.setText("" + mOrderDetailBean.getOrderStat());
            tvMemberName.setText("" + mOrderDetailBean.getUserName());
            tvMemberNum.setText("" + mOrderDetailBean.getUserWxid());
            tvOrderSales.setText("" + mOrderDetailBean.getCashierName());
            tvDer.setText("" + mOrderDetailBean.getCashierSDealerId());
            tvOrderTime.setText("" + mOrderDetailBean.getOrderDate());
            // Both payment views start hidden and are shown again only when one of the payment
            // fields below is non-empty.
            tvPay_dsf.setVisibility(View.GONE);
            tv_payDsf.setVisibility(View.GONE);
            String payType = "";
            boolean isDSF = false;
            // The first non-empty field wins, in the order wxpay, alipay, prepay card. For
            // example, with wxpay "" and alipay "12.00", the alipay label is chosen and tv_payDsf
            // shows 12.00.
            if (!"".equals(mOrderDetailBean.getAopWxpay())) {
                isDSF = true;
                payType = "微信支付";
                tv_payDsf.setText(mOrderDetailBean.getAopWxpay());
            } else if (!"".equals(mOrderDetailBean.getAopAlipay())) {
                isDSF = true;
                payType = "支付宝支付";
                tv_payDsf.setText(mOrderDetailBean.getAopAlipay());
            } else if (!"".equals(mOrderDetailBean.getAopPrepayCard())) {
                isDSF = true;
                payType = "电子购物券支付:";
                tv_payDsf.setText(mOrderDetailBean.getAopPrepayCard());
            }

            // The QR image starts hidden and is shown only after a 540x540 bitmap is drawn from a
            // non-empty qrcode string.
            ivCode.setVisibility(View.INVISIBLE);
            if (!"".equals(mOrderDetailBean.getQrcode())) {
                Bitmap bm = CodeUtils.createImage(mOrderDetailBean.getQrcode(), 540, 540, null);
                ivCode.setImageBitmap(bm);
                ivCode.setVisibility(View.VISIBLE);
            }

            // For status code "0" in either type branch, or for "-1" below, the image is hidden
            // again even if a QR code was drawn.
            if ("0".equals(mOrderDetailBean.getOrderStatCode())) {
                if (type == 1) {
                    ivCode.setVisibility(View.INVISIBLE);
                } else {
                    ivCode.setVisibility(View.INVISIBLE);
                }
            }
            if ("-1".equals(mOrderDetailBean.getOrderStatCode())) {
                ivCode.setVisibility(View.INVISIBLE);
            }

            if (isDSF) {
                tvPay_dsf.setVisibility(View.VISIBLE);
                tv_payDsf.setVisibility(View.VISIBLE);
            }
            // Set even when no payment field matched, in which case the label becomes "".
            tvPay_dsf.setText(payType);
            tvPayXj.setText(mOrderDetailBean.getAopCashPay());
            tvPayZe.setText(mOrderDetailBean.getOrderAmount());

            // setNewData replaces the adapter's contents; a null list keeps whatever the adapter
            // already held.
            if (mOrderDetailBean.getGoodsList() != null) {
                mAdapter.setNewData(mOrderDetailBean.getGoodsList());
            }

            tvOrderCoupon.setText(mOrderDetailBean.getCoupon());

            tvOrderJf.setText(mOrderDetailBean.getPointRecStat());

        }

    }

    /**
     * xUtils routes clicks on both ids to this method.
     */
    @Event(value = {R.id.ff_menu_left, R.id.tv_button})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ff_menu_left://返回键
                finish();
                break;

            case R.id.tv_button://退货换货页
                // Only type 1 reacts. Types 0 and 2 have the button hidden by initData.
                if (type == 0) {
                    break;
                } else if (type == 1) {
                    refunder();
                }
                break;

        }
    }


    private void refunder() {
        // The stored "isManager" flag, which defaults to false when absent, blocks the refund flow
        // with a toast. The cast expects the value to have been stored as a boolean.
        boolean isMe= (boolean) SharedPreferencesUtils.getParam(OrderdetailActivity.this,"isManager",false);
        if (isMe){
            Toast.makeText(OrderdetailActivity.this,"您不能进行结账操作",Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept in a field so onDestroy can dismiss it. The "all" option passes type 0 and the
        // "portion" option passes type 1; any other id starts RefundedActivity with no "type"
        // entry.
        selectRefundDialog = new SelectRefundDialog(this, new SelectRefundDialog.LeaveMyDialogListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();

                switch (v.getId()) {
                    case R.id.selectrefund_dialog_tv_all:
                        mBundle.putInt("type", 0);
                        break;
                    case R.id.selectrefund_dialog_tv_portion:
                        mBundle.putInt("type", 1);
                        break;
                }
                mBundle.putString("orderId", orderId);
                ActivityUtils.easyStartActivity(OrderdetailActivity.this, RefundedActivity.class, mBundle);
                // Dismissed only after the next activity has been started.
                selectRefundDialog.dismiss();
            }
        });
        // A touch outside the dialog does not close it.
        selectRefundDialog.setCanceledOnTouchOutside(false);
        selectRefundDialog.show();

    }

    /**
     * Field initialisers run before onCreate, so the observer exists by the time initData
     * subscribes it.
     */
    BaseObserver<BaseResponses<OrderDetailBean>> observer = new BaseObserver<BaseResponses<OrderDetailBean>>() {
        @Override
        public void onNextResponse(BaseResponses<OrderDetailBean> OrderDetailBeanBaseResponses) {
            // Every callback closes the loading dialog before touching the views.
            closeADialog();

            upUI(OrderDetailBeanBaseResponses.getResult());
        }

        @Override
        public void onErrorResponse(BaseResponses<OrderDetailBean> OrderDetailBeanBaseResponses) {
            closeADialog();
            String error = "";
            // Codes 403, 404 and 412 map to fixed messages, and any other code shows the server's
            // own msg; for example, 404 reports an incorrect order number.
            switch (OrderDetailBeanBaseResponses.getCode()) {
                case 403:
                    error = "参数错误";
                    break;
                case 404:
                    error = "订单号码不正确";
                    break;
                case 412:
                    error = "订单状态不正确";
                    break;
                default:
                    error = OrderDetailBeanBaseResponses.getMsg();
            }
            ToastUtil.show(OrderdetailActivity.this, error);

        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs first, then the dialog is closed and a generic network
            // message is shown.
            super.onError(e);
            closeADialog();
            ToastUtil.show(OrderdetailActivity.this, "网络错误请稍后再试");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the refund dialog if it is still open while the activity is torn down, so its
        // window is not left attached to a destroyed activity.
        if (selectRefundDialog!=null){
            selectRefundDialog.dismiss();
        }
    }
}
