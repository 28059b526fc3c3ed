/*
 * The base web screen reads url, title and isGoShare from the launching Intent, configures the
 * WebView, then loads the url. Links clicked inside the page stay in this WebView, and the back
 * key walks the page history before closing the screen. When no title extra is given, the page's
 * own title fills the title bar. The share button sends the current address, which may differ from
 * the starting url after navigation, through a system chooser. Subclasses reuse this flow, and the
 * WebView is destroyed with the activity.
 */
package bririvio.newlife.view.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 网页：打开 "url"，标题栏显示 "title"（为空时显示网页自己的标题）；
 * "isGoShare" 为 true 时显示分享按钮，分享当前网址。
 */
@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_menu_right)
    ImageView iv_menu_right;//分享
    @ViewInject(R.id.webview)
    WebView webview;

    /**
     * Protected so subclasses can read the launch address and title.
     */
    protected String url;
    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        tv_title.setText(title);
        iv_menu_right.setVisibility(intent.getBooleanExtra("isGoShare", false) ? View.VISIBLE : View.GONE);
        // Settings and clients must be in place before loadUrl, or the first page would load
        // without JavaScript and its links would leave the app.
        initWebView();
        webview.loadUrl(url);
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode scales pages built for desktop widths to fit the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //页面内的链接仍在本页打开
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells WebView the app has handled the navigation, having loaded
                // the url here itself.
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
                // A non-empty title extra always wins over titles reported by the page.
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText(webTitle);
                }
            }
        });
    }

    @Event({R.id.back, R.id.iv_menu_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_menu_right://分享
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, title);
                share.putExtra(Intent.EXTRA_TEXT, webview.getUrl());
                startActivity(Intent.createChooser(share, "分享"));
                break;
        }
    }

    /**
     * 返回键先在网页里后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
