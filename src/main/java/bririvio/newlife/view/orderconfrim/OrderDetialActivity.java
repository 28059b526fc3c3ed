/*
 * Shows the details of one completed order and a QR code for it. The data comes either from an
 * OrderInfoBean handed in through the Intent or, when none is given, from a server query by order
 * id whose JSON reply is parsed into the same bean. Both paths end in setInfo2View, which fills
 * the text views, adds one row per goods item and calls createCode to draw the QR image. Every way
 * of leaving the screen goes through finish, which reports RESULT_OK to a caller that used the
 * bean-based start.
 */
package bririvio.newlife.view.orderconfrim;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.utils.DateTools;
import bririvio.newlife.utils.ImageTools;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.StringCheck;
import bririvio.newlife.utils.ToastUtil;

import org.apache.http.Header;

public class OrderDetialActivity extends BaseActivity {
    ImageView stock_img_back;
    TextView od_ordersn;
    TextView od_order_state;
    TextView od_order_user;
    TextView od_order_user_sn;
    TextView od_order_sall_user;
    TextView od_order_time;
    TextView od_order_other;
    TextView od_order_xianjin;
    TextView od_order_money;
    LinearLayout od_good_body;
    TextView od_coupon;
    TextView od_jifen;
    TextView od_dzbzs;
    ImageView od_code_img;
    /**
     * orderId comes from the "key2" extra and bean from the "key" extra; each start method sets
     * only one of them.
     */
    String orderId;
    OrderInfoBean bean;

    /**
     * Passes the whole bean, so no network request is needed. Started for a result with request
     * code 1001, and because finish always sets RESULT_OK, the caller receives that result whether
     * the user taps back or the back image.
     */
    public static void start(BaseActivity activity, OrderInfoBean bean) {
        Intent intent = new Intent(activity, OrderDetialActivity.class);
        intent.putExtra("key", bean);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Passes only the order id, so onCreate must fetch the order. Started without a result, so the
     * RESULT_OK set in finish is not delivered to this caller.
     */
    public static void start(BaseActivity activity, String orderId) {
        Intent intent = new Intent(activity, OrderDetialActivity.class);
        intent.putExtra("key2", orderId);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wipes every entry of the "vipMsg" preferences each time this screen is created; commit
        // writes synchronously before the layout is set.
        SharedPreferences preferences = getSharedPreferences("vipMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
        setContentView(R.layout.activity_order_detial);
        orderId = getIntent().getStringExtra("key2");
        // The bean extra wins: when it is present it is shown directly and orderId is ignored;
        // otherwise the order is fetched using orderId.
        bean = (OrderInfoBean) getIntent().getSerializableExtra("key");
        initView();
        if (bean != null) {
            setInfo2View(bean);
        } else {
            getOrderPayState();
        }
    }


    private void initView() {
        stock_img_back = (ImageView) findViewById(R.id.stock_img_back);
        stock_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        od_ordersn = (TextView) findViewById(R.id.od_ordersn);
        od_order_state = (TextView) findViewById(R.id.od_order_state);
        od_order_user = (TextView) findViewById(R.id.od_order_user);
        od_order_user_sn = (TextView) findViewById(R.id.od_order_user_sn);
        od_order_sall_user = (TextView) findViewById(R.id.od_order_sall_user);
        od_order_time = (TextView) findViewById(R.id.od_order_time);
        od_order_other = (TextView) findViewById(R.id.od_order_other);
        od_order_xianjin = (TextView) findViewById(R.id.od_order_xianjin);
        od_order_money = (TextView) findViewById(R.id.od_order_money);
        od_good_body = (LinearLayout) findViewById(R.id.od_good_body);
        od_coupon = (TextView) findViewById(R.id.od_coupon);
        od_jifen = (TextView) findViewById(R.id.od_jifen);
        od_code_img = (ImageView) findViewById(R.id.od_code_img);
        od_dzbzs = (TextView) findViewById(R.id.od_dzbzs);

    }

    private void setInfo2View(OrderInfoBean bean) {

        // A null bean, for example when Gson parses a reply that is JSON null, ends here with the
        // load-failure toast and leaves the views unfilled.
        if (bean == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(OrderDetialActivity.this, "获取订单信息失败！");
                }
            });
            return;
        }

        // Each labelled field follows the same rule: an empty or null value shows the label alone,
        // otherwise the label followed by the value.
        if (StringCheck.isEmptyString(bean.getOrderSn())) {
            od_ordersn.setText("订单号码：");
        } else {
            od_ordersn.setText("订单号码：" + bean.getOrderSn());
        }
        // The status line is fixed to the completed state whatever the bean holds; only the status
        // words are coloured.
        setTextViewStyle(od_order_state, "订单状态：支付完成", "支付完成", R.color.blue_359df5);

