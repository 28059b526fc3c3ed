/*
 * Collects a new password twice, checks that both fields are filled and equal, then sends it to
 * the server on an IO thread and handles the reply on the main thread. The isFromLogin flag is
 * read once in onCreate from the parameters of the opening screen and decides the success path.
 * From login it only tells the user to sign in again; otherwise it stores the new password under
 * "password" in shared preferences. Either success closes the screen, while a server code other
 * than 1 shows the server's message and keeps the screen open.
 */
package bririvio.newlife.view.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.PasswordBean;
import bririvio.newlife.utils.SharedPreferencesUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改密码（NewApi/modPasswd）。
 * 登录时强制修改（isFromLogin 为 true）：改完回到登录页用新密码登录；
 * 从个人信息进入：改完保存新密码，供“我的”页面重新登录使用。
 */
@ContentView(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseActivity {

    @ViewInject(R.id.modify_password_edit1)
    EditText password1;//新密码
    @ViewInject(R.id.modify_password_edit2)
    EditText password2;//确认密码
    private boolean isFromLogin;
    private String passwordStr1, passwordStr2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Boolean.TRUE.equals treats a missing or non-boolean parameter as false, so the branch
        // that stores the password is the default.
        isFromLogin = Boolean.TRUE.equals(mOperation.getParameter("isFromLogin"));
    }

    @Event({R.id.modify_password_back, R.id.modify_password_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_password_back:
                finish();
                break;
            case R.id.modify_password_submit:
                if (checkIsValid()) {
                    modifyPassword();
                }
                break;
        }
    }

    private boolean checkIsValid() {
        // Validation also copies both fields into the member strings that modifyPassword sends, so
        // it must run first.
        passwordStr1 = password1.getText().toString();
        passwordStr2 = password2.getText().toString();
        String msgStr = null;
        // The empty check comes first, so two empty fields report missing input rather than a
        // mismatch.
        if (TextUtils.isEmpty(passwordStr1) || TextUtils.isEmpty(passwordStr2)) {
            msgStr = "请输入必填项";
        } else if (!TextUtils.equals(passwordStr1, passwordStr2)) {
            msgStr = "两次密码输入不一致";
        }
        if (msgStr != null) {
            Toast.makeText(this, msgStr, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void modifyPassword() {
        // The progress dialog is closed in both onError and onNext, so neither outcome leaves it
        // showing.
        showDialog();
        getApiService().modPasswd(passwordStr1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PasswordBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        Toast.makeText(ModifyPasswordActivity.this, "数据访问失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(PasswordBean passwordBean) {
                        closeDialog();
                        // Code 1 means success; any other code shows the server's msg text and
                        // leaves the fields for another try.
                        if (passwordBean.getCode() == 1) {
                            if (isFromLogin) {
                                Toast.makeText(ModifyPasswordActivity.this, "修改密码成功，请用新密码登录", Toast.LENGTH_SHORT).show();
                            } else {
                                SharedPreferencesUtils.setParam(ModifyPasswordActivity.this, "password", passwordStr1);
                                Toast.makeText(ModifyPasswordActivity.this, "修改密码成功！", Toast.LENGTH_SHORT).show();
                            }
                            finish();
                        } else {
                            Toast.makeText(ModifyPasswordActivity.this, passwordBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
