/*
 * Lets the user set a new password for the phone and dealer passed in the starting Intent.
 * onCreate calls initData to read those two extras. The save button runs checkIsValid, which
 * copies both fields into passwordStr1 and passwordStr2. Only when that check passes does
 * setNewPassword send phone, dealer and passwordStr1 through the API service. The reply is handled
 * on the main thread: a JSON code of 1 opens the login screen, and anything else shows a toast.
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

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_set_new_password)
public class SetNewPasswordActivity extends BaseActivity {

    @ViewInject(R.id.set_new_password_edit1)
    EditText password1;
    @ViewInject(R.id.set_new_password_edit2)
    EditText password2;
    /**
     * passwordStr1 and passwordStr2 are filled only by checkIsValid, so setNewPassword relies on
     * that check having run first in the same click.
     */
    private String passwordStr1,passwordStr2,phone,dealer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Either extra is null if the caller did not put it, and it is then sent to the API as is.
        phone = intent.getStringExtra("phone");
        dealer = intent.getStringExtra("dealer");
    }

    @Event({R.id.save_new_password, R.id.set_new_password_back})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.save_new_password:
                if(checkIsValid()){
                   setNewPassword();
                }
                break;
            case R.id.set_new_password_back:
                finish();
                break;
        }
    }

    /**
     * Emptiness is tested before equality, so one blank field shows the required-fields message
     * rather than the mismatch one. The method returns true only when both fields are non-empty
     * and equal; for example "abc" and "abd" give a toast and false.
     */
    private boolean checkIsValid() {
        passwordStr1 = password1.getText().toString();
        passwordStr2 = password2.getText().toString();

        String msgStr = null;
        if (TextUtils.isEmpty(passwordStr1) || TextUtils.isEmpty(passwordStr2)) {
            msgStr = "请输入必填项";
        } else if (!TextUtils.equals(passwordStr1, passwordStr2)) {
            msgStr = "两次密码输入不一致";
        }
        if (TextUtils.isEmpty(msgStr)) {
            return TextUtils.equals(passwordStr1, passwordStr2);
        } else {
            Toast.makeText(this, msgStr, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private void setNewPassword() {
        showDialog();
        // The request runs on the io scheduler and the callbacks on the main thread, so the toasts
        // and startActivity below run on the UI thread.
        getApiService().setNewPass(phone, dealer, passwordStr1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    // Both the error path and the onNext path close the dialog, so the loading
                    // indicator is not left showing.
                    closeDialog();
                    Toast.makeText(SetNewPasswordActivity.this, "修改密码失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        closeDialog();
                        try {
                            // string() reads the body and may throw IOException, and a missing
                            // "code" or "msg" key throws JSONException; both cases fall through to
                            // the same failure toast below.
                            JSONObject obj = new JSONObject(responseBody.string());
                            int code = obj.getInt("code");
                            String msg = obj.getString("msg");
                            // Code 1 is the only success value; any other code shows the server's
                            // msg text as given.
                            if(code == 1){
                                Toast.makeText(SetNewPasswordActivity.this, "修改密码成功！", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(SetNewPasswordActivity.this,LoginActivity.class);
                                startActivity(intent);
                            }else{
                                Toast.makeText(SetNewPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SetNewPasswordActivity.this, "修改密码失败，请重试", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(SetNewPasswordActivity.this, "修改密码失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }
}