        if (StringCheck.isEmptyString(bean.getMemberName())) {
            od_order_user.setText("会员姓名：");
        } else {
            od_order_user.setText("会员姓名：" + bean.getMemberName());
        }
        if (StringCheck.isEmptyString(bean.getMemberSn())) {
            od_order_user_sn.setText("会员编号：");
        } else {
            od_order_user_sn.setText("会员编号：" + bean.getMemberSn());
        }
        if (StringCheck.isEmptyString(bean.getCashierName())) {
            od_order_sall_user.setText("销售人员：");
        } else {
            od_order_sall_user.setText("销售人员：" + bean.getCashierName());
        }
        if (StringCheck.isEmptyString(bean.getOrderTime())) {
            od_order_time.setText("订单时间：");
        } else {
            // The raw orderTime string is reformatted by DateTools for display.
            od_order_time.setText("订单时间：" + DateTools.getTimeByFormat(bean.getOrderTime()));
        }
        String str = "其他支付：";
        // Payment type codes 1, 2 and 3 each pick a specific label, and any other value, including
        // null, keeps the generic other-payment label. For example, type "2" with otherAmount
        // "30.00" shows the second label followed by ￥30.00.
        if ("1".equals(bean.getPaymentType())) {
            str = "电子购物券卡支付：";
        } else if ("2".equals(bean.getPaymentType())) {
            str = "支付宝支付：";
        } else if ("3".equals(bean.getPaymentType())) {
            str = "微信支付：";
        }
        if (StringCheck.isEmptyString(bean.getOtherAmount())) {
            od_order_other.setText(str);
        } else {
            od_order_other.setText(str + "￥" + bean.getOtherAmount());
        }


        if (StringCheck.isEmptyString(bean.getCashAmount())) {
            od_order_xianjin.setText("现金支付：");
        } else {
            od_order_xianjin.setText("现金支付：￥" + bean.getCashAmount());
        }

        if (StringCheck.isEmptyString(bean.getOrderTotalAmount())) {
            od_order_money.setText("订单总金额：");
        } else {
            od_order_money.setText("订单总金额：￥" + bean.getOrderTotalAmount());
        }


        List<OrderGoodsBean> goodsList = bean.getGoodsList();
        // A missing goods list becomes empty, so the loop adds no rows.
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }

        for (int i = 0; i < goodsList.size(); i++) {
            OrderGoodsBean goodsBean = goodsList.get(i);
            // Each goods item gets its own inflated row, shown as name x quantity; name "Tea" and
            // quantity 2 give "Tea x 2". Rows are appended to od_good_body without clearing it
            // first.
            View view = getLayoutInflater().inflate(R.layout.activity_order_detial_good, null);
            TextView odg_txt = (TextView) view.findViewById(R.id.odg_txt);
            odg_txt.setText(goodsBean.getGoodsName() + " x " + goodsBean.getGoodsNum());
            od_good_body.addView(view);
        }


        // Shows the coupon id itself, or the word for none when it is empty or null.
        if (StringCheck.isEmptyString(bean.getCouponID())) {
            od_coupon.setText("无");
        } else {
            od_coupon.setText(bean.getCouponID());
        }
        // Fall back to the order id when no QR code content was supplied
        String code = "";
        if (!StringCheck.isEmptyString(bean.getOrderQRCode())) {
            code = bean.getOrderQRCode();
        } else {
            code = bean.getOrderID();
        }
        createCode(code);
    }

    /**
     * Renders txt as a 640 by 640 QR bitmap. A WriterException leaves bitmap null, which is
     * reported with an error toast instead of an image.
     */
    private void createCode(String txt) {

        Bitmap bitmap = null;
        try {
            bitmap = ImageTools.createQRImage(txt, 640, 640);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            ToastUtil.show(this, "二维码生成错误！");
        } else {
            od_code_img.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows the progress dialog and posts orderID to the order-state endpoint; both callbacks
     * close the dialog before doing anything else.
     */
    private void getOrderPayState() {

        showDialog();

        RequestParams requestParams = new RequestParams();
        requestParams.put("orderID", orderId);

        new Server().getConnect(this, "https://api.shop.example/vrpc/mykj/payment/queryOrderState", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                closeDialog();

                logJson(responseBody);

                // A null or empty body returns silently after the dialog is closed: no toast is
                // shown and the views stay empty.
                if (responseBody == null) {
                    return;
                }
                if (responseBody.length == 0) {
                    return;
                }

                String s = new String(responseBody);
                Gson gs = new Gson();
                // The JSON is mapped by the @SerializedName keys in OrderInfoBean, and the result
                // goes through the same setInfo2View path as a bean supplied in the Intent.
                OrderInfoBean bean = gs.fromJson(s, OrderInfoBean.class);
                setInfo2View(bean);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                closeDialog();

                logJson(responseBody);
                error.printStackTrace();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(OrderDetialActivity.this, "获取订单信息失败！");
                    }
                });
            }
        });


    }

    /**
     * Sets content on target with the first occurrence of start coloured by the color resource;
     * start must occur in content, since its index bounds the span. For example, content
     * "订单状态：支付完成" with start "支付完成" gives index 5 and a span from 5 to 9, the end of the text.
     * SPAN_EXCLUSIVE_INCLUSIVE means that text inserted at that end would take the colour.
     */
    public void setTextViewStyle(TextView target, String content, String start, int color) {
        int index = content.indexOf(start);
        Spannable word = new SpannableString(content);
        word.setSpan(new ForegroundColorSpan(getResources().getColor(color)), index, index + start.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        target.setText(word);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every exit, including the back button and the back image, since both
        // of them call finish.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();

    }
}
