/*
 * Shows a payment-waiting screen for an order passed in by intent, with a QR code and amounts, and
 * polls the server about once a second for the order's payment state while a 60-second countdown
 * runs. The countdown's start callback begins polling, and its finish callback stops it and turns
 * the top text into a tap-to-refresh link that restarts the countdown. The runRequest flag is
 * shared by the countdown callbacks, the poll responses and the cancel path; every reschedule
 * checks it, so clearing it ends the polling loop. When the server reports code 0, the detail
 * screen opens, and a RESULT_OK back on request 1001 closes this screen with the same result.
 */
package bririvio.newlife.view.orderconfrim;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.utils.ImageTools;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.StringCheck;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.custom.OrderCanacelDialog;

import org.apache.http.Header;

public class OrderWaitActivity extends BaseActivity {


    /**
     * Total countdown length in milliseconds; with the helper's 1000 ms tick this gives roughly 60
     * ticks showing 59 down to 0 seconds.
     */
    public static int COUNT_TIME = 60000;
    TimeCountdownHelper countdownHelper;
    TextView ow_txt_ordersn;
    TextView ow_txt_money;
    TextView ow_txt_xianjin;
    TextView ow_txt_other;
    TextView ow_txt_user;
    TextView ow_code_title;
    ImageView ow_code_img;
    TextView ow_code_content;

    TextView stock_img_back;

    TextView ow_top_txt;

    OrderCanacelDialog dialog;

    /**
     * True only while polling may continue; posted retries and late HTTP responses check it before
     * scheduling another query.
     */
    boolean runRequest = false;

    OrderInfoBean bean;

