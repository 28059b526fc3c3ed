/*
 * Loads one past sale by its sid, shows its goods and first payment type, and lets a cashier who
 * is not a manager start a partial or a full refund. A full refund goes getNet, then startRefund,
 * then either PayUtil (whose answer comes back through success or error) or setRefund directly.
 * setRefund saves a negated copy of the sale to OrderDb, uploads it through UploadUtil and, on
 * upload success, forwards to RefundAccomplishActivity. The fields goods and pays are filled only
 * by requestData, and the refund button refuses to act while pays is still null. One progress
 * dialog, tracked in dlg, spans the network and refund steps.
 */
package bririvio.newlife.view.refund;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.OrderDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.Order;
import bririvio.newlife.model.OrderMaster;
import bririvio.newlife.model.SeachOrderBean;
import bririvio.newlife.model.UploadBean;
import bririvio.newlife.utils.GetData;
import bririvio.newlife.utils.MaxNoUtil;
import bririvio.newlife.utils.OrderInteface;
import bririvio.newlife.utils.PayInteface;
import bririvio.newlife.utils.PayUtil;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.utils.UpLoadToServel;
import bririvio.newlife.utils.UploadUtil;
import bririvio.newlife.view.custom.MyProgressDialog;
import bririvio.newlife.view.custom.SelectRefundDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements PayInteface so that PayUtil.MyRefund, which is handed this activity, reports its
 * result through success and error.
 */
