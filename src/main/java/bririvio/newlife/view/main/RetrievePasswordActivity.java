/*
 * First step of password recovery. It checks that the dealer id and phone number are filled in and
 * that the phone passes AccountValidUtils.isMobile. It then asks the server through isBindTel
 * whether the two belong together, and on code 1 opens VerifyMessageActivity with both values. The
 * request runs on the io scheduler with a progress dialog from showDialog, and both onError and
 * onNext close it before showing any result.
 */
package bririvio.newlife.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.utils.AccountValidUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 找回密码
 */
@ContentView(R.layout.activity_retrieve_password)
public class RetrievePasswordActivity extends BaseActivity {

    @ViewInject(R.id.retrieve_dealer_edit)
    EditText dealerId;
    @ViewInject(R.id.retrieve_phone_edit)
    EditText phoneNumber;

    /**
     * Filled by checkInfoValid on each click and read later in onNext, so the intent carries the
     * values entered when the button was pressed.
     */
    private String dealer;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * xUtils binds both view ids to this one method; the switch tells back from next step.
     */
    @Event({R.id.retrieve_back,R.id.retrieve_next_step})
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.retrieve_back:
                finish();
                break;
            case R.id.retrieve_next_step:
                if (checkInfoValid()) {
                    showDialog();
                    // Sends phone first and dealer second.
                    getApiService().isBindTel(phone, dealer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            closeDialog();
                            Toast.makeText(RetrievePasswordActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            closeDialog();
                            try {
                                // Reading the body can throw IOException and parsing can throw
                                // JSONException; both show the same parse failure toast.
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                // Any code other than 1 shows the server's msg and leaves the user
                                // on this screen.
                                if (code == 1) {
                                    Intent intent = new Intent(RetrievePasswordActivity.this, VerifyMessageActivity.class);
                                    intent.putExtra("dealer", dealer);
                                    intent.putExtra("phone", phone);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(RetrievePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(RetrievePasswordActivity.this, "数据解析失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(RetrievePasswordActivity.this, "数据解析失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Reads both fields and checks emptiness before phone format. For example, an empty dealer
     * with a malformed phone shows only the fill-in message. It returns true only when both are
     * non-empty and the phone passes isMobile.
     */
    private boolean checkInfoValid() {
        dealer = dealerId.getText().toString();
        phone = phoneNumber.getText().toString();
        String hit = "";
        if (TextUtils.isEmpty(dealer) || TextUtils.isEmpty(phone)) {
            hit = "请填写相关信息！";
        } else if (!AccountValidUtils.isMobile(phone)) {
            hit = "请输入正确的手机号";
        } else {
            return true;
        }
        Toast.makeText(RetrievePasswordActivity.this, hit, Toast.LENGTH_SHORT).show();
        return false;
    }

}
