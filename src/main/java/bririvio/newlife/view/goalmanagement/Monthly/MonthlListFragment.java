/*
 * Shows a paged, pull-to-refresh list of MonthlyListBean rows fetched with getMonthlyList for one
 * year and one tab code. The "tab" argument (0, 1 or 2) is turned into the request code "t", "s"
 * or "d" in initView. longTimeOperation resets to page 1, the load-more listener asks for the next
 * page while mPage is below mTotal, and both feed one shared observer that uses isRefresh to
 * replace or append rows. The year starts as the current calendar year and is replaced by 2001
 * events; resuming, becoming visible, a swipe or such an event can reload page 1.
 */
package bririvio.newlife.view.goalmanagement.Monthly;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.EventBusTypeObj;
import bririvio.newlife.base.LazyFragment;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.GoalManagementBean;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.MonthlyListBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class MonthlListFragment extends LazyFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.vr_list)
    RecyclerView vrlist;
    //下拉悬浮条
    @BindView(R.id.suspension_tv)
    TextView mSuspensiontV;
    @BindView(R.id.suspension_bar)
    RelativeLayout mSuspensionBar;


    private MonthListdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * True while a first-page load is in flight; the shared observer reads it to pick replace or
     * append and the failure path.
     */
    private boolean isRefresh = true;
    private int mCurrentPosition = 0;//悬浮条效果 当前位置
    private int mSuspensionHeight;//悬浮条高度

    /**
     * Page count from the last successful response, checked by the load-more listener.
     */
    private int mTotal;
    /**
     * Page last requested: 1 after a refresh, raised before each load-more, lowered when a
     * load-more fails.
     */
    private int mPage;
    /**
     * Sent with every request; replaced by the year in a 2001 event.
     */
    private int mYear;//年

    /**
     * Also forwarded to the details screen and checked on tap: 2 blocks opening details.
     */
    private int tabInt;//tab
    private String tab;//请求参数：t、s、d


    /**
     * Read once in initUI; its work value gates opening details.
     */
    private LoginBean.ResultBean.UserinfoBean user;


    public static MonthlListFragment newInstance(Bundle bundle) {
        MonthlListFragment shoppingListPosterFragment = new MonthlListFragment();
        shoppingListPosterFragment.setArguments(bundle);
        return shoppingListPosterFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    protected void initData() {


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirst = true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Set before initUI so the first request carries the current year.
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        tabInt = 0;
        // Arguments are read only when present; any tab value other than 0, 1 or 2 falls back to
        // "t".
        if (getArguments() != null) {
             tabInt = getArguments().getInt("tab", 0);
            switch (tabInt) {
                case 0:
                    tab = "t";
                    break;
                case 1:
                    tab = "s";
                    break;
                case 2:
                    tab = "d";
                    break;
                default:
                    tab = "t";
                    break;
            }
        }


        initUI();
    }

    private boolean isFirst = false;//fragment已经初始化
    private boolean onResume = false;//fragment已经是onResume状态

    @Override
    public void onResume() {
        super.onResume();
        onResume = true;
        // Each resume with a created, visible view reloads page 1 with the swipe spinner.
        if (getContext() != null && isVisible && isFirst) {
            this.longTimeOperation(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onResume = false;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (getContext() != null && isVisible && isFirst) {
            // Loads without the swipe spinner, then posts a sticky 2000 event with the current
            // year; sticky events also reach subscribers that register later.
            this.longTimeOperation(false);
            EventBus.getDefault().postSticky(new EventBusTypeObj<>(2000, new GoalManagementBean(mYear)));
        }
    }

    private void initUI() {

        // The user is read once and the database closed at once; taps use this cached copy.
        UserDb userDb = new UserDb();
        user = userDb.find();
        userDb.dbClose();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads from page 1, keeping the spinner until the observer clears it.
                longTimeOperation(true);
            }
        });

        mAdapter = new MonthListdapter(R.layout.item_maintarget);
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, vrlist);//上拉加载监听，和recycleview绑定
        mAdapter.disableLoadMoreIfNotFullPage();//不满一页时关闭加载更多
        mAdapter.setPreLoadNumber(1);//距离末尾还剩几条时开始预加载
        mAdapter.setEnableLoadMore(false);//加载完成之前不要开启上拉加载，先系统加载一边数据

        mLayoutManager = new LinearLayoutManager(getContext());
        vrlist.setLayoutManager(mLayoutManager);
        vrlist.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A work value other than "0" shows a toast; with "0", tab 2 returns without any
                // message, and other tabs open details with type 0 and this fragment's tab.
                if ("0".equals(user.getWork())) {

                    if (tabInt == 2){//驻店无法修改
                        return;
                    }
                    MonthlyListBean monthlyListBean = mAdapter.getItem(position);
                    if (monthlyListBean != null) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        bundle.putInt("tab", tabInt);
                        bundle.putSerializable("data", monthlyListBean);

                        ActivityUtils.easyStartActivity(getContext(), MonthlyDetailsActivity.class, bundle);
                    }
                } else {
                    ToastUtil.show(getContext(), "非经销商无法修改");
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ercyclerview;
    }

    /**
     * Starts a first-page load; the progress dialog always shows, and isDialog adds the swipe
     * spinner. Load-more stays disabled until the reply so a scroll cannot ask for page 2 while
     * page 1 is being replaced.
     */
    private void longTimeOperation(boolean isDialog) {
        showADialog("加载中......");
        if (isDialog) mSwipeRefreshLayout.setRefreshing(true);
        isRefresh = true;
        mPage = 1;
        mAdapter.setEnableLoadMore(false);
        mCurrentPosition = 0;
        // Sends the saved token (empty string if none), tab code, year and page; work runs on the
        // IO scheduler, results come back on the main thread, and the subscription follows the
        // fragment's lifecycle.
        NetworkManager
                .getApiService()
                .getMonthlyList((String) SharedPreferencesUtils.getParam(getContext(), "token", ""), tab, mYear, mPage)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.<BaseResponses<List<MonthlyListBean>>>bindFragment(lifecycle()))
                .subscribe(observer);
    }


    /**
     * Receives both refresh and load-more replies; isRefresh tells them apart.
     */
    BaseObserver<BaseResponses<List<MonthlyListBean>>> observer
            = new BaseObserver<BaseResponses<List<MonthlyListBean>>>() {
        @Override
        public void onNextResponse(BaseResponses<List<MonthlyListBean>> listBaseResponses) {

            closeADialog();
            // Read from every successful reply so the page limit follows the latest data.
            mTotal = listBaseResponses.getTotal_page();
            mAdapter.setEnableLoadMore(true);//加载更多使能设置为true
            //刷新的话就是第一页数据进行设置
            if (isRefresh) {
                mAdapter.setNewData(listBaseResponses.getResult());
                isRefresh = false;//恢复刷新设置
                mSwipeRefreshLayout.setRefreshing(false);
            } else {

                // Load-more pages are appended below the existing rows.
                mAdapter.addData(listBaseResponses.getResult());

            }
            mAdapter.loadMoreComplete();//加载完成
        }

        @Override
        public void onErrorResponse(BaseResponses<List<MonthlyListBean>> listBaseResponses) {
            closeADialog();
            // Saved before isRefresh is cleared, since the branches below depend on which request
            // failed.
            boolean isLoadMore = !isRefresh;
            if (isRefresh) {
                isRefresh = false;//恢复刷新设置
                mSwipeRefreshLayout.setRefreshing(false);
            }
            //404表示没有更多数据
            if (listBaseResponses.getCode() == 404) {
                // Both a failed refresh and a failed load-more end load-more on 404.
                mAdapter.loadMoreEnd();
            } else if (isLoadMore) {
                // Rolling back makes the retry ask for the same page: a failed page 3 leaves mPage
                // at 2, and the next load-more requests 3 again.
                mPage--;
                mAdapter.loadMoreFail();
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtil.show(getContext(), "网络错误请稍后再试");
            closeADialog();
            // A failed refresh keeps the rows already shown; a failed load-more rolls the page
            // back so it can be retried.
            if (isRefresh) {
                isRefresh = false;//恢复刷新设置
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mPage--;
                mAdapter.loadMoreFail();
            }
        }
    };


    BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            Log.e("", "mPage" + mPage + " mTotal" + mTotal);
            // With mTotal 2, mPage 1 requests page 2; at mPage 2 the adapter is told the list has
            // ended.
            if (mPage < mTotal) {
                mPage = mPage + 1;

                NetworkManager
                        .getApiService()
                        .getMonthlyList((String) SharedPreferencesUtils.getParam(getContext(), "token", ""), tab, mYear, mPage)
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.<BaseResponses<List<MonthlyListBean>>>bindFragment(lifecycle()))
                        .subscribe(observer);

            } else {//这里应该声明一个成员变量用作加载标识
                mAdapter.loadMoreEnd();
            }
        }
    };


    @Override
    public void onEvent(EventBusTypeObj busObj) {
        super.onEvent(busObj);
        // Only 2001 events change this list's year.
        if (busObj.getMsg() == 2001) {
            mYear = ((GoalManagementBean) busObj.getObject()).getYear();
            //如果视图已经可见重新加载列表数据
            if (onResume && isVisible) {
                this.longTimeOperation(true);
            }
        }
    }


}
