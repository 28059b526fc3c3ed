/*
 * Collects name, ID number, bank card and phone, requests a verification code for them, and then
 * submits that code to bind the card. It also offers static checks that ask the server whether
 * verification or phone binding is needed. Every edit and every checkbox tap runs setComitState,
 * which enables submit only when all fields are filled and the agree tag is true. getCode
 * validates the fields, starts countdownHelper and posts the details; comit posts dealerId with
 * the code and, on success, opens the bind-phone screen. A RESULT_OK coming back under
 * REQUEST_VERIFIED is passed up to the screen that called start().
 */
package bririvio.newlife.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.BaseModel;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.StringCheck;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.custom.ClasuseDialog;
import bririvio.newlife.view.orderconfrim.TimeCountdownHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证&&银行卡绑定
 */
public class VerifiedCheckActivity extends BaseActivity {

    /**
     * Request code that start() passes to startActivityForResult and that onActivityResult matches
     * against.
     */
    public static final int REQUEST_VERIFIED = 611;
    /**
     * Countdown length in milliseconds for the resend button; 60*1000 gives 60000, which is shown
     * as 60s when the countdown starts.
     */
    public static int COUNT_TIME=60*1000;
    ImageView stock_img_back;/*返回*/
    TextView v_cancle;/*取消*/
    TextView v_comit;/*提交*/
    TextView v_clause;/*条款*/
    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing.
     */
    ClasuseDialog dialog;
    ImageView v_select;/*是否同意条例*/
    EditText v_code, v_name, v_identity, v_card, v_phone;
    TextView v_gcode;


    /**
     * Created in onCreate after initView; getCode starts it before the code request, and the
     * request handlers stop it when no code was sent.
     */
    TimeCountdownHelper countdownHelper;
    /**
     * Read from the launching intent in onCreate and sent with every request this screen makes.
     */
    String dealerId;