@ContentView(R.layout.activity_refundorder)
public class RefundOrderActivity extends BaseActivity implements PayInteface {
    @ViewInject(R.id.refundorder_no)
    TextView refundorder_no;
    @ViewInject(R.id.refundorder_cashiername)
    TextView refundorder_cashiername;
    @ViewInject(R.id.refundorder_list)
    private ListView refundorder_list;
    @ViewInject(R.id.refundorder_totalamount)
    TextView refundorder_totalamount;
    @ViewInject(R.id.refundorder_xianjin)
    TextView refundorder_xianjin;
    @ViewInject(R.id.refundorder_yyyymmdd)
    TextView refundorder_yyyymmdd;
    @ViewInject(R.id.refun_payType)
    TextView refun_payType;
    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still open.
     */
    SelectRefundDialog selectRefundDialog;
    private RefundOrderAdapter refundOrderAdapter;
    /**
     * Stays null until requestData gets a code-1 reply, and onClick uses that null as the
     * not-loaded check; only index 0 is ever read.
     */
    private List<Order.Pay> pays;
    /**
     * Null means no progress dialog is showing; showDialog and closeDialog depend on this so that
     * at most one exists.
     */
    private MyProgressDialog dlg;
    /**
     * The sale passed in under "result"; it supplies the header texts, the sid and order id for
     * requests, and every amount that setRefund negates.
     */
    SeachOrderBean.ResultBean resultBean;
    private LoginBean.ResultBean.UserinfoBean user;
    /**
     * Filled together with pays; sent to the partial refund and accomplish screens and turned into
     * the order detail JSON.
     */
    List<Order.Goods> goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is closed as soon as the user row is read.
        UserDb userDb = new UserDb();
        user = userDb.find();
        userDb.dbClose();
        initUI();

    }

    /**
     * The caller must have added "result" before forwarding here. The header is filled at once
     * from the passed sale, while goods and payment come later from requestData.
     */
    private void initUI() {
        resultBean = (SeachOrderBean.ResultBean) getOperation().getParameter("result");
        refundorder_yyyymmdd.setText(resultBean.getYyyymmdd() + " " + resultBean.getHhmmss());
        refundorder_no.setText(resultBean.getNo());
        refundorder_cashiername.setText(resultBean.getCashierName());
        refundorder_totalamount.setText(ToolString.clearZero(resultBean.getSaleAmount()));
        // The cash line shows the sale amount, the same value as the total line.
        refundorder_xianjin.setText(ToolString.clearZero(resultBean.getSaleAmount()));
        requestData(resultBean.getSid());
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        return layoutManager;
    }

    @Event(R.id.refundorder_tv_refund)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.refundorder_tv_refund:
                // The isManager flag defaults to false when unset; manager accounts are stopped
                // here with a toast.
                Boolean isM = (Boolean) SharedPreferencesUtils.getParam(this, "isManager", false);
                if (isM) {
                    Toast.makeText(this, "您不能进行结账操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Tapping before the order detail has loaded, or after it failed to load, only
                // shows a message.
                if (pays == null) {
                    Toast.makeText(this, "订单数据未加载", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectRefundDialog = new SelectRefundDialog(RefundOrderActivity.this, new SelectRefundDialog
                        .LeaveMyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            // Partial refund: goods, the sale and the first pay entry are passed
                            // as Serializable parameters to RefundPortionActivity.
                            case R.id.selectrefund_dialog_tv_portion:
                                getOperation().addParameter("goodsMsg", (Serializable) goods);
                                getOperation().addParameter("order", resultBean);
                                getOperation().addParameter("pay", (Serializable) pays.get(0));
                                getOperation().forward(RefundPortionActivity.class);
                                selectRefundDialog.dismiss();
                                break;
                            // Full refund: the tapped button is made unclickable for 800 ms, the
                            // choice dialog closes, and the server check in getNet starts.
                            case R.id.selectrefund_dialog_tv_all:
                                Log.i(TAG, "111111111111");
                                disabledView(view);
                                selectRefundDialog.dismiss();
                                getNet();
                                break;
                        }
                    }
                });
                selectRefundDialog.setCanceledOnTouchOutside(false);
                selectRefundDialog.show();
                break;
        }
    }

    /**
     * Only the first pay entry decides the route. Codes "1" and "2" refund the full sale amount
     * through PayUtil, and the outcome arrives in success or error. Codes "3" and "4" go straight
     * to recording the refund. Any other code only closes the dialog.
     */
    public void startRefund() {
        PayUtil payUtil;
        // Payment codes are compared as strings; a null getPayment() would make this switch throw
        // NullPointerException.
        switch (pays.get(0).getPayment()) {
            case "1":
                payUtil = new PayUtil();
                // Refunds the whole sale amount with the first pay's back code; this activity
                // serves as both the context and the result listener.
                payUtil.MyRefund(this, pays.get(0).getBackCode(), resultBean.getSaleAmount(), this);
                break;
            case "2":
                payUtil = new PayUtil();
                payUtil.MyRefund(this, pays.get(0).getBackCode(), resultBean.getSaleAmount(), this);
                break;
            case "3":
                // For these codes the progress dialog opened in getNet stays up while setRefund
                // saves and uploads.
                setRefund();
                break;
            case "4":
                setRefund();
                break;
            default:
                // Any other code closes the dialog and records nothing.
                closeDialog();
                break;
        }
    }

    /**
     * Posts the order id to the signOrder endpoint and proceeds only when the reply's code is 1.
     * Any other code shows the server's msg. A reply that is not valid JSON only prints a stack
     * trace, and no dialog has been opened at that point.
     */
    private void getNet() {
        RequestParams params = new RequestParams();
        params.add("orderid", resultBean.getSid());
        new Server().getConnect(this, "https://api.shop.example/NewApi/signOrder", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    Log.i("test", new String(responseBody));
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        // The dialog is opened before startRefund so that every later closeDialog
                        // call has something to close.
                        showDialog();
                        startRefund();
                    } else {
                        Toast.makeText(RefundOrderActivity.this, jsonObject.getString("msg"), Toast
                                .LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RefundOrderActivity.this, "访问服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the choice dialog from staying attached to a window after the activity is
        // gone.
        if (selectRefundDialog != null) {
            selectRefundDialog.dismiss();
        }
    }

    /**
     * Builds the refund record as a mirror of the original sale with its amounts negated. For
     * example, a sale amount "25.5" gives "-25.5" for both saleAmount and displayAmount, and a
     * discount "0" gives "-0.0". A value that does not parse as a number throws
     * NumberFormatException.
     */
    private void setRefund() {
        // The refund gets a fresh number from MaxNoUtil, while oldNo keeps the number of the sale
        // being refunded.
        String orderNo = MaxNoUtil.getMaxNo(this);
        //插入到本地
        UserDb userDb = new UserDb();
        LoginBean.ResultBean.UserinfoBean user = userDb.find();
        userDb.dbClose();
        String goods = getGoodsInfo();
        OrderMaster order = new OrderMaster();
        order.setIsSale("Y");
        order.setNo(orderNo);
        order.setOrdertime(GetData.getDataTime());
        order.setIsUpload("0");
        order.setBackCode("");
        order.setCashierName(resultBean.getCashierName());
        order.setCashierNo(resultBean.getCashierNo());
        order.setDiscount(String.valueOf(-Double.parseDouble(resultBean.getDiscount())));
        order.setDisplayAmount(String.valueOf(-Double.parseDouble(resultBean.getSaleAmount())));
        order.setIsDisplay("Y");
        order.setMemberName(resultBean.getMemberName());
        order.setMemberOwnedDealer(resultBean.getMemberOwnedDealer());
        order.setCashierOwnedDealer(resultBean.getCashierOwnedDealer());
        order.setMemberRecommender(resultBean.getMemberRecommender());
        order.setOldNo(resultBean.getNo());
        order.setOrderDetail(goods);
        order.setPayTpe(pays.get(0).getPayment());
        order.setPayTypeName(pays.get(0).getPayname());
        order.setSaleAmount(String.valueOf(-Double.parseDouble(resultBean.getSaleAmount())));
        order.setTotalAmount(String.valueOf(-Double.parseDouble(resultBean.getTotalAmount())));
        order.setStatus("-1");
        order.setWxcid(resultBean.getWxcid());
        order.setWxid(resultBean.getWxid());
        order.setWxphone(resultBean.getWxphone());
        order.setSearchTime(GetData.getYYMMDDTime());
        order.setIsRefund("1");
        // The record is saved locally before the upload starts, so it is in OrderDb whatever the
        // upload result.
        OrderDb orderDb = new OrderDb();
        orderDb.save(order);

        // The callback is registered before startUpload is called. Success forwards the goods
        // list, and failure closes the dialog and shows a toast.
        UploadUtil.setOrderInteface(new OrderInteface() {
            @Override
            public void success() {
                // The qualifier is needed because the local String goods in setRefund hides the
                // list field.
                getOperation().addParameter("goods", (Serializable) RefundOrderActivity.this.goods);
                getOperation().forward(RefundAccomplishActivity.class);
            }

            @Override
            public void error() {
                RefundOrderActivity.this.closeDialog();
                ToastUtil.show(RefundOrderActivity.this, "上传失败");
            }
        });
        UploadUtil.startUpload(this, order);
    }

    /**
     * 上传本地未上传的订单
     */
    private void upOrder() {
        // Sends each order that OrderDb reports as not uploaded as its own checkUpload request,
        // built from the master, detail and payOrder params. Only a reply with code 1 marks that
        // order's number through setOrderStatus, and errors are only printed.
        OrderDb db = new OrderDb();
        List<OrderMaster> nos = db.findNoUpload();
        if (nos != null) {
            UpLoadToServel toServel = new UpLoadToServel(getApplicationContext());
            for (final OrderMaster om : nos) {
                final Map<String, String> parms = toServel.getParms(om);
                getApiService().checkUpload(parms.get("master"), parms.get("detail"), parms.get
                        ("payOrder")).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UploadBean>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(UploadBean uploadBean) {
                                Log.i("up", uploadBean.getMsg() + ">>>>>>>");
                                if (uploadBean.getCode() == 1) {
                                    Log.i("up", uploadBean.getMsg() + "上传成功");
                                    OrderDb db = new OrderDb();
                                    db.setOrderStatus(om.getNo());
                                }
                            }
                        });
            }
        }
    }


    /**
     * Returns a JSON array string with one object per goods line, with quantity and amounts
     * negated. An item that raises JSONException is left out silently.
     */
    private String getGoodsInfo() {
        JSONArray array = new JSONArray();
        for (Order.Goods item : this.goods) {
            JSONObject job = new JSONObject();
            try {
                job.put("name", item.getGoodsname());
                // String.valueOf on a negated double always has a decimal part, so "2" becomes
                // "-2.0".
                job.put("number", String.valueOf(-Double.parseDouble(item.getNumber())));
                job.put("code", item.getCode());
                job.put("discount", String.valueOf(-Double.parseDouble(item.getDiscount())));
                job.put("displayAmount", String.valueOf(-Double.parseDouble(item.getSaleAmount())));
                job.put("goodsid", item.getGoodsid());
                job.put("isDisplay", "Y");
                // The price is copied unchanged and stays positive, unlike the amount fields.
                job.put("price", item.getPrice());
                job.put("saleAmount", String.valueOf(-Double.parseDouble(item.getSaleAmount())));
                job.put("totalAmount", String.valueOf(-Double.parseDouble(item.getTotal())));
                // The note drops trailing zeros, so "2" and "2.0" both give "-2" and "2.5" gives
                // "-2.5".
                job.put("note", new BigDecimal(item.getNumber()).negate().stripTrailingZeros().toPlainString());
                array.put(job);
            } catch (JSONException e) {
            }
        }
        return array.toString();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 网络访问，获得订单数据
     */
    private void requestData(String sid) {
        // The dialog opens before the request, and either onCompleted or onError closes it.
        showDialog();
        getApiService().getOrderDetail(sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Order>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        Toast.makeText(RefundOrderActivity.this, "数据访问失败：", Toast
                                .LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onNext(Order orderBean) {
                        // On code 1 the goods and pays are stored and the list is drawn. Otherwise
                        // the server message is shown and pays stays null, which keeps the refund
                        // button blocked.
                        if (orderBean.getCode() == 1) {
                            goods = orderBean.getResult().getGoods();
                            pays = orderBean.getResult().getPay();
                            Log.i("pay", pays.get(0).getBackCode());
                            updateUI();
                        } else {
                            Log.i(TAG, orderBean.getMsg());
                            Toast.makeText(RefundOrderActivity.this, orderBean.getMsg(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
    }

    /**
     * 显示订单商品列表和支付方式
     */
    private void updateUI() {
        // A new adapter is built over the loaded goods list on each call.
        refundOrderAdapter = new RefundOrderAdapter(this, this.goods);
        refundorder_list.setAdapter(refundOrderAdapter);
        for (Order.Goods item : goods) {
            Log.i("goods", item.getGoodsname() + "--" + item.getNumber() + "--" + item.getPrice());
        }
        // Only the first pay entry's name is shown as the payment type.
        refun_payType.setText(pays.get(0).getPayname());
    }

    /**
     * PayUtil result. Only retcode "SUCCESS" records the refund locally. Otherwise errmsg is
     * shown. A result that is not JSON closes the dialog and shows a failure message.
     */
    @Override
    public void success(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("retcode");
            if (status.equals("SUCCESS")) {
                // The dialog is closed before setRefund, so the save and upload run without it.
                closeDialog();
                setRefund();

            } else {
                closeDialog();
                Toast.makeText(this, "退款失败:" + jsonObject.getString("errmsg"), Toast.LENGTH_SHORT)
                        .show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            closeDialog();
            Toast.makeText(this, "退款失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void error(String error) {
        closeDialog();
        Toast.makeText(this, "退款失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Blocks repeated taps on v for 800 ms. The Handler posts to the current thread's looper,
     * which is the main thread when called from a click.
     */
    public void disabledView(final View v) {
        v.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 800);
    }

    @Override
    public void showDialog() {
        // Repeated calls while a dialog exists do nothing; the action text is set after show.
        if (dlg == null) {
            dlg = new MyProgressDialog(this, R.style.selectorDialog);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            dlg.setCurrentActionText("退款中...");
        }
    }

    @Override
    public void closeDialog() {
        if (dlg != null) {
            dlg.dismiss();
            // Resetting to null lets the next showDialog create a new dialog.
            dlg = null;
        }
    }
}
