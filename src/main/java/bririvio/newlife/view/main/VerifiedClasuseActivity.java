/*
 * Shows an agreement text fetched from the server inside a WebView. The two static starters choose
 * which text through a "type" extra, set to "clause" or "agent". onCreate stores that type and
 * sets up the WebView, then calls getVerifiedClause. That method posts the type, reads the
 * "result" string from the JSON reply and passes it to a CallBack, which wraps it in an html body
 * and loads it. A progress dialog is shown while the request runs, and failures show as a toast.
 */
package bririvio.newlife.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifiedClasuseActivity extends BaseActivity {

    ImageView stock_img_back;

    WebView webview;

    String type;

    /**
     * Opens the page with type "clause"; the type becomes the request parameter that selects the
     * text.
     */
    public static void startClasuse1(BaseActivity activity) {
        Intent ins = new Intent(activity, VerifiedClasuseActivity.class);
        ins.putExtra("type", "clause");
        activity.startActivity(ins);
    }

    /**
     * Opens the page with type "agent", which selects a different server text.
     */
    public static void startClasuse2(BaseActivity activity) {
        Intent ins = new Intent(activity, VerifiedClasuseActivity.class);
        ins.putExtra("type", "agent");
        activity.startActivity(ins);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_clause);
        // This must be assigned before getVerifiedClause runs below, because the request sends it.
        // It is null if the activity was started without one of the static starters.
        type = getIntent().getStringExtra ("type");
        stock_img_back = findViewById(R.id.stock_img_back);
        stock_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webview = findViewById(R.id.webview);

        WebSettings webSettings = webview.getSettings();
        // The fetched HTML is shown as static markup: scripts, file access, zoom, wide viewport
        // and extra windows are all turned off.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes each resource load go to the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        getVerifiedClause(this, new CallBack() {
            @Override
            public void getContent(String str) {
                // The server string is treated as an HTML fragment and placed inside a body
                // element.
                String str_ = "<html><body>"+str+"</body></html>";
                // With a null base URL the page loads as about:blank, so relative links in the
                // fragment have no origin to resolve against.
                webview.loadDataWithBaseURL(null,str_,"text/html","utf-8",null);
            }
        });
    }

    /**
     * Receives the text extracted from the server reply; getVerifiedClause calls it at most once
     * per request.
     */
    public interface CallBack {
        void getContent(String str);
    }

    /**
     * Shows the dialog, sends the current type and closes the dialog in both response paths. On
     * success the callback receives the "result" field, or an empty string if parsing fails.
     */
    public void getVerifiedClause(BaseActivity activtiy, final CallBack callBack){
        showDialog();
        RequestParams xutils_params  = new RequestParams();
        xutils_params.put("type", type);
        Server server = new Server();
        server.getConnect(activtiy, "http://api.app.example/vrpc/mykj/identityAuthentication/getInfo", xutils_params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                closeDialog();
                // An empty body ends here with a toast, and the callback is not called, so the
                // WebView stays blank.
                if (bytes == null || bytes.length == 0) {
                    showErrorstring("请求异常，请重试！");
                    return;
                }
                // Starts empty so that a JSON or encoding failure still reaches the callback with
                // "", which loads an empty page instead of leaving the old one.
                String data = "";
                try {
                    JSONObject jso = new JSONObject(new String(bytes, "utf-8"));
                    if (jso != null) {
                        data = jso.getString("result");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                callBack.getContent(data);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Closes the dialog first so a failed request does not leave the spinner up; the
                // callback is not called.
                closeDialog();
                throwable.printStackTrace();
                showErrorstring("请求异常，请重试！");
            }
        });
    }

    /**
     * Posts the toast to the UI thread, so it can be called from whichever thread the response
     * handler runs on.
     */
    private void showErrorstring(final String errorstring) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(VerifiedClasuseActivity.this, errorstring);
            }
        });
    }

}
