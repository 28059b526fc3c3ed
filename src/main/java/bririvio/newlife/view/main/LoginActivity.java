/*
 * Runs the login screen: it checks the typed account and password, then signs the user in through
 * one of two server calls chosen by the account's prefix. For a normal login it asks
 * VerifiedCheckActivity whether the dealer still needs verification. Depending on the answer and
 * on the user's flags, it sends the user to verification, the rules page, the password change
 * screen, or the main flow. Before the main flow starts, the token and credentials are saved to
 * SharedPreferences and the user and dealer rows are replaced in the local databases. A new intent
 * carrying name and password extras repeats the login without the form, and every submit tap also
 * fetches and caches a notice list.
 */
package bririvio.newlife.view.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.DealerDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.ManagerBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.custom.VerifiedDialog;
import bririvio.newlife.view.my.ModifyPasswordActivity;
import bririvio.newlife.view.web.WebRuleActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {


    public static int sequence = 1;

    @ViewInject(R.id.login_edit_account)
    EditText loginAccount;  //账号

    @ViewInject(R.id.login_edit_password)
    EditText loginPassword; //密码

    @ViewInject(R.id.login_text_ver)
    TextView login_text_ver; //版本号

    /**
     * The uppercased account from the last requestData call with a non-empty password. It drives
     * the JL prefix check and is stored as manager_account by the three-argument start2Main; until
     * that first call it stays null.
     */
    private String upper;

    /**
     * The result list from the last manager login that returned code 1; it is passed to
     * ManagerListActivity as a Serializable extra.
     */
    List<ManagerBean.Result> managerList = null;

    /**
     * The most recent successful LoginBean, assigned in both login paths once a user record is
     * present.
     */
    LoginBean loginBeanTemp;

    /**
     * The user record from the latest code-1 login. showVerifiedDialog and the verification
     * callbacks read its dealer id later, so it must already be set when those run.
     */
    LoginBean.ResultBean.UserinfoBean userinfoBean;

    private final int REQUEST_CODE_EXTENAL = 122;

    /**
     * 登录按钮
     * <p>
     * 忘记密码按钮
     *
     * @param view
     */
    @Event({R.id.login_btn_submit, R.id.login_forget_password})
    private void onClick(View view) {

        // Submit starts two separate asynchronous jobs: the login request and the notice fetch.
        // getTextString runs even when requestData stops at an empty field and only shows a toast.
        switch (view.getId()) {
            case R.id.login_btn_submit:
                Log.i(TAG, "…………");
                requestData();
                getTextString();

                break;
            case R.id.login_forget_password:
                Intent intent = new Intent(this, RetrievePasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label always begins with "Beta v". If getAppVersionName returns an empty string, it
        // reads just "Beta v".
        login_text_ver.setText("Beta v" + getAppVersionName());
    }

    /**
     * Holds only the most recently shown VerifiedDialog, because each show method replaces it;
     * onDestroy dismisses that one instance.
     */
    VerifiedDialog dialog;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is called first so that getIntent returns this new intent rather than the one
        // that first launched the activity.
        setIntent(intent);
        Intent intent1 = getIntent();
        final String name = intent1.getStringExtra("name");
        final String password = intent1.getStringExtra("password");
        // The silent re-login runs only when both extras are non-empty; otherwise the new intent
        // does nothing beyond replacing the stored intent.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
            showDialog();
            getApiService().login(name, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LoginBean>() {
                        @Override
                        public void onCompleted() {
                            closeDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            closeDialog();
                            Toast.makeText(LoginActivity.this, "数据访问失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(final LoginBean loginBean) {
                            // A code of 1 means success; any other code shows the server's msg.
                            // Unlike the form login, this path does not check isdel, issure or
                            // isChangePwd before going to the main flow.
                            if (loginBean.getCode() == 1) {
                                userinfoBean = loginBean.getResult().getUserinfo();
                                if (userinfoBean == null) {
                                    return;
                                }
                                VerifiedCheckActivity.getVerifiedFromNet(LoginActivity.this,
                                        userinfoBean.getDealerid(),
                                        new VerifiedCheckActivity.VerifiedCheckCallBack() {
                                            @Override
                                            public void showToastDialog(String message) {
                                                showVerifiedToastDialog(message);
                                            }

                                            @Override
                                            public void error() {

                                            }

                                            @Override
                                            public void needVerified(boolean needVerified) {
                                                // loginBeanTemp is assigned inside the callback
                                                // here, but the form path assigns it before the
                                                // network check.
                                                loginBeanTemp = loginBean;
                                                if (needVerified) {
                                                    VerifiedCheckActivity.start(
                                                            LoginActivity.this,
                                                            userinfoBean.getDealerid());
                                                } else {
                                                    // This path uses the three-argument start2Main, so
                                                    // it saves the name and password from the intent and
                                                    // also marks the session as a manager one.
                                                    start2Main(loginBean, name, password);
                                                }
                                            }

                                            @Override
                                            public void showDialog(String message) {
                                                showVerifiedDialog(message);
                                            }
                                        });
                            } else {
                                Log.i(TAG, loginBean.getMsg());
                                Toast.makeText(LoginActivity.this, loginBean.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }

    /**
     * Shows a dialog whose button opens VerifiedCheckActivity for the current userinfoBean's
     * dealer. The listener reads the field when it is clicked, so it uses whatever login response
     * set it most recently.
     */
    public void showVerifiedDialog(String msg) {
        dialog = new VerifiedDialog(this, msg, new VerifiedDialog.Listener() {
            @Override
            public void onClick() {
                VerifiedCheckActivity.start(LoginActivity.this, userinfoBean.getDealerid());
            }
        });
        dialog.show();
    }

    public void showVerifiedToastDialog(String msg) {
        // Passing a null listener makes this an informational dialog with no navigation.
        dialog = new VerifiedDialog(this, msg, null);
        dialog.show();
    }

    /**
     * Takes the credentials as arguments rather than reading the form, so the onNewIntent path can
     * pass the extras it received. Besides the common steps, it sets isManager to true and stores
     * upper as manager_account. Those two values are written after startActivity but before
     * finish, while still on this thread.
     */
    private void start2Main(LoginBean loginBean, String name, String password) {
        SharedPreferencesUtils.setParam(this, "token", loginBean.getResult().getToken());
        SharedPreferencesUtils.setParam(this, "userid", name);
        SharedPreferencesUtils.setParam(this, "password", password);
        UserDb userDb = new UserDb();
        // delAll runs before save, so each table holds only this login's user and dealer, never
        // one left over from an earlier account.
        userDb.delAll();
        userDb.save(loginBean.getResult().getUserinfo());
        userDb.dbClose();
        DealerDb dealerDb = new DealerDb();
        dealerDb.delAll();
        dealerDb.save(loginBean.getResult().getDealer());
        dealerDb.dbClose();
        startActivity(new Intent(this, LaunchActivity.class));
        SharedPreferencesUtils.setParam(this, "isManager", true);
        SharedPreferencesUtils.setParam(this, "manager_account", upper);
        finish();
    }

    /**
     * The form-login variant. It reads the account and password straight from the EditTexts, so
     * their text must still match what was sent to the server, and it writes no manager flags.
     */
    private void start2Main(LoginBean loginBean) {
        SharedPreferencesUtils.setParam(this, "token", loginBean.getResult().getToken());
        SharedPreferencesUtils.setParam(this, "userid", loginAccount.getText().toString());
        SharedPreferencesUtils.setParam(this, "password", loginPassword.getText().toString());
        UserDb userDb = new UserDb();
        userDb.delAll();
        userDb.save(loginBean.getResult().getUserinfo());
        userDb.dbClose();
        DealerDb dealerDb = new DealerDb();
        dealerDb.delAll();
        dealerDb.save(loginBean.getResult().getDealer());
        dealerDb.dbClose();
        startActivity(new Intent(this, LaunchActivity.class));
        finish();
    }

    /**
     * Builds a tag set from the dealer's sdealerid plus role labels chosen by the work code: "0"
     * adds two labels, "1" and "2" add one each, and any other value adds none. It then reports
     * the JPush registration ID to the server with the stored token and the platform "android". If
     * the registration ID is empty, no request is sent.
     */
    private void setJpush(LoginBean.ResultBean.UserinfoBean getUser, LoginBean.ResultBean.DealerBean dealerBean) {
        Set<String> tags = new HashSet<>();
        tags.add(dealerBean.getSdealerid());
        switch (getUser.getWork()) {
            case "0":
                tags.add("经销商");
                tags.add("测试经销商");
                break;
            case "1":
                tags.add("实习经销商");
                break;
            case "2":
                tags.add("店销员");
                break;
        }
        String alias = JPushInterface.getRegistrationID(this);
        if (!TextUtils.isEmpty(alias)) {
            // The token comes from SharedPreferences, so it must already have been saved; the form
            // path saves it before calling this method.
            NetworkManager.getApiService()
                    .record(
                            (String) SharedPreferencesUtils.getParam(this, "token", ""),
                            alias,
                            "android")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * Shared observer for the push-registration call. Only transport errors are visible to the
     * user, as a toast; both server response callbacks ignore the result.
     */
    BaseObserver<BaseResponses> observer = new BaseObserver<BaseResponses>() {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtil.show(LoginActivity.this, "网络错异常");
        }

        @Override
        public void onNextResponse(BaseResponses baseResponses) {

        }

        @Override
        public void onErrorResponse(BaseResponses baseResponses) {

        }
    };

    /**
     * 网络请求数据
     */
    private void requestData() {
        // Validation stops at the first empty field: an empty account gives the account message
        // without reading the password. The chosen message is shown once at the end of the method.
        String account = loginAccount.getText().toString();   //得到账号
        String message = null;
        if (TextUtils.isEmpty(account)) {
            message = "账号不能为空";
        } else {
            final String password = loginPassword.getText().toString();  //得到密码
            if (!TextUtils.isEmpty(password)) {

                // Uppercasing makes the prefix test case-insensitive. For example, "jl008" becomes
                // "JL008" and takes the manager branch, while the request itself still sends the
                // account as typed.
                upper = account.toUpperCase();

                //请求登录
                showDialog();

                //登陆的时候判断账号是否是JL开头
                if (upper.startsWith("JL")) {

                    //当账号是以JL开头的时候，调用经理接口
                    getApiService().managerLogin(account, password)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ManagerBean>() {
                                @Override
                                public void onCompleted() {
                                    closeDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    closeDialog();
                                    Toast.makeText(LoginActivity.this, "数据访问失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(ManagerBean managerBean) {

                                    if (managerBean != null) {

                                        // Code 0 shows the server message and code 1 opens the
                                        // manager list. Any other code, or a null bean, gives no
                                        // feedback beyond closing the dialog.
                                        if (managerBean.getCode() == 0) {
                                            Toast.makeText(LoginActivity.this, managerBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        } else if (managerBean.getCode() == 1) {
                                            managerList = managerBean.getResult();

                                            Intent intent = new Intent(LoginActivity.this, ManagerListActivity.class);
                                            intent.putExtra("managerList", (Serializable) managerList);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                } else {

                    getApiService().login(account, password)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<LoginBean>() {
                                @Override
                                public void onCompleted() {
                                    closeDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    closeDialog();
                                    Toast.makeText(LoginActivity.this, "数据访问失败", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onNext(final LoginBean loginBean) {
                                    Toast toast = null;
                                    if (loginBean.getCode() == 1) {

                                        // The token is saved as soon as the code is 1, before the
                                        // isdel and verification checks, so it stays stored even
                                        // when those checks stop the login.
                                        SharedPreferencesUtils.setParam(LoginActivity.this, "token", loginBean.getResult().getToken());
                                        userinfoBean = loginBean.getResult().getUserinfo();
                                        if (userinfoBean == null) {
                                            return;
                                        }
                                        // An isdel value of "1" means the account is treated as
                                        // deleted: a toast is shown and no verification request is
                                        // made.
                                        if ("1".equals(userinfoBean.getIsdel())) {
                                            Toast.makeText(LoginActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        loginBeanTemp = loginBean;
                                        VerifiedCheckActivity.getVerifiedFromNet(LoginActivity.this,
                                                userinfoBean.getDealerid(),
                                                new VerifiedCheckActivity.VerifiedCheckCallBack() {
                                                    @Override
                                                    public void showToastDialog(String message) {
                                                        showVerifiedToastDialog(message);
                                                    }

                                                    @Override
                                                    public void error() {

                                                    }

                                                    @Override
                                                    public void needVerified(boolean needVerified) {
                                                        if (needVerified) {
                                                            VerifiedCheckActivity.start(
                                                                    LoginActivity.this,
                                                                    userinfoBean.getDealerid());
                                                        } else {
                                                            // Decision table when no verification is needed.
                                                            // With issure "1" and isChangePwd "1", the user goes
                                                            // to the main flow and push is set up. With issure
                                                            // "1" and any other isChangePwd, the user goes to
                                                            // ModifyPasswordActivity with the token and
                                                            // isFromLogin set to true. With issure other than
                                                            // "1", the user goes to WebRuleActivity with the
                                                            // credentials and the whole result.
                                                            if (userinfoBean.getIssure().equals("1")) {
                                                                if (userinfoBean.getIsChangePwd().equals("1")) {
                                                                    start2Main(loginBean);
                                                                    // setJpush must run after start2Main, because
                                                                    // getUser_2 and getDealer read back the rows
                                                                    // start2Main just saved.
                                                                    setJpush(getUser_2(), getDealer());
                                                                } else {
                                                                    mOperation.addParameter("token", loginBean.getResult().getToken());
                                                                    mOperation.addParameter("isFromLogin", true);
                                                                    mOperation.forward(ModifyPasswordActivity.class);
                                                                }
                                                            } else {
                                                                // The name and password are passed along with the
                                                                // token and result, which lets the receiving screen
                                                                // carry out the login once the rules are handled.
                                                                Intent intent = new Intent(LoginActivity.this, WebRuleActivity.class);
                                                                intent.putExtra("token", loginBean.getResult().getToken());
                                                                intent.putExtra("name", loginAccount.getText().toString());
                                                                intent.putExtra("password", loginPassword.getText().toString());
                                                                intent.putExtra("result", loginBean.getResult());
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void showDialog(String message) {
                                                        showVerifiedDialog(message);
                                                    }
                                                });
                                    } else {
                                        Log.i(TAG, loginBean.getMsg());
                                        toast = Toast.makeText(LoginActivity.this, loginBean.getMsg(), Toast.LENGTH_LONG);
                                    }


                                    // Only the non-success branch assigns toast, so this shows the
                                    // server message only for codes other than 1.
                                    if (toast != null) {
                                        toast.show();
                                        return;
                                    }

                                }
                            });
                }
            } else {
                message = "密码不能为空";
            }
        }

        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the installed package's versionName. It returns an empty string when the name is
     * null or empty, or when the lookup throws, because the catch falls through to the initial "".
     */
    public String getAppVersionName() {
        // 获取packagemanager的实例
        String versionName = "";
        try {

            PackageManager packageManager = getPackageManager();
            // getPackageName()是当前应用的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            }
            return "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Fetches the notice list and, when the JSON code is 1, replaces the whole "gonggao"
     * preferences file with the raw response body under "msg". On a non-1 code, bad JSON or a
     * failed request, the earlier cached value stays.
     */
    public void getTextString() {
        RequestParams params = new RequestParams();
        final String url = "http://api.shop-app.example/NewApi/getGgList";
        Server server = new Server();
        server.getConnect(this, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform's default charset before JSON parsing.
                String body = new String(responseBody);
                Log.i("text", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getInt("code") == 1) {
                        List<String> list = new ArrayList<>();
                        SharedPreferences.Editor editor = getSharedPreferences("gonggao", MODE_PRIVATE).edit();
                        // clear before putString means only the latest body survives in that file.
                        // apply writes it asynchronously, without blocking the UI thread.
                        editor.clear();
                        editor.putString("msg", new String(responseBody));
                        editor.apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Returns whatever UserDb.find yields from the local user table, which start2Main has just
     * refilled when setJpush calls this.
     */
    private LoginBean.ResultBean.UserinfoBean getUser_2() {
        UserDb userDb = new UserDb();
        return userDb.find();
    }

    /**
     * Returns whatever DealerDb.find yields from the local dealer table, which start2Main fills in
     * the same way.
     */
    private LoginBean.ResultBean.DealerBean getDealer() {
        DealerDb dealerDb = new DealerDb();
        return dealerDb.find();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last VerifiedDialog, if one was created, before the activity is torn down,
        // so its window does not outlive the activity. Earlier dialogs replaced in the field are
        // not dismissed here.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