    public static void start(BaseActivity activity, OrderInfoBean orderInfoBean) {
        Intent outer = new Intent(activity, OrderWaitActivity.class);
        outer.putExtra("key", orderInfoBean);
        // Request code 1001 is the one onActivityResult checks to pass a successful result back to
        // the caller.
        activity.startActivityForResult(outer, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wait);
        // May be null; setInfo2View then leaves the views untouched, but polling and cancelling
        // read bean without a null check.
        bean = (OrderInfoBean) getIntent().getSerializableExtra("key");
        initView();
        setInfo2View();
        countdownHelper = new TimeCountdownHelper(COUNT_TIME, new TimeCountdownHelper.CountDownListener() {

            @Override
            public void start() {
                runRequest = true;
                getOrderPayState();
            }

            @Override
            public void onTick(String time) {
                // Set on each tick as well, so a countdown restarted from the refresh link keeps
                // polling enabled.
                runRequest = true;
                //倒计时
                ow_top_txt.setText("待支付... ...(" + time + ")");
            }

            @Override
            public void finish() {
                //停止查询订单
                runRequest = false;
                //最后带操作
                setTextViewStyle(ow_top_txt, "没有获取到订单，点击刷新订单信息", "刷新", R.color.blue_359df5);
                ow_top_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restarting calls the listener's start again, which re-enables and
                        // immediately runs a new query.
                        countdownHelper.start();
                    }
                });
            }
        });
        countdownHelper.start();
    }

    /**
     * 初始页面
     */
    private void initView() {
        stock_img_back = (TextView) findViewById(R.id.stock_img_back);
        stock_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancal();
            }
        });
        ow_top_txt = (TextView) findViewById(R.id.ow_top_txt);

        ow_txt_ordersn = (TextView) findViewById(R.id.ow_txt_ordersn);
        ow_txt_money = (TextView) findViewById(R.id.ow_txt_money);
        ow_txt_xianjin = (TextView) findViewById(R.id.ow_txt_xianjin);
        ow_txt_other = (TextView) findViewById(R.id.ow_txt_other);
        ow_txt_user = (TextView) findViewById(R.id.ow_txt_user);

        ow_code_title = (TextView) findViewById(R.id.ow_code_title);
        ow_code_img = (ImageView) findViewById(R.id.ow_code_img);
        ow_code_content = (TextView) findViewById(R.id.ow_code_content);

    }

    /**
     * 设置数据
     */
    private void setInfo2View() {
        if (bean == null) return;

        if (StringCheck.isEmptyString(bean.getOrderSn()))
            ow_txt_ordersn.setText("订单号：");
        else
            ow_txt_ordersn.setText("订单号：" + bean.getOrderSn());

        if (StringCheck.isEmptyString(bean.getOrderTotalAmount()))
            ow_txt_money.setText("订单总额：");
        else
            ow_txt_money.setText("订单总额：￥" + bean.getOrderTotalAmount());

        if (StringCheck.isEmptyString(bean.getCashAmount()))
            ow_txt_xianjin.setText("现金收款：");
        else
            ow_txt_xianjin.setText("现金收款：￥" + bean.getCashAmount());

        String otherTip = "其他收款：";
        String howayTitle = "收款码";
        String howayTip = "扫码支付";
        // Payment types "1" to "3" pick channel-specific labels; any other value keeps the generic
        // ones set above.
        if ("1".equals(bean.getPaymentType())) {
            otherTip = "电子购物券收款：";
            howayTitle = "电子购物券收款码";
            howayTip = "请使用馨惠元APP支付";
        } else if ("2".equals(bean.getPaymentType())) {
            otherTip = "支付宝收款：";
            howayTitle = "支付宝收款码";
            howayTip = "请使用支付宝扫码支付";
        } else if ("3".equals(bean.getPaymentType())) {
            otherTip = "微信收款：";
            howayTitle = "微信收款码";
            howayTip = "请使用微信扫码支付";
        }
        if (StringCheck.isEmptyString(bean.getOtherAmount()))
            ow_txt_other.setText(otherTip);
        else
            ow_txt_other.setText(otherTip + "￥" + bean.getOtherAmount());

        if (StringCheck.isEmptyString(bean.getDealerid()))
            ow_txt_user.setText("收款人：");
        else
            ow_txt_user.setText("收款人：" + bean.getDealerid());
        ow_code_title.setText(howayTitle);
        ow_code_content.setText(howayTip);

        // Fallback order: order QR text, then receipt QR text, then the order ID when both are
        // empty.
        String qrCode = bean.getOrderID();
        //优先使用订单二维码，其次收款二维码，都没有时使用订单ID
        if (!StringCheck.isEmptyString(bean.getOrderQRCode())) {
            qrCode = bean.getOrderQRCode();
        } else {
            if (!StringCheck.isEmptyString(bean.getReceiptQRCode())) {
                qrCode = bean.getReceiptQRCode();
            }
        }

        createCode(qrCode);
    }

    /**
     * 生成二维码，并显示
     *
     * @param qrCode 二维码内容
     */
    private void createCode(String qrCode) {
        Bitmap bitmap = null;
        try {
            // Encodes the text as a 640×640 bitmap; an encoding failure leaves bitmap null, so the
            // toast path handles it.
            bitmap = ImageTools.createQRImage(qrCode, 640, 640);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            ow_code_img.setImageBitmap(bitmap);
        } else {
            ToastUtil.show(this, "二维码生成错误！");
        }
    }

    Handler handler = new Handler();

    /**
     * 查询订单支付状态
     */
    private void getOrderPayState() {
        // Stops the chain when a queued retry fires after polling was turned off, for example
        // after destroy, since pending runnables are not removed there.
        if (!runRequest) return;

        RequestParams params = new RequestParams();
        params.put("orderID", bean.getOrderID());
        params.put("pay_no", bean.getPay_no());
        Server server = new Server();
        server.getConnect(this, "https://api.shop.example/vrpc/mykj/payment/queryOrderState", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                logJson(bytes);
                // An empty body is treated as "not paid yet" and retried after one second.
                if (bytes == null || bytes.length == 0) {
                    if (!runRequest) return;
                    handler.postDelayed(runingRunnable, 1000);
                    return;
                }
                // Assumes the body is JSON for OrderInfoBean; a non-JSON body makes Gson throw
                // here.
                OrderInfoBean orderInfoBean = new Gson().fromJson(new String(bytes), OrderInfoBean.class);
                //订单支付完成
                if (orderInfoBean.getCode() == 0) {
                    //停止查询订单状态
                    handler.removeCallbacks(runingRunnable);
                    runRequest = false;
                    // Stopping the helper also invokes the listener's finish, so the top text
                    // switches to the refresh prompt even after payment.
                    if (countdownHelper != null)
                        countdownHelper.stop();

                    // The parsed response, not the original bean, is passed on to the detail
                    // screen.
                    OrderDetialActivity.start(OrderWaitActivity.this, orderInfoBean);

                } else {
                    //订单未完成，再次执行
                    if (!runRequest) return;

                    if (!runRequest) return;
                    handler.postDelayed(runingRunnable, 1000);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                logJson(bytes);
                throwable.printStackTrace();
                if (!runRequest) return;

                if (!runRequest) return;
                // Network or server errors are retried on the same one-second delay while polling
                // is still active.
                handler.postDelayed(runingRunnable, 1000);
            }
        });
    }

    Runnable runingRunnable = new Runnable() {
        @Override
        public void run() {
            getOrderPayState();
        }
    };

    /**
     * 取消订单（是否取消未支付订单）
     */
    private void cancelOrder() {
        RequestParams params = new RequestParams();
        params.put("orderID", bean.getOrderID());

        Server server = new Server();
        // The outcome of the cancel request is ignored; the screen closes without waiting for it.
        server.getConnect(this, "https://api.shop.example/vrpc/mykj/payment/cancelOrder", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });

        // Clears the whole "vipMsg" preference file right after sending the request, whether or
        // not the cancel succeeds.
        SharedPreferences.Editor editor = getSharedPreferences("vipMsg", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 设置字体不同的颜色和下划线
     *
     * @param tv
     * @param string
     * @param changString
     * @param color
     */
    public void setTextViewStyle(TextView tv, String string, String changString, int color) {
        // changString must occur in string, otherwise start is -1 and setSpan rejects the range.
        int start = string.indexOf(changString);
        SpannableString ss = new SpannableString(string);
        // EXCLUSIVE_INCLUSIVE lets text inserted right after the highlighted word take the same
        // color and underline.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(color)), start, changString.length() + start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new UnderlineSpan(), start, changString.length() + start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(ss);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it asks for confirmation and cancels the order if accepted.
        cancal();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 取消未支付订单
     */
    private void cancal() {
        // Prevents stacking a second confirmation dialog when back is pressed repeatedly.
        if (dialog != null && dialog.isShowing())
            return;
        dialog = new OrderCanacelDialog(this, this.getString(R.string.order_toast), new OrderCanacelDialog.Listener() {
            @Override
            public void onClick() {
                // Polling is disabled before finishing so any in-flight response will not schedule
                // another query.
                runRequest = false;
                if (countdownHelper != null)
                    countdownHelper.stop();
                //这里取消未支付的订单
                cancelOrder();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        runRequest = false;
        // Dismissing here keeps a still-open dialog from outliving its activity window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (countdownHelper != null)
            countdownHelper.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the screen started with 1001 closes this one; other
        // results keep the wait screen open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
