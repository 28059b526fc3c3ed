/*
 * Collects payment for the current cart. The amount due arrives as the intent extra "money", and
 * the cashier picks cash, bank card or one of two QR-code pay types. Submit then records the sale
 * at once, or first scans a customer code with the camera and requests payment through PayUtil. A
 * confirmed payment (cash directly, QR types through the PayInteface success callback) runs payOK,
 * which clears the stored cart and member data, saves an OrderMaster locally and uploads it. On
 * upload success the activity forwards to ShoppingPayAccomplishActivity and, for member sales,
 * posts the item list to a push endpoint.
 */
package bririvio.newlife.view.shopping;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.base.Operation;
import bririvio.newlife.db.OrderDb;
import bririvio.newlife.db.ShoppingDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.globaldata.MApplication;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.OrderDetail;
import bririvio.newlife.model.OrderMaster;
import bririvio.newlife.model.PayOrder;
import bririvio.newlife.model.UploadBean;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.GetData;
import bririvio.newlife.utils.OrderInteface;
import bririvio.newlife.utils.PayInteface;
import bririvio.newlife.utils.PayUtil;
import bririvio.newlife.utils.Sava_list_To_Json;
import bririvio.newlife.utils.ScanUtils;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.UpLoadToServel;
import bririvio.newlife.utils.UploadUtil;
import bririvio.newlife.view.custom.HintDialog;
import bririvio.newlife.view.custom.MyCaptureActivity;
import bririvio.newlife.view.custom.MyProgressDialog;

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

@ContentView(R.layout.activity_shoppingpay)
public class ShoppingPayActivity extends BaseActivity implements PayInteface{
    @ViewInject(R.id.shoppingpay_iv_cash)
    ImageView shoppingpay_iv_cash;
    @ViewInject(R.id.iv_pay_wx)
    ImageView iv_pay_wx;
    @ViewInject(R.id.iv_pay_zfb)
    ImageView iv_pay_zfb;
    @ViewInject(R.id.iv_pay_yhk)
    ImageView iv_pay_yhk;

    @ViewInject(R.id.shopping_tv_shishou)
    TextView shopping_tv_shishou;
    @ViewInject(R.id.shopping_tv_zhaoling)
    TextView shopping_tv_zhaoling;
    @ViewInject(R.id.tv_pay_type)
    TextView tv_pay_type;

    /**
     * Amount due as a string from the intent; it is parsed with Double.parseDouble by every
     * pay-icon handler and by saveOrder, so it must hold a numeric string.
     */
    private String money;
    PriceDialog priceDialog;
    /**
     * Holds the pay type code and display name chosen by the icon handlers; submit, setQuestPay
     * and saveOrder all branch on or copy this code.
     */
    private PayOrder payOrder;
    private HintDialog hintDialog;
    private  HintDialog dialog;

    @ViewInject(R.id.pay_yingshou)
    TextView pay_yingshou;
    @ViewInject(R.id.pay_shihsou)
    TextView pay_shihsou;

    @ViewInject(R.id.pay_line)
    TextView pay_line;
    @ViewInject(R.id.ll_shihou)
    LinearLayout ll_shihou;

