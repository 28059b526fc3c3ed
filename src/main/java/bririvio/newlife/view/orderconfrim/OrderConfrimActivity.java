/*
 * Shows the cart passed in through start, lets the cashier pick cash or a split payment,
 * optionally attaches a scanned coupon, and submits the order over HTTP. onCreate reads the
 * extras, totals the cart into money, and fills the member header, the item rows and the payment
 * buttons. A click on the cash option is posted so that the first mode is set only after onCreate
 * returns. The fields money, xianjin (the cash part) and other (the non-cash part) are shared by
 * the two amount-field watchers, setComputeText, the checks in comit and the request builders.
 * Each submission goes to a cash or an online endpoint, and each failed reply is reported through
 * postOrderMsg with the request and response kept in paymentfailed.
 */
package bririvio.newlife.view.orderconfrim;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.ShoppingDb;
import bririvio.newlife.globaldata.MApplication;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.Paymentfailed;
import bririvio.newlife.model.ShoppingBean;
import bririvio.newlife.model.VipBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.ScanUtils;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.StringCheck;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.view.ad.DialogListener;
import bririvio.newlife.view.custom.MyCaptureActivity;
import bririvio.newlife.view.custom.ToastDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfrimActivity extends BaseActivity {
    /**
     * Request code sent with the camera permission request in scanCode.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    /**
     * Request code for the scanner opened by startCaptureActivityForResult; onActivityResult reads
     * a coupon only for results under this code.
     */
    private static final int SCAN_QUEST = 98;
    /**
     * Stays false until the branch check started in initView answers through
     * voucherApprovalObserver.onNextResponse; while it is false, comit refuses YUZHIFU payments.
     */
    private boolean mIsPayKa=false;

    ImageView stock_img_back;//返回键
    TextView oc_name;//名称
    TextView oc_number;//会员号
    LinearLayout oc_good_body;//商品body
    TextView oc_good_mcount;//合计钱
    TextView oc_good_ncount;//合计件数
    TextView oc_coupon_txt;//优惠券码
    TextView oc_coupon_add;//添加优惠券
    TextView oc_coupon_del;//删除优惠券
    ImageView oc_pay_xianjin;//现金
    ImageView oc_pay_wx;//微信
    RelativeLayout oc_pay_wx_edit;
    ImageView oc_pay_zhifubao;//支付宝
    RelativeLayout oc_pay_zhifubao_edit;
    ImageView oc_pay_ka;//预支付
    RelativeLayout oc_pay_ka_edit;
    TextView ep_txt;//支付金额标签
    EditText ep_xianjin;//现金金额
    EditText ep_other;//其他金额
    TextView ep_lab;
    TextView oc_compute;//总计
    TextView oc_comit;//提交按钮
    RelativeLayout rl_orderYZF;

    /**
     * Cart total from getPrice, set once in onCreate; both amount fields are clamped to it.
     */
    double money;//总价格
    /**
     * Each watcher sets one of other and xianjin from the typed text and the other as money minus
     * it, and setComputeMoneyInit resets them the same way.
     */
    double other;//其他钱
    double xianjin;//现金钱
    /**
     * Set to 60% of money by setComputeMoneyInit; for every mode except YUZHIFU, comit rejects an
     * other below it.
     */
    double other_min;//其他最小钱
    /**
     * Coupon confirmation dialog created in comit2Net; it is kept in this field so onDestroy can
     * dismiss it.
     */
    ToastDialog dialog;
    List<ShoppingBean> list;
    boolean isDiscount;
    VipBean.Member member;
    /**
     * Sent as cashierID in both order requests and passed to paymentfailed for failure reports.
     */
    String cashierID;
    /**
     * XIANJIN pays the whole total in cash; the other three split money into a cash part and a
     * non-cash part, and pay2Net maps them to paymentType values.
     */
    enum PAY_TYPE {
        XIANJIN,
        WEIXIN,
        ZHIFUBAO,
        YUZHIFU
    }
    /**
     * Starts as cash; the click posted in initPaySelect sets it again through the cash button's
     * listener.
     */
    PAY_TYPE paytype=PAY_TYPE.XIANJIN;

    /**
     * Puts the cart and the discount flag into one Serializable extra, "key", so the list's
     * elements must be serializable too.
     */
    static class PassBean implements Serializable {
        public List<ShoppingBean> list;
        public boolean isDiscount;
        public PassBean(List<ShoppingBean> i,boolean b) {
            list=i;
            isDiscount=b;
        }
    }

    //启动函数
    public static void start(BaseActivity activity, List<ShoppingBean> list,boolean isDiscount, VipBean.Member member,String cashierID) {
        // onCreate reads these three extras back under the same keys.
        Intent intent = new Intent(activity, OrderConfrimActivity.class);
        PassBean passBean=new PassBean(list,isDiscount);
        intent.putExtra("key",passBean);
        intent.putExtra("member",member);
        intent.putExtra("cashierID",cashierID);
        activity.startActivity(intent);
    }

    /**
     * Gathers the cart, the goods JSON, the request and the response for one submission;
     * postOrderMsg sends whatever it holds.
     */
    private Paymentfailed paymentfailed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confrim);
        // initView must run first: the later steps write into the views it looks up, and it also
        // starts the voucher approval check.
        initView();
        PassBean passBean=(PassBean) getIntent().getSerializableExtra("key");
        member=(VipBean.Member)getIntent().getSerializableExtra("member");
        cashierID=getIntent().getStringExtra("cashierID");
        // The activity must be started through start, because passBean is used here without a null
        // check.
        list=passBean.list;
        isDiscount=passBean.isDiscount;

        money=getPrice(list);
        if(paymentfailed==null){
            paymentfailed=new Paymentfailed();
        }
        // The member id given to paymentfailed comes from the member extra or, when none was
        // passed, from the "vip_wid" preference (empty if absent).
        String wxids="";
        if(member==null){
            SharedPreferences pf = getSharedPreferences("vipMsg",0);
            wxids = pf.getString("vip_wid","");
        }else
        {
            wxids=member.getWxid();
        }
        paymentfailed.addcartInfo(passBean.list,wxids,cashierID);
        // set2View fills wid before setPaySelect installs the YUZHIFU listener that checks it.
        // setComputeMoneyInit runs here, before the click posted by initPaySelect, which runs only
        // after onCreate returns.
        set2View();
        setGood2View();
        setPaySelect();
        initPaySelect();
        setComputeMoneyInit();
    }
    /**
     * A reply routed to onNextResponse marks electronic-voucher payment as approved; error replies
     * and failures leave mIsPayKa false.
     */
    BaseObserver<BaseResponses> voucherApprovalObserver = new BaseObserver<BaseResponses>(){

        @Override
        public void onNextResponse(BaseResponses data) {
            mIsPayKa=true;
        }

        @Override
        public void onErrorResponse(BaseResponses data) {

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    private void comit(){
        // Electronic voucher payment (YUZHIFU) needs the approval set by voucherApprovalObserver and an amount
        // of at least 1 and at most 25000. Over 25000, only Dialog250 is shown and nothing is
        // submitted. Every other mode needs the non-cash amount to reach 60% of the total.
        if(paytype==PAY_TYPE.YUZHIFU){
            // If approval has not arrived, only a notice about the review time is shown and
            // nothing is sent.
            if(!mIsPayKa){
                ToastUtil.show(this,"预计审核时间为1-3个工作日!");
                return;
            }
            // Example: other 30000 opens Dialog250, whose buttons do nothing, and the method
            // returns without submitting.
            if(other>25000){//大于25000
                Dialog250 dialog250=new Dialog250();
                dialog250.setBtnClickLitener(new DialogListener() {
                    @Override
                    public void ok() {//ok
                    }

                    @Override
                    public void cancel() {//取消
                    }
                });
                // The isAdded guard keeps a second tap from showing the same fragment again while
                // it is still attached.
                if(!dialog250.isAdded())
                dialog250.show(getSupportFragmentManager(), "Dialog250");
                return;
            }
            if(other<1){
                ToastUtil.show(this,"电子购物券支付最小金额为1!");
                return;//最小1块钱
            }
        }else {
            // Example: money 100 gives other_min 60, so other 59.99 is refused and 60 passes. In
            // cash mode setComputeMoneyInit sets other equal to money, so the check passes for any
            // non-negative total.
            if(other<other_min){
                ToastUtil.show(this,"微信、支付宝支付最小金额为订单总额的60%!");
                return;
            }
        }
        comit2Net();
    }
    /**
     * Resets the split to all non-cash. Example: money 100 gives other 100, xianjin 0 and
     * other_min 60.
     */
    private void setComputeMoneyInit(){
        other_min=money*0.6;
        other=money;
        xianjin=money-other;
    }
    /**
     * Must run after getEditeView, because it binds listeners to the EditTexts that call just
     * created. It fills them from the current split before attaching the watchers.
     */
    private void set2EditInit(){
        ep_xianjin.setText(DoubleSave.formatDouble(DoubleSave.doubleSaveTwo(xianjin)));
        ep_other.setText(DoubleSave.formatDouble(DoubleSave.doubleSaveTwo(other)));
        // The focus flags tell each watcher whether its partner field is being edited, so that it
        // does not overwrite that field.
        ep_xianjin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    xianjininput=true;
                }else {
                    xianjininput=false;
                }
            }
        });
        ep_other.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    otherinput=true;
                }else {
                    otherinput=false;
                }
            }
        });
        // A touch marks this field as the one being edited and moves focus to it. Returning false
        // lets the EditText still handle the touch itself.
        ep_xianjin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                xianjininput=true;
                otherinput=false;
                ep_xianjin.setFocusable(true);
                ep_xianjin.setFocusableInTouchMode(true);
                ep_xianjin.requestFocus();
                ep_other.clearFocus();
                return false;
            }
        });
        ep_other.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                xianjininput=false;
                otherinput=true;
                ep_other.setFocusable(true);
                ep_other.setFocusableInTouchMode(true);
                ep_other.requestFocus();
                ep_xianjin.clearFocus();
                return false;
            }
        });
        ep_xianjin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most two digits after the dot. Example: "3.14159" has the dot at 1 and
                // length 7; 7 - 1 > 3, so it becomes "3.14". setText runs this watcher again with
                // the shortened text.
                String inputMoney = ep_xianjin.getText().toString().trim();
                int posDot = inputMoney.indexOf(".");
                if (posDot != -1) {
                    if (inputMoney.length() - posDot > (2+1)) {
                        inputMoney = inputMoney.substring(0, posDot + 3);
                        ep_xianjin.setText(inputMoney);
                        ep_xianjin.setSelection(ep_xianjin.getSelectionEnd());
                    }
                }
                // Empty or unparsable text counts as 0, which makes the non-cash part the whole
                // total.
                double doubleExchange = 0.0;
                try {
                    if (inputMoney != null && !"".equals(inputMoney)) {
                        doubleExchange = Double.parseDouble(inputMoney);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    doubleExchange = 0.0;
                }
                xianjin = doubleExchange;
                other = money - xianjin;
                // Clamp example: with money 100, typing 150 gives xianjin 100 and other 0, and the
                // field is rewritten through setDouble2IntString, so "100.0" becomes "100".
                if (xianjin > money) {
                    xianjin = money;
                    other = 0;
                    String maxMoney=String.valueOf(DoubleSave.doubleSaveTwo(money));
                    maxMoney=setDouble2IntString(maxMoney);
                    ep_xianjin.setText(maxMoney);
                }
                // Writing ep_other fires its watcher, which computes xianjin again from the same
                // value. Because xianjininput is true at that point, that watcher does not write
                // back to ep_xianjin, and the loop ends.
                if(!otherinput){
                    String moneys=String.valueOf(DoubleSave.doubleSaveTwo(other));
                    moneys=setDouble2IntString(moneys);
                    ep_other.setText(moneys);
                }
                setComputeText();
            }
        });
        ep_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputMoney = ep_other.getText().toString().trim();
                int posDot = inputMoney.indexOf(".");
                if (posDot != -1) {
                    if (inputMoney.length() - posDot > (2 + 1)) {
                        inputMoney = inputMoney.substring(0, posDot + 3);
                        ep_other.setText(inputMoney);
                        ep_other.setSelection(ep_other.getSelectionEnd());
                    }
                }
                double doubleExchange = 0.0;
                try {
                    if (inputMoney != null && !"".equals(inputMoney)) {
                        doubleExchange = Double.parseDouble(inputMoney);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    doubleExchange = 0.0;
                }
                // This mirrors the cash watcher: here the non-cash field drives the split and is
                // clamped to money, and ep_xianjin is rewritten only when it is not the field
                // being edited.
                other = doubleExchange;
                xianjin = money - other;
                if (other > money) {
                    other = money;
                    xianjin = 0;
                    String maxMoney=String.valueOf(DoubleSave.doubleSaveTwo(money));
                    maxMoney=setDouble2IntString(maxMoney);
                    ep_other.setText(maxMoney);
                }
                if(!xianjininput){
                    String moneys=String.valueOf(DoubleSave.doubleSaveTwo(xianjin));
                    moneys=setDouble2IntString(moneys);
                    ep_xianjin.setText(moneys);
                }
                setComputeText();
            }
        });
        setComputeText();
    }
    /**
     * Drops a trailing ".00" or ".0": "12.00" and "12.0" become "12", while "12.50" stays as it
     * is.
     */
    private String setDouble2IntString(String doubles){
        if(doubles.endsWith(".00")){
            doubles=doubles.substring(0,doubles.length()-3);
        }
        if(doubles.endsWith(".0")){
            doubles=doubles.substring(0,doubles.length()-2);
        }
        return doubles;
    }
    /**
     * Filled by set2View. wid is also the member id sent with orders, the id checked before
     * YUZHIFU can be chosen, and the value compared with a coupon's owner.
     */
    String membername="";
    String cid="";
    String wid="";
    private void set2View(){
        if (member != null) {
            membername=member.getRelname();
            cid=member.getCid();
            wid=member.getWxid();
        } else {
            // Without a member extra, the header falls back to the stored preference values, each
            // defaulting to an empty string.
            SharedPreferences pf = getSharedPreferences("vipMsg",0);
            membername=pf.getString("vip_name","");
            cid =pf.getString("vip_cid","");
            wid =pf.getString("vip_wid","");
        }
        oc_name.setText("会员姓名: "+membername);
        oc_number.setText("会员号: "+wid);
    }
    private void initView(){
        stock_img_back=(ImageView) findViewById(R.id.stock_img_back);
        oc_name=(TextView) findViewById(R.id.oc_name);
        oc_number=(TextView) findViewById(R.id.oc_number);
        oc_good_body=(LinearLayout) findViewById(R.id.oc_good_body);
        oc_good_mcount=(TextView) findViewById(R.id.oc_good_mcount);
        oc_good_ncount=(TextView) findViewById(R.id.oc_good_ncount);
        oc_coupon_txt=(TextView) findViewById(R.id.oc_coupon_txt);
        oc_coupon_add=(TextView) findViewById(R.id.oc_coupon_add);
        oc_coupon_del=(TextView) findViewById(R.id.oc_coupon_del);
        oc_pay_xianjin=(ImageView) findViewById(R.id.oc_pay_xianjin);
        oc_pay_wx=(ImageView) findViewById(R.id.oc_pay_wx);
        oc_pay_wx_edit=(RelativeLayout) findViewById(R.id.oc_pay_wx_edit);
        oc_pay_zhifubao=(ImageView) findViewById(R.id.oc_pay_zhifubao);
        oc_pay_zhifubao_edit=(RelativeLayout) findViewById(R.id.oc_pay_zhifubao_edit);
        oc_pay_ka=(ImageView) findViewById(R.id.oc_pay_ka);
        oc_pay_ka_edit=(RelativeLayout) findViewById(R.id.oc_pay_ka_edit);
        rl_orderYZF=(RelativeLayout) findViewById(R.id.rl_orderYZF);
        stock_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oc_compute=(TextView)findViewById(R.id.oc_compute);
        oc_comit=(TextView)findViewById(R.id.oc_comit);
        oc_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comit();
            }
        });
        oc_coupon_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanCode();
            }
        });
        // Clearing the coupon empties couponID, which both order requests send and which comit2Net
        // checks before asking for confirmation.
        oc_coupon_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponID="";
                oc_coupon_txt.setText("无");
                oc_coupon_add.setVisibility(View.VISIBLE);
                oc_coupon_del.setVisibility(View.VISIBLE);
            }
        });
        // 电子购物券
        rl_orderYZF.setVisibility(View.VISIBLE);
        oc_pay_ka_edit.setVisibility(View.VISIBLE);
        // Sends the stored "token" preference (empty if absent); the reply is delivered on the
        // main thread to voucherApprovalObserver.
        NetworkManager.getApiService().passBranchAuthenticat((String) SharedPreferencesUtils.getParam(this, "token", ""))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(voucherApprovalObserver);
    }
    private void setPaySelect(){
        // Each button sets paytype first, marks only itself as checked and removes the amount
        // panels of the other modes.
        oc_pay_xianjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytype=PAY_TYPE.XIANJIN;
                oc_pay_xianjin.setImageResource(R.mipmap.checkbox_check);
                oc_pay_wx.setImageResource(R.mipmap.checkbox);
                oc_pay_zhifubao.setImageResource(R.mipmap.checkbox);
                oc_pay_ka.setImageResource(R.mipmap.checkbox);
                // Cash mode has no amount panel. setComputeText uses only money in this mode, so
                // running it before the split is reset gives the same text.
                oc_pay_wx_edit.removeAllViews();
                oc_pay_zhifubao_edit.removeAllViews();
                oc_pay_ka_edit.removeAllViews();
                setComputeText();//设置文本
                setComputeMoneyInit();//设置钱
            }
        });
        oc_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytype=PAY_TYPE.WEIXIN;
                oc_pay_xianjin.setImageResource(R.mipmap.checkbox);
                oc_pay_wx.setImageResource(R.mipmap.checkbox_check);
                oc_pay_zhifubao.setImageResource(R.mipmap.checkbox);
                oc_pay_ka.setImageResource(R.mipmap.checkbox);
                oc_pay_wx_edit.removeAllViews();
                // paytype is set before getEditeView because the hint that method chooses depends
                // on it; set2EditInit then binds the new fields.
                oc_pay_wx_edit.addView(getEditeView("微信支付金额"));
                oc_pay_zhifubao_edit.removeAllViews();
                oc_pay_ka_edit.removeAllViews();
                set2EditInit();//设置钱
            }
        });
        oc_pay_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytype=PAY_TYPE.ZHIFUBAO;
                oc_pay_xianjin.setImageResource(R.mipmap.checkbox);
                oc_pay_wx.setImageResource(R.mipmap.checkbox);
                oc_pay_zhifubao.setImageResource(R.mipmap.checkbox_check);
                oc_pay_ka.setImageResource(R.mipmap.checkbox);
                oc_pay_zhifubao_edit.removeAllViews();
                oc_pay_zhifubao_edit.addView(getEditeView("支付宝支付金额"));
                oc_pay_wx_edit.removeAllViews();
                oc_pay_ka_edit.removeAllViews();
                set2EditInit();//设置钱
            }
        });
        oc_pay_ka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // YUZHIFU needs a member id; wid comes from set2View, using the extra or the
                // preferences.
                if(StringCheck.isEmptyString(wid)){
                    ToastUtil.show(OrderConfrimActivity.this,"请选择会员！");
                    return;
                }
                paytype=PAY_TYPE.YUZHIFU;
                oc_pay_xianjin.setImageResource(R.mipmap.checkbox);
                oc_pay_wx.setImageResource(R.mipmap.checkbox);
                oc_pay_zhifubao.setImageResource(R.mipmap.checkbox);
                oc_pay_ka.setImageResource(R.mipmap.checkbox_check);
                oc_pay_ka_edit.removeAllViews();
                oc_pay_ka_edit.addView(getEditeView("电子购物券支付金额"));
                oc_pay_wx_edit.removeAllViews();
                oc_pay_zhifubao_edit.removeAllViews();
                set2EditInit();//设置钱
            }
        });
    }
    private void initPaySelect(){
        // Posting delays the click until after onCreate finishes, so the cash listener runs with
        // every view and money already set.
        Handler handler=new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                oc_pay_xianjin.performClick();
                setComputeText();//设置文本
            }
        });
    }
    /**
     * Cash mode shows the whole total. Other modes show the non-cash part under the mode's label,
     * then the cash part; these two parts skip the doubleSaveTwo step that is applied to the
     * total.
     */
    private void setComputeText(){
        if(paytype==PAY_TYPE.XIANJIN){
            oc_compute.setText("现金支付 ￥"+DoubleSave.formatDouble(DoubleSave.doubleSaveTwo(money)));
            return;
        }
        StringBuilder str=new StringBuilder();
        if(paytype==PAY_TYPE.WEIXIN){
            str.append("微信支付 ￥");
        }else if(paytype==PAY_TYPE.ZHIFUBAO){
            str.append("支付宝支付 ￥");
        }else if(paytype==PAY_TYPE.YUZHIFU){
            str.append("电子购物券 ￥");
        }
        str.append(DoubleSave.formatDouble(other));
        str.append("，").append(" 现金支付 ￥"+DoubleSave.formatDouble(xianjin));
        oc_compute.setText(str.toString());
    }
    /**
     * Marks which amount field is being edited. The focus and touch listeners set these flags, and
     * the watchers read them so they do not rewrite each other's field.
     */
    boolean xianjininput=false;
    boolean otherinput=false;
    /**
     * Inflates a new amount panel and points the ep_ fields at its views, so each call replaces
     * the EditTexts that the watchers and set2EditInit work on.
     */
    private View getEditeView(String lab){
        View view= getLayoutInflater().inflate(R.layout.activity_order_confrim_edit, null);
        ep_txt=(TextView) view.findViewById(R.id.ep_txt);
        ep_xianjin=(EditText) view.findViewById(R.id.ep_xianjin);
        ep_other=(EditText) view.findViewById(R.id.ep_other);
        ep_lab=(TextView) view.findViewById(R.id.ep_lab);
        if(paytype==PAY_TYPE.YUZHIFU){
            ep_lab.setText("电子购物券支付最小金额为1。");
        }else {
            ep_lab.setText("微信、支付宝支付最小金额为订单总额的60%。");
        }
        ep_txt.setText(lab);
        return view;
    }
    /**
     * Adds one inflated row per cart line. A row's amount is market price times quantity before
     * discount, while the total label shows money, which has the discounts taken off.
     */
    private void setGood2View(){
        oc_good_body.removeAllViews();
        int count=0;
        for (int i=0;i<list.size();i++){
            ShoppingBean mapShop = list.get(i);
            View view= getLayoutInflater().inflate(R.layout.activity_order_confrim_good, null);
            ImageView oc_img=(ImageView) view.findViewById(R.id.oc_img);
            TextView oc_money=(TextView) view.findViewById(R.id.oc_money);
            TextView oc_name=(TextView) view.findViewById(R.id.oc_name);
            TextView oc_price=(TextView) view.findViewById(R.id.oc_price);
            TextView oc_num=(TextView) view.findViewById(R.id.oc_num);

            if(mapShop!=null)
            {
                Log.e("GlideImageLoaderS",mapShop.getThumb());
                Glide.with(MApplication.gainContext())
                        .load(mapShop.getThumb())
                        .into(oc_img);
            }
            oc_name.setText(mapShop.getTitle());

            oc_money.setText("￥"+ToolString.clearZero(DoubleSave.doubleSaveTwo(Double.parseDouble(mapShop.getMarketprice())*mapShop.getNum())+""));
            oc_num.setText("数量: "+mapShop.getNum());
            oc_price.setText("单价: ￥" + ToolString.clearZero(mapShop.getMarketprice()));


            // count adds up quantities, so two lines of 3 and 2 show "共5件商品".
            count+=mapShop.getNum();
            oc_good_body.addView(view);
        }
        oc_good_ncount.setText("共"+count+"件商品");
        oc_good_mcount.setText("￥"+money);
    }
    /**
     * 由商品列表计算价格
     */
    private double getPrice(List<ShoppingBean> list){
        // Each line adds num × marketprice − discount, passed through doubleSaveTwo. Example: num
        // 2, price "9.5" and discount 1 add 18. marketprice must parse as a number, or parseDouble
        // throws.
        double doublePrice = 0.0;
        for(ShoppingBean shoppingBean:list){
            doublePrice += DoubleSave.doubleSaveTwo(shoppingBean.getNum() * Double.parseDouble(shoppingBean.getMarketprice()) - shoppingBean.getDiscount());
        }
        return doublePrice;
    }
    /**
     * 扫描优惠卷
     */
    private void scanCode() {
        //如果没有权限则请求相关权限
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            // This branch only requests the permission; it does not open the scanner itself.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},REQ_CODE_PERMISSION);
        }else {
            //有调起相机权限
            startCaptureActivityForResult();
        }
    }
    /**
     * Opens the scanner with isFromHome set to false; its result comes back to onActivityResult
     * under SCAN_QUEST.
     */
    public  void startCaptureActivityForResult() {
        Intent intent = new Intent(this, MyCaptureActivity.class);
        intent.putExtra("isFromHome", false);
        startActivityForResult(intent, SCAN_QUEST);
    }
    /*
   提交服务器
    */
    private void comit2Net(){
        // Blocks repeated submits; the HTTP callbacks make the button clickable again.
        oc_comit.setClickable(false);
        // A cash order with a coupon first needs confirmation in ToastDialog, and the order is
        // sent only from that dialog's onClick.
        if(paytype==PAY_TYPE.XIANJIN){//现金
            if(!StringCheck.isEmptyString(couponID)){
                dialog=new ToastDialog(this,getString(R.string.comfrim_toast), new ToastDialog.Listener() {
                    @Override
                    public void onClick() {
                        onlyXianJin2Net();//现金
                    }
                });
                dialog.show();
            }else {
                onlyXianJin2Net();//现金
            }
        }else {
            //混合
            pay2Net();//混合
        }
    }
    /**
     * Each line's uniquecode holds a JSON array of codes, and one entry of line id and code is
     * built per code. Example: a line with codes ["a","b"] gives two entries that share the same
     * id.
     */
    private String getGoodsJson(){
        List<OrderUpBean> goodsList=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            ShoppingBean shoppingBean=list.get(i);
            String temp_uniquecode=shoppingBean.getUniquecode();
            List<String> uniquecodes=Arrays.asList(new Gson().fromJson(temp_uniquecode, String[].class));
            for(int j=0;j<uniquecodes.size();j++){
                OrderUpBean orderUpBean=new OrderUpBean(shoppingBean.getId(),uniquecodes.get(j));
                goodsList.add(orderUpBean);
            }
        }
        return new Gson().toJson(goodsList);
    }
    /*
    现金提交
     */
    private void onlyXianJin2Net(){
        // Both callbacks close the dialog opened here through closeDialog.
        showDialog();
        int memberid=0;
        try {
            // An empty or non-numeric wid leaves memberID at 0.
            memberid=Integer.parseInt(wid);
        }catch (NumberFormatException e){

        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("memberID",memberid);
        requestParams.put("cashierID",cashierID);
        requestParams.put("goodsList",getGoodsJson());
        requestParams.put("couponID",couponID);
        // The cash endpoint always gets the whole total as cash, 0 as the other amount and
        // paymentType 0, whatever the split fields hold.
        requestParams.put("cashAmount",money);
        requestParams.put("otherAmount",0);
        requestParams.put("paymentType",0);
        // Recorded before sending, so a failure report carries the exact goods and request.
        paymentfailed.setGoods_info(getGoodsJson());
        paymentfailed.setRequests(requestParams.toString());
        new Server().getConnect(this, "https://api.retail.example/vrpc/mykj/payment/submitCashOrders", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                logJson(responseBody);
                closeDialog();
                oc_comit.setClickable(true);
                // A success status with an empty body is treated as a failed order, reported and
                // announced.
                if(responseBody==null||responseBody.length==0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            paymentfailed.setResponses("null");
                            postOrderMsg();
                            ToastUtil.show(OrderConfrimActivity.this, "订单提交失败，请重试！");
                        }
                    });
                    return;
                }
                String str=new String(responseBody);
                // A non-empty body is parsed into OrderInfoBean and handed to afterComit, which
                // decides success from its code.
                OrderInfoBean orderInfoBean=new Gson().fromJson(str,OrderInfoBean.class);
                afterComit(orderInfoBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ThrowableExtension.printStackTrace(error);
                closeDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oc_comit.setClickable(true);
                        // The raw body, or "null" when it is empty, becomes the response in the
                        // failure report.
                        paymentfailed.setResponses(responseBody==null||responseBody.length==0?"null":new String(responseBody));
                        postOrderMsg();
                        ToastUtil.show(OrderConfrimActivity.this, "订单提交失败，请重试！");
                    }
                });
            }
        });
    }
    /**
     * 混合
     */
    private void pay2Net(){
        // Builds the same request as the cash order but sends the current split, so cashAmount is
        // xianjin and otherAmount is other.
        showDialog();
        int memberid=0;
        try {
            memberid=Integer.parseInt(wid);
        }catch (NumberFormatException e){

        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("memberID",memberid);
        requestParams.put("cashierID",cashierID);
        requestParams.put("goodsList",getGoodsJson());
        requestParams.put("couponID",couponID);
        requestParams.put("cashAmount",xianjin);
        requestParams.put("otherAmount",other);
        // ZHIFUBAO keeps 2, WEIXIN gives 3, and any other mode gives 1. Only non-cash modes reach
        // this method, so 1 stands for YUZHIFU here.
        int pay_int=2;//支付宝
        if(paytype==PAY_TYPE.WEIXIN){
            pay_int=3;
        }else if(paytype!=PAY_TYPE.ZHIFUBAO){
            pay_int=1;
        }
        requestParams.put("paymentType",pay_int);
        Log.e("paymentType====",getGoodsJson());
        Log.e("paymentType====",requestParams.toString());
        paymentfailed.setGoods_info(getGoodsJson());
        paymentfailed.setRequests(requestParams.toString());
        new Server().getConnect(this, "https://api.retail.example/vrpc/mykj/payment/submitOnlineOrders", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                logJson(responseBody);
                closeDialog();
                oc_comit.setClickable(true);
                if(responseBody==null||responseBody.length==0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            paymentfailed.setResponses("null");
                            postOrderMsg();
                            ToastUtil.show(OrderConfrimActivity.this, "订单提交失败，请重试！");
                        }
                    });
                    return ;
                }
                String str=new String(responseBody);
                OrderInfoBean orderInfoBean=new Gson().fromJson(str,OrderInfoBean.class);
                afterComit(orderInfoBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                logJson(responseBody);
                ThrowableExtension.printStackTrace(error);
                closeDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oc_comit.setClickable(true);
                        paymentfailed.setResponses(responseBody==null||responseBody.length==0?"null":new String(responseBody));
                        postOrderMsg();
                        ToastUtil.show(OrderConfrimActivity.this, "订单提交失败，请重试！");
                    }
                });
            }
        });
    }



    /**
     * Sends the recorded cart, request and response. failedLogObserver ignores the reply.
     */
    public void postOrderMsg() {
        // Sends the token, the platform label, the app version and the device sign, then the five
        // values gathered in paymentfailed.
        NetworkManager.getApiService().submit_failed_log((String) SharedPreferencesUtils.getParam(this, "token", ""), "android",
        MApplication.getversionName(), MApplication.getPhoneSign(),paymentfailed.getFrom_user(),paymentfailed.getCart_info(),
                paymentfailed.getGoods_info(),paymentfailed.getRequests(),paymentfailed.getResponses())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(failedLogObserver);
    }

    BaseObserver<BaseResponses> failedLogObserver = new BaseObserver<BaseResponses>() {

        @Override
        public void onNextResponse(BaseResponses data) {

        }

        @Override
        public void onErrorResponse(BaseResponses data) {

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    /**
     * Code 0 means success. The cart stored for the current dealer is deleted, and the database is
     * closed before the screen changes.
     */
    private void afterComit(final OrderInfoBean orderInfoBean){
        if(orderInfoBean.getCode()==0){//成功
            //1、清楚缓存
            ShoppingDb db=new ShoppingDb();
            db.delAll(ScanUtils.getInstance().getDealerid());
            db.dbClose();
            //2、跳转界面
            if(paytype==PAY_TYPE.XIANJIN){
                //现金
                //跳转界面
                OrderDetialActivity.start(this,orderInfoBean);
                // A cash order is complete, so this screen closes after the detail screen opens.
                // Online payments open the waiting screen, and this screen stays open.
                finish();
            }else {
                //支付
                //跳转界面
                OrderWaitActivity.start(this,orderInfoBean);
            }
        }else {//订单提交失败
            // Both failure branches report the same response text; they differ only in showing the
            // server's message or the generic retry text.
            if(!StringCheck.isEmptyString(orderInfoBean.getMsg())){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        paymentfailed.setResponses(orderInfoBean.toString());
                        postOrderMsg();
                        ToastUtil.show(OrderConfrimActivity.this, orderInfoBean.getMsg());
                    }
                });
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        paymentfailed.setResponses(orderInfoBean.toString());
                        postOrderMsg();
                        ToastUtil.show(OrderConfrimActivity.this, "订单提交失败，请重试！");
                    }
                });
            }
        }
    }
    String couponID="";
    /**
     * Called only after getCouponInfo accepts the coupon; it hides both coupon buttons.
     */
    private void setCoupon2View(String couponID){
        this.couponID=couponID;
        oc_coupon_txt.setText("优惠券："+couponID);
        oc_coupon_add.setVisibility(View.INVISIBLE);
        oc_coupon_del.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A scan result is used only when result_type is 1.
        if (requestCode == SCAN_QUEST) {
            if (null != intent) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    // Every "nlm_coupon_" occurrence is removed, leaving the id that getCouponInfo
                    // checks before anything is stored.
                    String couponID = bundle.getString("result_string").replaceAll("nlm_coupon_", "");
                    //先请求网络，看看是否合法
                    getCouponInfo(couponID);
                }
            }
        }else if(1001==requestCode&&resultCode==RESULT_OK){
            // A RESULT_OK for request code 1001 closes this screen.
            finish();
        }
    }
    /*
   请求网络
    */
    private void getCouponInfo(final String couponID){
        // A coupon is accepted only when code is 0, couponStatus is true and esXbId is non-empty
        // and equal to wid. Other replies show either an invalid-coupon notice or a no-permission
        // notice.
        showDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("couponID",couponID);
        new Server().getConnect(OrderConfrimActivity.this, "https://api.retail.example/vrpc/mykj/payment/queryCouponStatus", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                logJson(responseBody);
                closeDialog();
                // An empty body closes the loading dialog and shows no message.
                if(responseBody==null||responseBody.length==0){
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(new String(responseBody));
                    int code=jsonObject.getInt("code");
                    boolean couponStatus=jsonObject.getBoolean("couponStatus");
                    String esXbId=jsonObject.getString("esXbId");
                    if(code==0&&couponStatus&&!StringCheck.isEmptyString(esXbId)){//查询到了记录()
                        // The coupon's owner must be the member on this order.
                        if(esXbId.equals(wid)){//可以使用
                            setCoupon2View(couponID);
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(OrderConfrimActivity.this, "您无权使用此优惠券");
                                }
                            });
                        }
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(OrderConfrimActivity.this, "优惠券无效");
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A missing or wrongly typed key ends here, so no message is shown and the
                    // coupon is not set.
                    ThrowableExtension.printStackTrace(e);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ThrowableExtension.printStackTrace(error);
                closeDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(OrderConfrimActivity.this, "优惠券无效");
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing an open confirmation dialog keeps its window from outliving the activity.
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
