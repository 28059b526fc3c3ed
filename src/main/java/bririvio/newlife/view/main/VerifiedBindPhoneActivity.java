/*
 * Binds a phone number to dealerId through two HTTP calls: one asks the server to send a
 * verification code, and the other submits the phone and the code. Callers open it with start(),
 * which uses startActivityForResult with REQUEST_VERIFIED. The submit button is active only while
 * both fields are non-blank, and a shared TextWatcher recomputes this on every edit. The code
 * button first checks the phone, and a reply with code 0 starts a countdown that disables the
 * button. Replies are parsed with Gson, where code 0 means success, and every message goes through
 * showErrorstring.
 */
package bririvio.newlife.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.BaseModel;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.StringCheck;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.orderconfrim.TimeCountdownHelper;

import org.apache.http.Header;

public class VerifiedBindPhoneActivity extends BaseActivity {
    String dealerId;
    /**
     * The same request code is checked in onActivityResult to pass a success result back up.
     */
    public static final int REQUEST_VERIFIED = 611;
    ImageView stock_img_back;
    TextView v_comit,v_cancle;
    EditText v_phone,v_code;
    TextView v_gcode;
    /**
     * The value is in milliseconds: 60*1000 = 60000, which the start() label shows as 60s.
     */
    public static int COUNT_TIME = 60*1000;
    TimeCountdownHelper countdownHelper;
    public static void start(BaseActivity activity,String dealerId){
        Intent intent=new Intent(activity,VerifiedBindPhoneActivity.class);
        intent.putExtra("dealerId",dealerId);
        activity.startActivityForResult(intent,REQUEST_VERIFIED);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_bind);
        dealerId=getIntent().getStringExtra("dealerId");
        initView();
        // The listener greys out and disables v_gcode when the countdown starts and on each tick,
        // writing the remaining value s into the label. finish restores the label text, the click
        // state and the colour. The helper is built after initView because these callbacks use
        // v_gcode.
        countdownHelper=new TimeCountdownHelper(COUNT_TIME, new TimeCountdownHelper.CountDownListener() {
            @Override
            public void start() {
                // COUNT_TIME is in milliseconds, the label shows seconds
                v_gcode.setText(COUNT_TIME/1000+"s后重新获取");
                v_gcode.setClickable(false);
                v_gcode.setTextColor(getResources().getColor(R.color.search_text_grey));
            }

            @Override
            public void onTick(String s) {
                v_gcode.setText(s+"s后重新获取");
                v_gcode.setClickable(false);
                v_gcode.setTextColor(getResources().getColor(R.color.search_text_grey));
            }

            @Override
            public void finish() {
                v_gcode.setText("获取验证码");
                v_gcode.setClickable(true);
                v_gcode.setTextColor(getResources().getColor(R.color.member_not_notice));
            }
        });
    }

    private void initView() {
        stock_img_back=(ImageView)findViewById(R.id.stock_img_back);
        stock_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and the back key also set RESULT_OK, so the caller gets RESULT_OK however
                // the screen is left.
                setResult(RESULT_OK);
                finish();
            }
        });
        v_comit=(TextView)findViewById(R.id.v_comit);
        v_cancle=(TextView)findViewById(R.id.v_cancle);
        v_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        v_code=(EditText)findViewById(R.id.v_code);
        v_gcode=(TextView)findViewById(R.id.v_gcode);
        v_gcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        v_phone=(EditText)findViewById(R.id.v_phone);
        // One watcher serves both fields, so an edit to either one re-evaluates the submit button.
        v_phone.addTextChangedListener(textWatcher);
        v_code.addTextChangedListener(textWatcher);
        // This first call puts the submit button in its disabled state before anything is typed.
        setComitState();
    }
    private TextWatcher textWatcher = new TextWatcher(){

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            setComitState();
        }
    };
    /**
     * Changes both the look and the behaviour of the submit button. While either field is blank
     * the listener is removed, so taps do nothing, and a new listener is attached on each edit
     * while both are filled.
     */
    private void setComitState() {
        if(checkEditeAll()){
            v_comit.setTextColor(getResources().getColor(R.color.white));
            v_comit.setBackgroundResource(R.drawable.shape_oc2);
            v_comit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comit();
                }
            });
        }else{
            v_comit.setTextColor(getResources().getColor(R.color.search_text_grey));
            v_comit.setBackgroundResource(R.drawable.shape_oc5);
            v_comit.setOnClickListener(null);
        }
    }

    private boolean checkEditeAll() {
        // Because of trim, whitespace-only input counts as empty.
        String phone=v_phone.getText().toString().trim();
        String code=v_code.getText().toString().trim();
        if(StringCheck.isEmptyString(phone)
                || StringCheck.isEmptyString(code)){
            return false;
        }else{
            return true;
        }
    }

    /**
     * The enabled state only means both fields are non-blank. This full check also rejects a phone
     * that fails isMobileNO before the request is sent.
     */
    private void comit() {
        String phone=v_phone.getText().toString().trim();
        String code=v_code.getText().toString().trim();
        if(comitCheck(phone,code)){
            comit(this, phone, code);
        }
    }
    private boolean comitCheck(String phone,String code) {
        if (StringCheck.isEmptyString(phone)) {
            ToastUtil.show(this, "请输入手机号");
            return false;
        } else if (!StringCheck.isMobileNO(phone)) {
            ToastUtil.show(this, "请输入正确的手机号");
            return false;
        } else if (StringCheck.isEmptyString(code)) {
            ToastUtil.show(this, "请输入验证码");
            return false;
        } else {
            return true;
        }
    }
    /**
     * Same phone checks as the two-argument version, without the code, so a code can be requested
     * before one is typed.
     */
    private boolean comitCheck(String phone) {
        if (StringCheck.isEmptyString(phone)) {
            ToastUtil.show(this, "请输入手机号");
            return false;
        } else if (!StringCheck.isMobileNO(phone)) {
            ToastUtil.show(this, "请输入正确的手机号");
            return false;
        }else {
            return true;
        }
    }
    private void getCode() {
        String phone=v_phone.getText().toString().trim();
        // The countdown starts only from the callback, that is, after the server answers with code
        // 0, not when the button is tapped.
        if(comitCheck(phone)){
            getCode(this, phone, new CodeCallBack() {
                @Override
                public void getCode() {
                    countdownHelper.start();
                }
            });
        }
    }

    /**
     * The request uses the dealerId field and the phone given here. errString starts as the
     * generic failure text. On success it is replaced by the reply's work text, or by the default
     * "sent" text if that is empty; on failure it is replaced by errMsg when that is non-empty.
     */
    public void getCode(BaseActivity activity,String phone,CodeCallBack callBack){
        showDialog();
        String baseUrl = "https://api.company.example/vrpc/mykj/identityAuthentication/sendVerificationCode";
        RequestParams requestParams = new RequestParams();
        requestParams.put("dealerId", dealerId);
        requestParams.put("phone", phone);
        Server server=new Server();
        server.getConnect(activity, baseUrl, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                closeDialog();
                String errString = "获取验证码异常！";
                if(bytes==null || bytes.length==0){
                    showErrorstring(errString);
                }else{
                    Result result=new Gson().fromJson(new String(bytes),Result.class);
                    if(result.getCode()==0){
                        // The callback runs before the message is chosen, so the countdown begins
                        // even when only the default text is shown.
                        callBack.getCode();
                        if (!StringCheck.isEmptyString(result.getWork())) {
                            errString =result.getWork();
                        } else {
                            errString = "验证码已发送，请注意查收！";
                        }
                    }else{
                        if (!StringCheck.isEmptyString(result.getErrMsg())) {
                            errString = result.getErrMsg();
                        }
                    }
                    // Each branch of a non-empty reply ends in exactly one toast.
                    showErrorstring(errString);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                closeDialog();
                throwable.printStackTrace();
                String errString = "获取验证码异常！";
                showErrorstring(errString);
            }
        });
    }
    /**
     * Submits phone, code and dealerId. On code 0 it opens VerifiedStateActivity with true and
     * null; otherwise it shows the reply's errMsg as given.
     */
    public void comit(BaseActivity activity,String phone,String code){
        showDialog();
        String baseUrl = "https://api.company.example/vrpc/mykj/identityAuthentication/submitBandTel";
        RequestParams requestParams = new RequestParams();
        requestParams.put("dealerId", dealerId);
        requestParams.put("phone", phone);
        requestParams.put("verificationCode", code);
        Server server=new Server();
        server.getConnect(activity, baseUrl, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                closeDialog();
                String errString = "请求异常，请重试！";
                if(bytes==null || bytes.length==0){
                    showErrorstring(errString);
                }else{
                    BaseModel result=new Gson().fromJson(new String(bytes),BaseModel.class);
                    if(result.getCode()==0){
                        VerifiedStateActivity.start(VerifiedBindPhoneActivity.this,true,null);
                    }else{
                        showErrorstring(result.getErrMsg());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                closeDialog();
                throwable.printStackTrace();
                String errString = "请求异常，请重试！";
                showErrorstring(errString);
            }
        });
    }
    /**
     * runOnUiThread lets the HTTP callbacks show a toast no matter which thread calls this. s is
     * final so the anonymous Runnable can capture it.
     */
    private void showErrorstring(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(VerifiedBindPhoneActivity.this,s);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with REQUEST_VERIFIED returns RESULT_OK, this one passes RESULT_OK
        // on to its own caller and closes.
        if(requestCode == REQUEST_VERIFIED){
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the activity is destroyed; the null check covers the
        // case where onCreate did not reach its creation.
        if(countdownHelper!=null){
            countdownHelper.stop();
        }
        super.onDestroy();
    }

    /**
     * getCode is called by the code request only after a reply with code 0.
     */
    public interface CodeCallBack{
        void getCode();
    }
    /**
     * Adds the work text to the code and errMsg read through BaseModel. Gson fills it from the
     * reply key "work", the field's name.
     */
    public class Result extends BaseModel {
        private String work;

        public String getWork() {
            return work;
        }

        public void setWork(String work) {
            this.work = work;
        }
    }
}
