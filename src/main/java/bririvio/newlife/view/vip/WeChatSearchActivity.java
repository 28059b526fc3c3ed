/*
 * Lists the account's WeChat fans and lets the user search them. onCreate first requests the full
 * list from the API service. On code 1 it shows the rows through WechatListAdapter and replaces
 * the local FansDb copy. The search box queries only that local copy, so a search finds only what
 * the last successful fetch stored. The progress dialog is shown and closed only while the window
 * holds focus, which onWindowFocusChanged tracks.
 */
package bririvio.newlife.view.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.FansDb;
import bririvio.newlife.model.FansBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_we_chat_search)
public class WeChatSearchActivity extends BaseActivity {

    @ViewInject(R.id.wechat_search_edt)
    EditText searchEdt;
    @ViewInject(R.id.wechat_search_list)
    RecyclerView wechatList;

    /**
     * Holds the last fetched list. Search results go into a local list and leave this field
     * unchanged.
     */
    List<FansBean.Result> data;
    private WechatListAdapter adapter;
    /**
     * Starts false and changes only through onWindowFocusChanged.
     */
    boolean hasFocus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initSearch();
    }

    private void initSearch() {
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on the keyboard's search action or a hardware Enter key. event may be null
                // for IME actions, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = searchEdt.getText().toString();
                    FansDb fansDb = new FansDb();
                    // A new FansDb is opened for each search, and findAll receives the raw box
                    // text, which may be an empty string.
                    List<FansBean.Result> data = fansDb.findAll(key);
                    // A null or empty result keeps the previous list on screen and shows a
                    // no-match toast.
                    if (data == null || data.size() == 0) {
                        Toast.makeText(WeChatSearchActivity.this, "没有相关信息", Toast.LENGTH_SHORT).show();
                    } else {
                        wechatList.setLayoutManager(new LinearLayoutManager(WeChatSearchActivity.this));
                        adapter = new WechatListAdapter(WeChatSearchActivity.this,data);
                        wechatList.setAdapter(adapter);
                        wechatList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
                    }
                }
                // Returning false lets the editor also run its default handling.
                return false;
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    private void initData() {
        if (hasFocus)showDialog();
        // The network call runs on the io scheduler and results come back on the main thread, so
        // the callbacks can touch views directly.
        getApiService().getFans()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FansBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hasFocus)closeDialog();
                        Toast.makeText(WeChatSearchActivity.this, "数据访问失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(FansBean info) {
                        if (hasFocus)closeDialog();
                        // Only code 1 counts as success. Any other code closes the dialog and
                        // shows nothing.
                        if (info.getCode() == 1) {
                            data = info.getResult();
                            wechatList.setLayoutManager(new LinearLayoutManager(WeChatSearchActivity.this));
                            adapter = new WechatListAdapter(WeChatSearchActivity.this,data);
                            wechatList.setAdapter(adapter);
                            wechatList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
                            //保存微信用户到本地
                            FansDb fansDb = new FansDb();
                            // The cache is cleared before saving so it holds just this fetch,
                            // which the search box reads later.
                            fansDb.delAll();
                            fansDb.save(data);
                            fansDb.dbClose();
                        }
                    }
                });
    }

    @Event(value = R.id.wechat_search_back)
    private void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.wechat_search_back:
                finish();
                break;
        }
    }

}
