/*
 * Shows a searchable, paged list of activities. requestData asks for page currentPage filtered by
 * searchContent and appends the results to activityItemModelList, which is the same list the
 * adapter reads. The load-more footer moves to the next page while pages remain. The search field
 * resets the page, the total and the list before fetching again. onCreate must create the list and
 * the adapter before the first requestData, because the response handler writes into both.
 */
package bririvio.newlife.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.ActivityListModel;
import bririvio.newlife.utils.ToolString;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_activity_list)
public class ActivityListActivity extends BaseActivity {

    @ViewInject(R.id.activity_list)
    RecyclerView activityList;
    @ViewInject(R.id.activity_search_et)
    private TextView searchET;
    private ActivityListItemAdapter adapter;
    /**
     * Passed to the adapter as the same instance. It is only changed in place (addAll, clear) so
     * that the adapter keeps seeing it.
     */
    private List<ActivityListModel.ActivityItemModel> activityItemModelList;

    private Activity context;

    /**
     * Pages are numbered from 1.
     */
    private int currentPage;
    /**
     * Set to 0 until a successful response reports the page count.
     */
    private int totalPages;
    private String searchContent;
    private RefreshLayout refreshLayout;

    /**
     * Set when the user submits a search. It is cleared only when that search returns nothing, so
     * the "not found" dialog appears once per empty search.
     */
    private boolean isSearching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        totalPages = 0;
        currentPage = 1;
        searchContent = "";
        isSearching = false;
        context = this;
        refreshLayout = (RefreshLayout) findViewById(R.id.activityListLayout);
        // Pull-down refresh is turned off, so the only way to load more is the footer at the
        // bottom.
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging stops when the current page equals the last known total, or while no
                // response has given a total yet (totalPages 0).
                if (totalPages <= 1) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // For example, with 3 pages in total, being on page 3 ends loading, while being on
                // page 2 goes on to request page 3.
                if (totalPages == currentPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is advanced before the request, so requestData sends the new page
                // number.
                currentPage = currentPage + 1;

                Log.e("currentPage = ", String.valueOf(currentPage));

                requestData();

            }
        });

        activityItemModelList = new ArrayList<>();
        adapter = new ActivityListItemAdapter(this, activityItemModelList);
        activityList.setLayoutManager(new LinearLayoutManager(this));
        activityList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
        activityList.setAdapter(adapter);

        requestData();

        // Only installs the search-field listener. It makes no request of its own.
        search();

    }

    @Event({R.id.activity_list_back})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_list_back:
                finish();
                break;
            default:
                break;
        }

    }

    private void requestData() {
        Log.e("ActivityListActivity","进入。。。。。requestData");
        // Every requestData opens the dialog, including load-more requests. It is closed in
        // onCompleted or onError.
        showDialog();
        getApiService().getActivityList(currentPage, searchContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityListModel>() {
                    @Override
                    public void onCompleted() {
                        if (this != null && !context.isFinishing()) {
                            closeDialog();
                        }
                        // finishLoadMore is called on every outcome so that the footer spinner
                        // stops whether the request succeeds, fails or returns another code.
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (this != null && !context.isFinishing()) {
                            closeDialog();
                        }
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onNext(ActivityListModel activityListModel) {
                        // A non-200 code leaves the list and totalPages unchanged.
                        if (activityListModel.getCode() == 200) {
                            List<ActivityListModel.ActivityItemModel> datalist = activityListModel.getResult();
                            if(datalist != null && datalist.size()>0){
                                activityItemModelList.addAll(datalist);
                            }

                            Log.i("data size ==  ", String.valueOf(datalist == null ? 0 : datalist.size()));

                            // Only an empty result during a search brings up the dialog. An empty
                            // later page from the footer does not.
                            if ((datalist == null || datalist.size() == 0) && isSearching) {
                                isSearching = false;
                                new AlertDialog.Builder(ActivityListActivity.this)
                                        .setTitle("提示")
                                        .setMessage("没有搜索到该活动")
                                        .setNegativeButton("取消", null)
                                        .setCancelable(false)
                                        .show();
                            }

                            // Notifies the whole list: a search's hits replace the rows, a page's are appended.
                            adapter.notifyDataSetChanged();
                            // Updated on each successful response, so onLoadMore always checks
                            // against the most recently reported total.
                            totalPages = activityListModel.getTotal_page();
                        }

                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void search() {
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Identifier of the action. This will be either the identifier you supplied,
                // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    // The condition above reads as "search action, or a non-null key event that is
                    // Enter pressed down", because && binds tighter than ||. Blank text searches
                    // with the same empty query as the first load.
                    if (ToolString.isNoBlankAndNoNull(v.getText().toString())) {
                        searchContent = v.getText().toString();
                    } else {
                        searchContent = "";
                    }

                    // Resetting totalPages to 0 makes the footer stop until the search response
                    // reports a new total. Clearing the list makes the results replace the old
                    // rows instead of being appended to them.
                    currentPage = 1;
                    totalPages = 0;
                    isSearching = true;

                    activityItemModelList.clear();

                    requestData();

                    // Returning true consumes the action, so the keyboard does not go on to its
                    // default handling.
                    return true;
                }
                return false;
            }
        });

    }
}