    private boolean isDiscount = false;
    private LoginBean.ResultBean.UserinfoBean user;
    /**
     * Member fields are read once from the "vipMsg" preferences in init; they keep their values
     * after saveOrder clears those preferences, which is why setTx and the forward to the result
     * screen still see the member.
     */
    private String membername;
    private String dealer;
    private String cid;
    private String phone;
    /**
     * Payment reference built in init as the dealer id followed by a timestamp string; it is sent
     * with the QR payment request and stored as the order's back code.
     */
    private String paycode;
    private String totle;
    private String wid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Needs UserDb.find to return a logged-in user, since user.getDealerid() is called here and
     * other user fields are read later when saving and forwarding.
     */
    private void init() {
        money = getIntent().getStringExtra("money");
        totle = getIntent().getStringExtra("money");
        isDiscount = getIntent().getBooleanExtra("isDiscount",false);
        if (isDiscount){
            pay_yingshou.setText(money);
        }else{
            pay_yingshou.setText(money);
        }

        payOrder = new PayOrder();

        UserDb userDb = new UserDb();
        user = userDb.find();
        userDb.dbClose();

        // Missing member keys default to an empty string, and setTx treats an empty membername as
        // a non-member sale.
        SharedPreferences vip_sp = getSharedPreferences("vipMsg", Context.MODE_PRIVATE);
        membername = vip_sp.getString("vip_name", "");
        dealer = vip_sp.getString("vip_dealer", "");
        cid = vip_sp.getString("vip_cid", "");
        wid = vip_sp.getString("vip_wid", "");
        phone = vip_sp.getString("vip_phone", "");

        paycode = user.getDealerid()+GetData.getYYMMDDNoSpellingTime();
        // The hint states that discounted prices keep two decimals with the third rounded half-up;
        // it is shown only for discounted sales.
        hintDialog = new HintDialog(this,"打折售价保留小数点2位，小数点第3位四舍五入",
                new HintDialog.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                    }
                });

        if (isDiscount){
            hintDialog.show();
        }
    }

    /**
     * The two request codes let onRequestPermissionsResult and onActivityResult tell the
     * camera-permission reply apart from the scanner result.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    private static final int PAY_QUEST = 99;

    /**
     * When the camera permission is missing it is requested first, and the scanner is launched
     * from onRequestPermissionsResult only if the user grants it.
     */
    private void scanCode() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
        } else {

            startCaptureActivityForResult();
        }
    }


    public void startCaptureActivityForResult() {
        // The scanner reports back through onActivityResult under PAY_QUEST.
        Intent intent = new Intent(this, MyCaptureActivity.class);
        intent.putExtra("isFromHome", false);
        startActivityForResult(intent,PAY_QUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION: {
                // 如果请求被拒绝，那么通常grantResults数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivityForResult();
                } else {
                    Toast.makeText(this,"权限被禁止，无法使用扫码功能！",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * xUtils binds this handler to the four pay icons and the submit button.
     */
    @Event(value = {R.id.shoppingpay_iv_cash,R.id.iv_pay_wx,R.id.iv_pay_zfb,R.id.iv_pay_yhk,R.id.shoppingpay_layout_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.shoppingpay_layout_submit:
                String str = "";
                // Accounts with the "isManager" preference set cannot check out; the message is
                // shown by the shared toast below.
                if ((Boolean) SharedPreferencesUtils.getParam(this, "isManager", false)){
                    str = "您不能进行结账操作";
                }else{
                    // Blocks repeat taps on submit for 800 ms so one tap cannot start two
                    // payments.
                    disabledView(view);
                    // The received amount is read back from the text view the pay-icon handlers
                    // fill. The cash handler resets it to "0" until its dialog is confirmed, so
                    // submitting cash without entering an amount stops at the zero check.
                    double price = Double.parseDouble(shopping_tv_shishou.getText().toString().trim());
                    if(price==0){
                        str = "付款金额不能为0";
                    }else if(payOrder.getPayType().equals("4")){
                        str = "该支付方式暂未开放，请您选择其他支付方式";
                    }else if(payOrder.getPayType().equals("1")||payOrder.getPayType().equals("2")){
                        SharedPreferences spos = getSharedPreferences("posMsg", Context.MODE_PRIVATE);
                        final String appid = spos.getString("appid", "");
                        String cusid = spos.getString("cusid", "");
                        String key = spos.getString("key", "");
                        if (appid.equals("") || cusid.equals("") || key.equals("")) {
                            dialog = new HintDialog(ShoppingPayActivity.this, "通联支付未设置，无法使用该支付方式", new HintDialog.LeaveMyDialogListener() {//通联支付未设置
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        } else {
                            scanCode();
                        }
                        return;

                    }else{
                        // Reached for cash type "3"; no remote call is made, so the order is saved
                        // immediately.
                        payOK();
                        return;
                    }
                }
                // Only the manager, zero-amount and bank-card cases reach this toast with a
                // message.
                Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
                return;

            case R.id.shoppingpay_iv_cash:
                // The received row stays hidden and amounts stay at zero until a valid cash amount
                // is confirmed in the dialog.
                ll_shihou.setVisibility(View.INVISIBLE);
                pay_line.setVisibility(View.INVISIBLE);
                shopping_tv_shishou.setText("0");
                shopping_tv_zhaoling.setText("0");
                pay_shihsou.setText("");

                shoppingpay_iv_cash.setImageResource(R.mipmap.icon_w_xj);
                iv_pay_wx.setImageResource(R.mipmap.icon_wxpay);
                iv_pay_zfb.setImageResource(R.mipmap.icon_zfb);
                iv_pay_yhk.setImageResource(R.mipmap.icon_yhk);

                Log.i(TAG,".............");

                // The amount due is parsed once here and captured by the dialog listener for
                // validation.
                final double mprice = Double.parseDouble(money);
                priceDialog = new PriceDialog(this, mprice, new PriceDialog.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View v, String inputPrice) {
                        switch (v.getId()) {
                            case R.id.dialog_price_edit_submit:
                                Log.i("tt", mprice + "<<<<<<");
                                Log.i(TAG,".........");
                                // An empty entry just closes the dialog and leaves the received
                                // amount at "0".
                                if (inputPrice == null || inputPrice.equals("")) {
                                    priceDialog.dismiss();
                                    return;

                                }
                                // Cash received below the amount due is rejected. With 12.5 due
                                // and 20 entered, received shows 20 and change shows 7.5, each
                                // passed through DoubleSave rounding and formatting.
                                if ((Double.parseDouble(inputPrice) < mprice)) {
                                    Toast.makeText(ShoppingPayActivity.this, "实收金额不能小于应收金额", Toast.LENGTH_SHORT).show();
                                    priceDialog.dismiss();
                                    return;

                                }

                                shopping_tv_shishou.setText(DoubleSave.formatDouble(DoubleSave.doubleSaveTwo(Double.parseDouble(inputPrice)))+"");
                                shopping_tv_zhaoling.setText(DoubleSave.formatDouble(DoubleSave.doubleSaveTwo(Double.parseDouble(inputPrice) - mprice))+"");
                                // The pay type switches to cash only when a valid amount is
                                // confirmed; dismissing the dialog keeps whatever type was set
                                // before.
                                payOrder.setPayType("3");
                                payOrder.setPayTypeName("现金支付");

                                priceDialog.dismiss();

                                ll_shihou.setVisibility(View.VISIBLE);
                                pay_line.setVisibility(View.VISIBLE);

                                tv_pay_type.setText("现金(元)");
                                pay_shihsou.setText(DoubleSave.formatDouble(DoubleSave.doubleSaveTwo(Double.parseDouble(money)))+"");
                                break;

                        }
                    }
                });
                priceDialog.show();
                return;

            // Card and both QR types set received equal to the full amount due and change to 0.00,
            // since no change is given.
            case R.id.iv_pay_yhk://银行卡
                ll_shihou.setVisibility(View.VISIBLE);
                pay_line.setVisibility(View.VISIBLE);

                shoppingpay_iv_cash.setImageResource(R.mipmap.icon_xj);
                iv_pay_wx.setImageResource(R.mipmap.icon_wxpay);
                iv_pay_zfb.setImageResource(R.mipmap.icon_zfb);
                iv_pay_yhk.setImageResource(R.mipmap.icon_wh);

                tv_pay_type.setText("银行卡");
                payOrder.setPayType("4");
                payOrder.setPayTypeName("银行卡");

                shopping_tv_shishou.setText(DoubleSave.formatDouble((DoubleSave.doubleSaveTwo(Double.parseDouble(money))))+"");
                shopping_tv_zhaoling.setText("0.00");
                pay_shihsou.setText(DoubleSave.formatDouble(DoubleSave.doubleSaveTwo(Double.parseDouble(money)))+"");
                return;

            case R.id.iv_pay_wx://微信
                ll_shihou.setVisibility(View.VISIBLE);
                pay_line.setVisibility(View.VISIBLE);

                shoppingpay_iv_cash.setImageResource(R.mipmap.icon_xj);
                iv_pay_wx.setImageResource(R.mipmap.icon_w_wx);
                iv_pay_zfb.setImageResource(R.mipmap.icon_zfb);
                iv_pay_yhk.setImageResource(R.mipmap.icon_yhk);

                tv_pay_type.setText("微信");
                payOrder.setPayType("2");
                payOrder.setPayTypeName("微信");

                shopping_tv_shishou.setText(DoubleSave.formatDouble((DoubleSave.doubleSaveTwo(Double.parseDouble(money))))+"");
                shopping_tv_zhaoling.setText("0.00");
                pay_shihsou.setText(DoubleSave.formatDouble((DoubleSave.doubleSaveTwo(Double.parseDouble(money))))+"");
                return;

            case R.id.iv_pay_zfb://支付宝
                ll_shihou.setVisibility(View.VISIBLE);
                pay_line.setVisibility(View.VISIBLE);

                shoppingpay_iv_cash.setImageResource(R.mipmap.icon_xj);
                iv_pay_wx.setImageResource(R.mipmap.icon_wxpay);
                iv_pay_zfb.setImageResource(R.mipmap.icon_w_zfb);
                iv_pay_yhk.setImageResource(R.mipmap.icon_yhk);

                tv_pay_type.setText("支付宝");
                payOrder.setPayType("1");
                payOrder.setPayTypeName("支付宝");

                shopping_tv_shishou.setText(DoubleSave.formatDouble((DoubleSave.doubleSaveTwo(Double.parseDouble(money))))+"");
                shopping_tv_zhaoling.setText("0.00");
                pay_shihsou.setText(DoubleSave.formatDouble((DoubleSave.doubleSaveTwo(Double.parseDouble(money))))+"");
                return;

        }

    }

    /**
     * The Handler is created on the UI thread, so the re-enable runs there after 800 ms; the view
     * must stay the same instance for this to restore it.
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
    /**
     * Sends the scanned customer code with paycode and money for the two QR types, each with its
     * own channel string. The outcome returns through this activity's success or error methods,
     * and any other type is ignored.
     */
    public void setQuestPay(String scan)
    {
        switch (payOrder.getPayType()) {
            case "1":
                new PayUtil().requestPay(this,paycode,money,scan,"A04",this);
                break;
            case "2":
                new PayUtil().requestPay(this,paycode,money,scan,"W04",this);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner returns result_type 1 with the code string, or 2 when decoding failed. A
        // missing intent or bundle (for example a back press) does nothing.
        if (requestCode == PAY_QUEST) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String scanResult = bundle.getString("result_string");
                    Log.i(TAG, "result:" + scanResult);
                    // The progress dialog opens before the request and is closed by success or
                    // error.
                    showDialog();
                    setQuestPay(scanResult);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Runs after payment succeeds. It clears the cart table for the current dealer and the member
     * preferences, builds the order from the goods JSON, saves it locally, then uploads it. The
     * goods preference is not cleared here because setTx reads it again after the upload.
     */
    private void saveOrder() {
        ShoppingDb shoppingDb = new ShoppingDb();
        shoppingDb.delAll(ScanUtils.getInstance().getDealerid());
        shoppingDb.dbClose();

        SharedPreferences shareVipMsg = getSharedPreferences("vipMsg",Context.MODE_PRIVATE);
        shareVipMsg.edit().clear().commit();

        SharedPreferences shareMsg = getSharedPreferences("shoppingGoodsMsg", Context.MODE_PRIVATE);
        String goodList = shareMsg.getString("msg", "");
        List<OrderDetail> orderDetailList = Sava_list_To_Json.changeToList(goodList);//json转List
        // Sums the per-item discount strings. Items with discounts 1.5 and 0.5 paid with money 18
        // give a total amount of 20, rounded to two places. Any non-numeric discount throws.
        double allDiscount = 0;
        for (OrderDetail orderDetail:orderDetailList) {
            allDiscount += Double.parseDouble(orderDetail.getDiscount());
        }
        double allTotal = allDiscount+Double.parseDouble(money);
        allTotal = DoubleSave.doubleSaveTwo(allTotal);
        OrderMaster orderMaster = new OrderMaster();
        // MApplication.maxNo becomes the order number and is passed again as orderNo to the result
        // screen.
        orderMaster.setNo(MApplication.maxNo);
        orderMaster.setOrdertime(GetData.getDataTime());
        // isUpload "0" marks the order as not yet uploaded, which is what OrderDb.findNoUpload
        // selects in upOrder.
        orderMaster.setIsUpload("0");
        orderMaster.setBackCode("");
        orderMaster.setCashierName(user.getName());
        orderMaster.setCashierNo(user.getDealerid());
        orderMaster.setDiscount(String.valueOf(DoubleSave.doubleSaveTwo(allDiscount)));
        orderMaster.setDisplayAmount(money);
        orderMaster.setIsDisplay("Y");
        orderMaster.setMemberName(membername);
        orderMaster.setMemberOwnedDealer(dealer);
        orderMaster.setCashierOwnedDealer(user.getSdealerid());
        orderMaster.setMemberRecommender(user.getReid());
        orderMaster.setOldNo("");
        orderMaster.setOrderDetail(goodList);
        orderMaster.setPayTpe(payOrder.getPayType());
        orderMaster.setPayTypeName(payOrder.getPayTypeName());
        // This overwrites the empty back code set above, so the stored value is paycode.
        orderMaster.setBackCode(paycode);
        orderMaster.setBackJYNO("");
        orderMaster.setSaleAmount(money);
        orderMaster.setTotalAmount(String.valueOf(DoubleSave.doubleSaveTwo(allTotal)));
        orderMaster.setStatus("1");
        orderMaster.setWxcid(cid);
        orderMaster.setWxid(wid);
        orderMaster.setWxphone(phone);
        orderMaster.setSearchTime(GetData.getYYMMDDTime());
        orderMaster.setIsRefund("0");
        orderMaster.setIsSale("Y");

        // The order is stored locally before the upload, so it still exists if the upload fails.
        new OrderDb().save(orderMaster);

        Log.i("paycode", paycode);
        // The callback is registered before startUpload. Success forwards the receipt data to the
        // result screen and then sends the member notification. Error only shows a toast and
        // leaves the order stored locally.
        UploadUtil.setOrderInteface(new OrderInteface() {
            @Override
            public void success() {
                Operation operation = getOperation();
                operation.addParameter("ss", shopping_tv_shishou.getText().toString().trim());
                operation.addParameter("zl", shopping_tv_zhaoling.getText().toString().trim());
                operation.addParameter("type",payOrder.getPayTypeName());
                operation.addParameter("orderNo",MApplication.maxNo);
                operation.addParameter("casher",user.getName());
                operation.addParameter("vipName",membername);
                operation.addParameter("cid",cid);
                operation.addParameter("wid",wid);
                operation.addParameter("dealer_id",user.getDealerid());
                operation.addParameter("sdealer_id",user.getSdealerid());
                operation.addParameter("payType",payOrder.getPayType());
                operation.forward(ShoppingPayAccomplishActivity.class);
                setTx();
            }

            @Override
            public void error() {
                ToastUtil.show(ShoppingPayActivity.this,"上传失败");
            }

        });
        UploadUtil.startUpload(this,orderMaster);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resends every locally stored order that findNoUpload returns, one API call each on an IO
     * thread with results on the main thread. Only a response code of 1 marks that order's status
     * by its number; errors are just logged.
     */
    private void upOrder(){
        List<OrderMaster> list = new OrderDb().findNoUpload();
        if (list != null){
            UpLoadToServel upLoadToServel = new UpLoadToServel(this.getApplicationContext());
            for(final OrderMaster om : list){
                final Map<String,String> map = upLoadToServel.getParms(om);
                getApiService().checkUpload(map.get("master"),map.get("detail"),map.get("payOrder")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UploadBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UploadBean uploadBean) {
                        Log.i("up",uploadBean.getMsg()+">>>>>>>");
                        if (uploadBean.getCode() == 1){
                            Log.i("up",uploadBean.getMsg()+"上传成功");
                            OrderDb db = new OrderDb();
                            db.setOrderStatus(om.getNo());
                        }
                    }
                });
            }
        }
    }

    /**
     * Dismisses a cash dialog left open when the activity comes back to the foreground.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (priceDialog!=null){
            priceDialog.dismiss();
        }
    }

    /**
     * A null value means no progress dialog is showing. showDialog creates one only when none
     * exists, so repeated calls do not stack, and closeDialog resets it to null.
     */
    private MyProgressDialog dlg;
    @Override
    public void showDialog() {
        if (dlg == null) {
            dlg = new MyProgressDialog(this, R.style.selectorDialog);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            dlg.setCurrentActionText("支付中...");
        }
    }

    @Override
    public void closeDialog() {
        if (dlg != null) {
            dlg.dismiss();
            dlg = null;
        }
    }

    /**
     * The return code is not used; the dialog is closed and the order saved.
     */
    @Override
    public void success(String recode) {
        closeDialog();
        payOK();
    }

    @Override
    public void error(String message) {
        closeDialog();
        Toast.makeText(this,"支付失败:"+message,Toast.LENGTH_SHORT).show();
    }
    public void payOK(){
        saveOrder();
    }

    /**
     * Runs only for member sales. It rebuilds the item list from the goods preference into a JSON
     * array, tagging each item with the member cid. That array is posted with the member id,
     * dealer ids, pay type and amount due, and the response is only logged.
     */
    private void setTx(){
        if(!membername.equals("")){

            SharedPreferences shareMsg = getSharedPreferences("shoppingGoodsMsg", Context.MODE_PRIVATE);
            String goodList = shareMsg.getString("msg", "");
            List<OrderDetail> orders = Sava_list_To_Json.changeToList(goodList);//json转List
            JSONArray List_Orders = new JSONArray();//json
            for (OrderDetail orderDetail : orders) {
                JSONObject order = new JSONObject();
                try {
                    order.put("code", orderDetail.getCode());
                    order.put("name", orderDetail.getName());
                    order.put("price", orderDetail.getPrice());
                    order.put("number", orderDetail.getNumber());
                    order.put("saleAmount", orderDetail.getSaleAmount());
                    order.put("totalAmount", orderDetail.getTotalAmount());
                    order.put("c_id",cid);
                    List_Orders.put(order);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            RequestParams requestParams = new RequestParams();
            requestParams.add("type","1");
            requestParams.add("orderData",List_Orders.toString());
            requestParams.add("memberid",wid);
            requestParams.add("dealer_id",user.getDealerid());
            requestParams.add("sdealer_id",user.getSdealerid());
            requestParams.add("payType",payOrder.getPayType());
            requestParams.add("allAmount",money);
            Log.i("msg",requestParams.toString());
            new Server().getConnect(this, "https://api.retail.example/jpush/buyPush", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    Log.i("tixin",new String(bytes));
                }
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                }
            });
        }
    }


}
