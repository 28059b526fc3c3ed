/*
 * Shows the agreement page during login. On agreement it posts isSure with "1" on an IO thread and
 * parses the raw reply as JSON on the main thread. Login data arrives through Intent extras and
 * sits in fields until the server confirms with code 1; only then does continueLogin act on it.
 * Depending on the user's isChangePwd value, it either stores the credentials plus the user and
 * dealer records and opens LaunchActivity, or forwards to the password change screen in forced
 * mode. Declining or going back only closes the screen and stores nothing.
 */
package bririvio.newlife.view.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.IOException;
import java.util.Collections;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.DealerDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToolApp;
import bririvio.newlife.view.main.LaunchActivity;
import bririvio.newlife.view.main.LoginActivity;
import bririvio.newlife.view.my.ModifyPasswordActivity;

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
 * 登录时的用户协议（issure 不为 "1" 时由登录页打开）。
 * 同意后提交 NewApi/isSure，再按登录页的流程继续：需要改密码(isChangePwd 不为 "1")时去修改密码，
 * 否则保存登录信息并进入 LaunchActivity。
 * 登录页传入 token、name(账号)、password、result(LoginBean.ResultBean)。
 */
@ContentView(R.layout.activity_web_rule)
public class WebRuleActivity extends BaseActivity {

    /**
     * 协议页面
     */
    public static final String RULE_URL = "http://h5.shop-admin.example/admin/rule";

    @ViewInject(R.id.webview)
    WebView webview;

    private String token;
    private String name;
    private String password;
    private LoginBean.ResultBean result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        name = intent.getStringExtra("name");
        password = intent.getStringExtra("password");
        // The result must be present, because continueLogin reads the user info from it without a
        // null check.
        result = (LoginBean.ResultBean) intent.getSerializableExtra("result");

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links on the agreement page inside this WebView instead of
        // handing them to a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(RULE_URL);
    }

    @Event({R.id.back, R.id.web_rule_disagree, R.id.web_rule_agree})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            // Back and disagree share this case, and both end the flow without saving anything.
            case R.id.web_rule_disagree://不同意，回到登录页
                finish();
                break;
            case R.id.web_rule_agree:
                agree();
                break;
        }
    }

    /**
     * 提交同意
     */
    private void agree() {
        showDialog();
        getApiService().isSure("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        Toast.makeText(WebRuleActivity.this, "数据访问失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        closeDialog();
                        try {
                            // string() reads the whole body once and can throw IOException, and a
                            // body without code or msg throws JSONException. Both failures show
                            // the same generic error toast.
                            JSONObject obj = new JSONObject(responseBody.string());
                            if (obj.getInt("code") == 1) {
                                continueLogin();
                            } else {
                                Toast.makeText(WebRuleActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(WebRuleActivity.this, "数据访问失败", Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(WebRuleActivity.this, "数据访问失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 同意协议后，与登录页相同：先看是否需要修改密码，再保存登录信息进入
     */
    private void continueLogin() {
        // "1" takes the save-and-enter path; any other value, including null, goes to the forced
        // password change.
        if ("1".equals(result.getUserinfo().getIsChangePwd())) {
            SharedPreferencesUtils.setParam(this, "token", result.getToken());
            SharedPreferencesUtils.setParam(this, "userid", name);
            SharedPreferencesUtils.setParam(this, "password", password);
            UserDb userDb = new UserDb();
            // Each table is emptied before saving, so only the newly logged-in user and dealer
            // remain.
            userDb.delAll();
            userDb.save(result.getUserinfo());
            userDb.dbClose();
            DealerDb dealerDb = new DealerDb();
            dealerDb.delAll();
            dealerDb.save(result.getDealer());
            dealerDb.dbClose();
            startActivity(new Intent(this, LaunchActivity.class));
            // LaunchActivity has already been started when LoginActivity is handed to the app
            // manager.
            ToolApp.getAppManager().finishListActivity(Collections.singletonList(LoginActivity.class));
        } else {
            mOperation.addParameter("token", token);
            // ModifyPasswordActivity checks this boolean true with Boolean.TRUE.equals, which puts
            // it in the sign-in-again branch that stores nothing.
            mOperation.addParameter("isFromLogin", true);
            mOperation.forward(ModifyPasswordActivity.class);
        }
        // Both branches end here, so this screen does not remain once the server has accepted the
        // agreement.
        finish();
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
