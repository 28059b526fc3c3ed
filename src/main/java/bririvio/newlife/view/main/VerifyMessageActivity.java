/*
 * Verifies an SMS code for a phone number and then opens SetNewPasswordActivity. The intent
 * supplies "phone" and "dealer", and a code is sent as soon as a phone is present. A successful
 * send masks the number in the info text and starts a 120-second countdown that blocks resending.
 * The next-step button requires non-empty code text, then calls verifyCode. When the reply code is
 * 1, it opens the password screen with the same phone and dealer. Both requests run on the io
 * scheduler, deliver results on the main thread and keep the progress dialog up while pending.
 */
package bririvio.newlife.view.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_verify_message)
public class VerifyMessageActivity extends BaseActivity{
    @ViewInject(R.id.verify_code_message_info)
    TextView messageInfo;

    @ViewInject(R.id.verify_code_edit)
    EditText codeEdit;

    @ViewInject(R.id.send_verify_message)
    TextView sendMessage;
    private String phone;
    /**
     * The masked form of phone, built only after a successful send.
     */
    private String hidePhone;
    private String dealer;
    /**
     * Set by checkIsValid from the edit text and then sent by verifyCode, so checkIsValid must run
     * first.
     */
    private String verifyCode;
    /**
     * The running resend countdown; it is null until the first successful send and after
     * onDestroy.
     */
    private CountDownTimer cdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        dealer = intent.getStringExtra("dealer");
        phone = intent.getStringExtra("phone");
        // Without a phone nothing is sent automatically; the resend button still calls
        // sendVerifyCode.
        if (!TextUtils.isEmpty(phone)) {
            sendVerifyCode();
        }
    }

    private void sendVerifyCode() {
        showDialog();
        getApiService().sendMessage(phone, dealer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors only close the dialog; no message is shown.
                        closeDialog();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        closeDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseBody.string());

                            int status = jsonObject.getInt("code");
                            // Code 1 means the server sent the SMS; any other code shows the
                            // server's "msg" text.
                            if (status == 1) {
                                Toast.makeText(VerifyMessageActivity.this, "发送成功！", Toast.LENGTH_SHORT).show();
                                // The number keeps its first and last three characters. For
                                // example, 13812345678 becomes 138*****678. A phone shorter than
                                // three characters makes substring throw.
                                int length = phone.length();
                                String str1 = phone.substring(0, 3);
                                String str2 = phone.substring(length - 3, length);
                                StringBuilder sb = new StringBuilder(str1);
                                sb.append("*****" + str2);
                                hidePhone = sb.toString();
                                String str = "已将验证码发送至手机号" + hidePhone;
                                SpannableString spannableString = new SpannableString(str);
                                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF8C00"));
                                // Offset 11 is the length of the Chinese prefix, so only the
                                // masked number is coloured orange.
                                spannableString.setSpan(span, 11, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                messageInfo.setText(spannableString);
                                countDown();
                            } else {
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(VerifyMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Parse or read failures are only logged; the dialog is already closed
                            // above.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * xUtils binds these three view ids to this method through the annotation.
     */
    @Event(value = {R.id.verify_message_back, R.id.send_verify_message, R.id.verify_message_next_step})
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.verify_message_back:
                finish();
                break;
            case R.id.verify_message_next_step:
                // checkIsValid also stores the typed code in verifyCode, which the request below
                // reads.
                if (checkIsValid()) {
                    showDialog();
                    getApiService()
                            .verifyCode(phone, dealer, verifyCode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ResponseBody>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    closeDialog();
                                }

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    closeDialog();
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(responseBody.string());
                                        int status = jsonObject.getInt("code");
                                        if (status == 1) {
                                            // This activity is not finished, so going back from
                                            // the password screen returns here.
                                            Intent intent = new Intent(VerifyMessageActivity.this, SetNewPasswordActivity.class);
                                            intent.putExtra("phone", phone);
                                            intent.putExtra("dealer", dealer);
                                            startActivity(intent);
                                        } else {
                                            String msg = jsonObject.getString("msg");
                                            Toast.makeText(VerifyMessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    Toast.makeText(VerifyMessageActivity.this, "请正确填写验证码！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.send_verify_message:
                sendVerifyCode();
                break;
        }
    }

    /**
     * Accepts any non-empty text; it checks neither length nor digits.
     */
    private boolean checkIsValid() {
        verifyCode = codeEdit.getText().toString();
        if (!TextUtils.isEmpty(verifyCode)) {
            return true;
        } else {
            return false;
        }
    }

    private void countDown() {
        // The countdown runs 120000 ms with a tick every 1000 ms, and the resend button stays
        // disabled until onFinish.
        cdt = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long time) {
                // The label shows whole seconds left, truncated. For example, 45300 ms remaining
                // shows "45秒后重新发送".
                sendMessage.setText(time / 1000 + "秒后重新发送");
                sendMessage.setClickable(false);
                sendMessage.setBackgroundResource(R.drawable.send_message_button_unable);
                sendMessage.setTextColor(Color.parseColor("#cccccc"));
            }

            @Override
            public void onFinish() {
                // Restores the enabled look and clickability set before the countdown, so the user
                // can request a new code.
                sendMessage.setText("重新发送");
                sendMessage.setClickable(true);
                sendMessage.setBackgroundResource(R.drawable.send_message_button);
                sendMessage.setTextColor(Color.parseColor("#555555"));
            }
        };
        cdt.start();
    }
}