    /**
     * Starting for result lets the caller learn, through REQUEST_VERIFIED, whether verification
     * finished.
     */
    public static void start(BaseActivity baseActivity, String dealerId) {
        Intent intent = new Intent(baseActivity, VerifiedCheckActivity.class);
        intent.putExtra("dealerId", dealerId);
        baseActivity.startActivityForResult(intent, REQUEST_VERIFIED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        dealerId = getIntent().getStringExtra("dealerId");
        initView();
        countdownHelper = new TimeCountdownHelper(COUNT_TIME, new TimeCountdownHelper.CountDownListener() {
            @Override
            public void start() {
                // Example: 60000/1000 is 60, so the button first reads 60s and cannot be clicked
                // while the countdown runs.
                v_gcode.setText(COUNT_TIME/1000 + "s后重新获取");
                v_gcode.setClickable(false);
                v_gcode.setTextColor(getResources().getColor(R.color.search_text_grey));
            }

            @Override
            public void onTick(String time) {
                // Each tick shows the remaining seconds supplied by the helper and keeps the
                // button disabled and grey.
                v_gcode.setText(time + "s后重新获取");
                v_gcode.setClickable(false);
                v_gcode.setTextColor(getResources().getColor(R.color.search_text_grey));
            }

            @Override
            public void finish() {
                // When the countdown ends, the button returns to the fetch-code text, becomes
                // clickable again and takes the active colour.
                v_gcode.setText("获取验证码");
                v_gcode.setClickable(true);
                v_gcode.setTextColor(getResources().getColor(R.color.member_not_notice));
            }
        });

    }

    private void initView() {
        stock_img_back = (ImageView) findViewById(R.id.stock_img_back);
        stock_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        v_comit = (TextView) findViewById(R.id.v_comit);
        //取消
        v_cancle = (TextView) findViewById(R.id.v_cancle);
        v_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /*条款*/
        v_clause = (TextView) findViewById(R.id.v_clause);
        // Only the bracketed clause part gets the blue colour and underline; the rest of the
        // sentence keeps the default style.
        setTextViewStyle(v_clause, "已阅读并同意此条款《条款》", "《条款》", R.color.blue_359df5);
        v_clause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClause();
            }
        });

        /*是否同意条文*/
        v_select = (ImageView) findViewById(R.id.v_select);
        // The agree state lives in the view's tag as a Boolean. It must be set here before any
        // click handler or setComitState casts getTag, because unboxing a null tag would throw.
        v_select.setTag(false);
        v_select.setImageResource(R.mipmap.checkbox);
        v_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true tag shows the empty box and stores false; a false tag shows the checked
                // box and stores true. The submit button is then re-evaluated.
                boolean b = (boolean) v_select.getTag();
                if (b) {
                    v_select.setImageResource(R.mipmap.checkbox);
                } else {
                    v_select.setImageResource(R.mipmap.checkbox_check);
                }
                v_select.setTag(!b);
                setComitState();
            }
        });
        /*验证码*/
        v_code = (EditText) findViewById(R.id.v_code);
        /*获取验证码*/
        v_gcode = (TextView) findViewById(R.id.v_gcode);
        v_gcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        /*姓名*/
        v_name = (EditText) findViewById(R.id.v_name);
        /*身份证*/
        v_identity = (EditText) findViewById(R.id.v_identity);
        /*银行卡号*/
        v_card = (EditText) findViewById(R.id.v_card);
        /*手机号*/
        v_phone = (EditText) findViewById(R.id.v_phone);

        // One shared watcher sits on all five inputs, so any edit re-runs setComitState. The field
        // initializer has already built the watcher by the time onCreate runs.
        v_name.addTextChangedListener(textWatcher);
        v_identity.addTextChangedListener(textWatcher);
        v_card.addTextChangedListener(textWatcher);
        v_phone.addTextChangedListener(textWatcher);
        v_code.addTextChangedListener(textWatcher);

        // Sets the initial look once: with empty fields and an unchecked box, the button starts
        // grey with no click listener.
        setComitState();
    }

    /**
     * Only afterTextChanged does work; the other two callbacks exist because the interface
     * requires them.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setComitState();
        }
    };

    /**
     * Switches the submit button between enabled (white text, listener calling comit) and disabled
     * (grey text, listener removed). Removing the listener is what actually blocks taps; the
     * colours only show the state.
     */
    private void setComitState() {

        if (checkEditeAll()) {
            v_comit.setTextColor(getResources().getColor(R.color.white));
            v_comit.setBackgroundResource(R.drawable.shape_oc2);
            v_comit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    comit();
                }
            });
        } else {
            v_comit.setTextColor(getResources().getColor(R.color.search_text_grey));
            v_comit.setBackgroundResource(R.drawable.shape_oc5);
            v_comit.setOnClickListener(null);
        }
    }

    /**
     * True only when all five trimmed fields are non-empty and the agree tag is true. Format
     * checks are left to comitCheck, so an enabled button can still lead to a toast.
     */
    private boolean checkEditeAll() {

        String name = v_name.getText().toString().trim();
        String identity = v_identity.getText().toString().trim();
        String card = v_card.getText().toString().trim();
        String phone = v_phone.getText().toString().trim();
        String code = v_code.getText().toString().trim();
        boolean select = (boolean) v_select.getTag();

        return !(StringCheck.isEmptyString(name) || StringCheck.isEmptyString(identity)
                || StringCheck.isEmptyString(card) || StringCheck.isEmptyString(phone)
                || StringCheck.isEmptyString(code) || !select);

    }

    /*提交*/
    private void comit() {
        // Reads the same trimmed values as checkEditeAll, so leading or trailing spaces never
        // reach the request.
        String name = v_name.getText().toString().trim();
        String identity = v_identity.getText().toString().trim();
        String card = v_card.getText().toString().trim();
        String phone = v_phone.getText().toString().trim();
        String code = v_code.getText().toString().trim();
        boolean b = (boolean) v_select.getTag();

        // The request goes out only after comitCheck passes; the outcome is shown by the network
        // handler itself, not through this callback.
        if (comitCheck(name, identity, card, phone, code, b)) {
            comit(this, name, identity, card, phone, code, new ComitCallBack() {

                @Override
                public void scuess() {

                }

                @Override
                public void error() {

                }
            });
        }
    }

    /**
     * The tests run in a fixed order and stop at the first failure, so only one toast appears. For
     * example, an empty name together with a bad ID number shows only the name prompt. The method
     * returns true only when every test passes.
     */
    private boolean comitCheck(String name, String identity, String card, String phone, String code, boolean select) {

        String toast;
        if (StringCheck.isEmptyString(name)) {
            toast = "请输入姓名";
        } else if (StringCheck.hasPString(name)) {
            toast = "请输入正确的姓名";
        } else if (StringCheck.isEmptyString(identity)) {
            toast = "请输入身份证号";
        } else if (!StringCheck.isIDNumber(identity)) {
            toast = "请输入正确的身份证号";
        } else if (StringCheck.isEmptyString(card)) {
            toast = "请输入银行卡号";
        } else if (StringCheck.isEmptyString(phone)) {
            toast = "请输入银行预留手机号";
        } else if (!StringCheck.isMobileNO(phone)) {
            toast = "请输入正确的手机号";
        } else if (StringCheck.isEmptyString(code)) {
            toast = "请输入验证码";
        } else if (!select) {
            toast = "请阅读并同意《条款》";
        } else {
            return true;
        }
        ToastUtil.show(this, toast);
        return false;

    }

    /**
     * Runs the same checks as the six-argument version minus the verification code, which is not
     * known yet when it is being requested. The card and phone prompts are worded slightly
     * differently.
     */
    private boolean comitCheck(String name, String identity, String card, String phone, boolean select) {

        String toast;
        if (StringCheck.isEmptyString(name)) {
            toast = "请输入姓名";
        } else if (StringCheck.hasPString(name)) {
            toast = "请输入正确的姓名";
        } else if (StringCheck.isEmptyString(identity)) {
            toast = "请输入身份证号";
        } else if (!StringCheck.isIDNumber(identity)) {
            toast = "请输入正确的身份证号";
        } else if (StringCheck.isEmptyString(card)) {
            toast = "请输入卡号";
        } else if (StringCheck.isEmptyString(phone)) {
            toast = "请输入手机号";
        } else if (!StringCheck.isMobileNO(phone)) {
            toast = "请输入正确的手机号";
        } else if (!select) {
            toast = "请阅读并同意《条款》";
        } else {
            return true;
        }
        ToastUtil.show(this, toast);
        return false;

    }

    //获取验证码
    private void getCode() {
        // No code is read here, because the code field may still be empty when a code is
        // requested.
        String name = v_name.getText().toString().trim();
        String identity = v_identity.getText().toString().trim();
        String card = v_card.getText().toString().trim();
        String phone = v_phone.getText().toString().trim();
        boolean b = (boolean) v_select.getTag();

        if (comitCheck(name, identity, card, phone, b)) {

            // The countdown starts before the request, so the button is disabled at once and
            // cannot send duplicate requests while this one is in flight.
            countdownHelper.start();
            getCode(this, name, identity, card, phone, new CodeCallBack() {
                @Override
                public void getCode() {

                }
            });

        }
    }

    /*显示条款*/
    private void showClause() {
        // Each tap builds a new dialog and overwrites the field; the two listener callbacks open
        // the two clause screens.
        dialog = new ClasuseDialog(this, new ClasuseDialog.Listener() {
            @Override
            public void onClick1() {
                VerifiedClasuseActivity.startClasuse1(VerifiedCheckActivity.this);
            }

            @Override
            public void onClick2() {
                VerifiedClasuseActivity.startClasuse2(VerifiedCheckActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Colours and underlines the first occurrence of changeString inside showText. changeString
     * must occur in showText, because indexOf would otherwise return -1 and setSpan rejects a
     * negative start. Example: in the clause text, the bracketed part starts at index 9, and its 4
     * characters end at 13, the end of the text.
     */
    public void setTextViewStyle(TextView textView, String showText, String changeString, int color) {

        int start = showText.indexOf(changeString);

        SpannableString spannableString = new SpannableString(showText);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(color)), start, start + changeString.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start, start + changeString.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }


    /**
     * Called only after the server reports code 0 for the code request.
     */
    public interface CodeCallBack {
        public void getCode();
    }

    //获取验证码
    public void getCode(final BaseActivity baseActivity, final String name, String identity, String card, String phone, final CodeCallBack callBack) {
        // This showDialog is paired with closeDialog, which is the first step of both response
        // handlers.
        showDialog();

        RequestParams params = new RequestParams();
        params.put("dealerId", dealerId);
        params.put("dealerName", name);
        params.put("idCard", identity);
        params.put("bankCard", card);
        params.put("phoneNO", phone);
        // isAgree is always sent as 1, since this path is reached only after comitCheck confirmed
        // the agree tag.
        params.put("isAgree", "1");

        Server server = new Server();
        // Posts the entered details plus dealerId and parses the reply body as a BaseModel.
        server.getConnect(baseActivity, "https://api.vendor.example/vrpc/mykj/identityAuthentication/submitIdentityAuthentication", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                closeDialog();

                if (bytes != null && bytes.length != 0) {

                    String json = new String(bytes);
                    BaseModel baseModel = new Gson().fromJson(json, BaseModel.class);
                    // Code 0 means the code was sent, so the caller is notified and a toast
                    // confirms it. Any other code shows the server's errMsg, or a generic message
                    // when errMsg is empty, and stops the countdown so the user can retry.
                    if (baseModel.getCode() == 0) {
                        callBack.getCode();
                        showErrorstring("验证码已发送，请注意查收！");
                    } else {
                        if (StringCheck.isEmptyString(baseModel.getErrMsg())) {
                            showErrorstring("获取验证码异常！");
                        } else {
                            showErrorstring(baseModel.getErrMsg());
                        }
                        countdownHelper.stop();
                    }
                } else {
                    // An empty body counts as a failure and also stops the countdown.
                    showErrorstring("获取验证码异常！");
                    countdownHelper.stop();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                closeDialog();
                throwable.printStackTrace();
                showErrorstring("获取验证码异常！");
                countdownHelper.stop();
            }
        });


    }


    public interface ComitCallBack {
        public void scuess();

        public void error();
    }

    //提交验证码
    public void comit(final BaseActivity baseActivity, final String name, String identity, String card, String phone, String code, final ComitCallBack callBack) {

        // Uses the same pairing as the code request: closeDialog runs first in both handlers.
        showDialog();

        RequestParams params = new RequestParams();
        params.put("dealerId", dealerId);
        params.put("verificationCode", code);

        Server server = new Server();
        server.getConnect(baseActivity, "https://api.vendor.example/vrpc/mykj/identityAuthentication/completeBindBankCard", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                closeDialog();

                // This default message covers an empty body; a non-zero server code replaces it
                // with the server's errMsg.
                String errmsg = "请求异常，请重试！";

                if (bytes != null && bytes.length != 0) {

                    String json = new String(bytes);

                    BaseModel baseModel = new Gson().fromJson(json, BaseModel.class);

                    // On code 0 the bind-phone screen opens and the method returns early, so no
                    // toast is shown for success.
                    if (baseModel.getCode() == 0) {
                        VerifiedBindPhoneActivity.start(VerifiedCheckActivity.this, dealerId);
                        return;
                    } else {
                        errmsg = baseModel.getErrMsg();

                    }
                }
                showErrorstring(errmsg);

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                closeDialog();
                throwable.printStackTrace();
                showErrorstring("请求异常，请重试！");

            }
        });


    }

    /**
     * Empty messages are ignored. Posting through runOnUiThread lets the network handlers call
     * this regardless of which thread they run on.
     */
    private void showErrorstring(final String message) {

        if (StringCheck.isEmptyString(message)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(VerifiedCheckActivity.this, message);
            }
        });
    }

    /**
     * Delivers the results of getVerifiedFromNet and getVerifiedDialogInfo. needVerified says
     * whether to go to verification, showDialog carries tip text from the server, showToastDialog
     * carries a message to show, and error reports a failed or unreadable reply.
     */
    public interface VerifiedCheckCallBack {

        public void needVerified(boolean need);

        public void showDialog(String message);

        public void showToastDialog(String message);

        public void error();

    }


    /**
     * Runs on the caller's activity, which owns the progress dialog; it posts dealerId and
     * branches on the reply's code and work strings.
     */
    public static void getVerifiedFromNet(final BaseActivity baseActivity, final String dealerId, final VerifiedCheckCallBack callBack) {
        baseActivity.showDialog();
        RequestParams params = new RequestParams();
        params.put("dealerId", dealerId);

        Server server = new Server();
        server.getConnect(baseActivity, "https://api.vendor.example/vrpc/mykj/identityAuthentication/passIdentityAuthentication", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                if (bytes != null && bytes.length != 0) {

                    //0,1,2    0 无需实名认证   1 需要实名认证  2 需要绑定手机
                    //work 非空且非 0 时提示联系所属经销商

                    String code = "";
                    String work = "";
                    try {
                        JSONObject object = new JSONObject(new String(bytes, "utf-8"));
                        if (object != null) {
                            // org.json's getString throws when a key is missing, so a reply
                            // without code or work lands in the catch and reports error().
                            code = object.getString("code");
                            work = object.getString("work");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        baseActivity.closeDialog();
                        callBack.error();
                        return;
                    }

                    // Code 0: no verification needed. Code 1: verification needed; with empty or
                    // "0" work the tip text is fetched, otherwise the user is told to contact the
                    // dealer. Code 2: phone binding needed; with empty or "0" work the bind-phone
                    // screen opens directly. Any other code is an error.
                    if ("0".equals(code)) {
                        baseActivity.closeDialog();
                        callBack.needVerified(false);
                    } else if ("1".equals(code)) {

                        if (StringCheck.isEmptyString(work) || "0".equals(work)) {
                            // The progress dialog stays open here; getVerifiedDialogInfo closes it
                            // in both of its handlers.
                            getVerifiedDialogInfo(baseActivity, callBack);
                        } else {
                            baseActivity.closeDialog();
                            callBack.showToastDialog("请联系所属经销商，申请实名认证。");
                        }


                    } else if ("2".equals(code)) {

                        if (StringCheck.isEmptyString(work) || "0".equals(work)) {
                            baseActivity.closeDialog();
                            VerifiedBindPhoneActivity.start(baseActivity, dealerId);
                        } else {
                            baseActivity.closeDialog();
                            callBack.showToastDialog("请联系所属经销商，绑定手机。");
                        }


                    } else {
                        baseActivity.closeDialog();
                        callBack.error();
                    }

                } else {
                    // An empty body closes the dialog and reports error.
                    baseActivity.closeDialog();
                    callBack.error();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                baseActivity.closeDialog();
                callBack.error();
                throwable.printStackTrace();
            }
        });


    }


    /**
     * Fetches tip text by posting type=tip and reading the reply's result string.
     */
    public static void getVerifiedDialogInfo(final BaseActivity baseActivity, final VerifiedCheckCallBack verifiedCheckCallBack) {

        RequestParams params = new RequestParams();
        params.put("type", "tip");

        Server server = new Server();
        server.getConnect(baseActivity, "https://api.vendor.example/vrpc/mykj/identityAuthentication/getInfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                baseActivity.closeDialog();
                if (bytes != null && bytes.length != 0) {

                    String result = "";
                    // Parse failures are caught and leave result empty, so they fall through to
                    // needVerified(true) just like an empty body.
                    try {
                        JSONObject object = new JSONObject(new String(bytes, "utf-8"));
                        if (object != null) {
                            result = object.getString("result");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // A non-empty tip goes to showDialog and the method stops. Every other
                    // outcome, including network failure, reports needVerified(true), so the
                    // caller still proceeds to verification.
                    if (!StringCheck.isEmptyString(result)) {
                        verifiedCheckCallBack.showDialog(result);
                        return;
                    }

                }

                verifiedCheckCallBack.needVerified(true);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                baseActivity.closeDialog();
                throwable.printStackTrace();
                verifiedCheckCallBack.needVerified(true);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the child screen's success up to whoever started this screen through start(),
        // then closes it.
        if (requestCode == REQUEST_VERIFIED && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown keeps its ticks from updating v_gcode after the activity is
        // destroyed.
        if (countdownHelper != null) {
            countdownHelper.stop();
        }
        // Dismissing a still-showing dialog keeps its window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
