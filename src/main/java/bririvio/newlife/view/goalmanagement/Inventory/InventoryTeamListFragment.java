/*
 * Shows a paged, pull-to-refresh list of MonthlyTeamListBean rows fetched with
 * getInventoryTeamList for one year. longTimeOperation resets to page 1 and requests it, the
 * load-more listener asks for the next page while mPage is below mTotal, and both hand their
 * results to the one shared observer, which uses isRefresh to choose between replacing and
 * appending rows. The year starts as the current calendar year and is replaced by 2003 events;
 * resuming, becoming visible, a swipe or such an event can start a fresh first-page load. Tapping
 * a row opens MonthlyDetailsActivity only when the stored user's work value is "0".
 */
package bririvio.newlife.view.goalmanagement.Inventory;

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
import bririvio.newlife.model.MonthlyTeamListBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.goalmanagement.Monthly.MonthlyDetailsActivity;
import bririvio.newlife.view.goalmanagement.Monthly.MonthlyTeamListadapter;

import org.greenrobot.eventbus.EventBus;

public class InventoryTeamListFragment extends LazyFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.vr_list)
    RecyclerView vrlist;
    //下拉悬浮条
    @BindView(R.id.suspension_tv)
    TextView mSuspensiontV;
    @BindView(R.id.suspension_bar)
    RelativeLayout mSuspensionBar;


    private MonthlyTeamListadapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * True while a first-page load is in flight; the shared observer reads it to pick replace or
     * append and to pick the failure path.
     */
    private boolean isRefresh = true;
    private int mCurrentPosition = 0;//悬浮条效果 当前位置
    private int mSuspensionHeight;//悬浮条高度

    /**
     * Page count from the last successful response; the load-more listener compares mPage against
     * it.
     */
    private int mTotal;
    /**
     * Page last requested: reset to 1 on each refresh, raised before each load-more request and
     * lowered again when that request fails.
     */
    private int mPage;
    /**
     * Sent with every request; replaced by the year in a 2003 event.
     */
    private int mYear;//年

    /**
     * Read once in initUI; its work value decides whether a row tap opens details.
     */
    private LoginBean.ResultBean.UserinfoBean user;

    /**
     * The bundle becomes the fragment's arguments; this class does not read them back.
     */
    public static InventoryTeamListFragment newInstance(Bundle bundle) {
        InventoryTeamListFragment shoppingListPosterFragment = new InventoryTeamListFragment();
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
    protected void initView(View view, Bundle savedInstanceState) {

        // Set before initUI so the first request already carries the current year.
        mYear = Calendar.getInstance().get(Calendar.YEAR);

        initUI();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onResume and onVisible load only once this flag is set, so no request is made before the
        // view exists.
        isFirst = true;
    }

    private void initUI() {

        // The user row is read once and the database closed straight away; later taps use this
        // cached copy.
        UserDb userDb = new UserDb();
        user = userDb.find();
        userDb.dbClose();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads from page 1 and keeps the swipe spinner showing until the
                // observer clears it.
                longTimeOperation(true);
            }
        });

        mAdapter = new MonthlyTeamListadapter(R.layout.item_main_team_target);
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

                // Only a work value of "0" opens the details screen, passing the tapped bean with
                // type 1 and tab 3; any other value shows a toast and nothing opens.
                if ("0".equals(user.getWork())) {
                    MonthlyTeamListBean listBean = mAdapter.getItem(position);
                    if (listBean != null) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putInt("tab", 3);//不规范。。。
                        bundle.putSerializable("data", listBean);

                        ActivityUtils.easyStartActivity(getContext(), MonthlyDetailsActivity.class, bundle);
                    }
                } else {
                    ToastUtil.show(getContext(), "非经销商无法修改");
                }


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onEvent reads this flag, so a year change reloads only while the fragment is resumed.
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

    private boolean isFirst = false;
    private boolean onResume = false;

    @Override
    protected void onVisible() {
        super.onVisible();
        if (getContext() != null && isVisible && isFirst) {
            // Loads without the swipe spinner, then posts a sticky 2000 event with the current
            // year; being sticky, the event is also delivered to subscribers that register after
            // it was posted.
            this.longTimeOperation(false);
            EventBus.getDefault().postSticky(new EventBusTypeObj<>(2000, new GoalManagementBean(mYear)));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ercyclerview;
    }

    /**
     * Starts a first-page load. The progress dialog is always shown; isDialog only decides whether
     * the swipe spinner shows too. Load-more is disabled until the response arrives so a scroll
     * cannot request page 2 while page 1 is still being replaced.
     */
    private void longTimeOperation(boolean isDialog) {

        showADialog("加载中......");
        if (isDialog) mSwipeRefreshLayout.setRefreshing(true);
        mPage = 1;
        isRefresh = true;
        mAdapter.setEnableLoadMore(false);
        mCurrentPosition = 0;
        // Sends the saved token (empty string if none), year and page; the call runs on the IO
        // scheduler, results arrive on the main thread, and the subscription is tied to the
        // fragment's lifecycle.
        NetworkManager
                .getApiService()
                .getInventoryTeamList((String) SharedPreferencesUtils.getParam(getContext(), "token", ""), mYear, mPage)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.<BaseResponses<List<MonthlyTeamListBean>>>bindFragment(lifecycle()))
                .subscribe(observer);
    }


    /**
     * Shared by refresh and load-more requests; isRefresh tells them apart, so only one request
     * should be pending at a time.
     */
    BaseObserver<BaseResponses<List<MonthlyTeamListBean>>> observer
            = new BaseObserver<BaseResponses<List<MonthlyTeamListBean>>>() {
        @Override
        public void onNextResponse(BaseResponses<List<MonthlyTeamListBean>>  VRListBeanBaseResponses) {
            closeADialog();
            // Taken from every successful response, so the page limit follows the latest reply.
            mTotal = VRListBeanBaseResponses.getTotal_page();
            mAdapter.setEnableLoadMore(true);//加载更多使能设置为true
            //刷新的话就是第一页数据进行设置
            if (isRefresh) {
                mAdapter.setNewData(VRListBeanBaseResponses.getResult());
                isRefresh = false;//恢复刷新设置
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // A load-more page is appended below the rows already shown.
                mAdapter.addData(VRListBeanBaseResponses.getResult());
            }
            mAdapter.loadMoreComplete();//加载完成

        }

        @Override
        public void onErrorResponse(BaseResponses<List<MonthlyTeamListBean>> VRListBeanBaseResponses) {
            closeADialog();
            // Captured before isRefresh is reset, because the checks below need to know which kind
            // of request failed.
            boolean isLoadMore = !isRefresh;
            if (isRefresh) {
                isRefresh = false;//恢复刷新设置
                mSwipeRefreshLayout.setRefreshing(false);
            }
            //404表示没有更多数据
            if (VRListBeanBaseResponses.getCode() == 404) {
                // Ends load-more for both a failed refresh and a failed load-more.
                mAdapter.loadMoreEnd();
            } else if (isLoadMore) {
                // Rolling back lets the next load-more ask for the same page again: with mPage at
                // 2 after a failed request it returns to 1, and the retry asks for 2.
                mPage = mPage - 1;
                mAdapter.loadMoreFail();
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtil.show(getContext(), "网络错误请稍后再试");
            closeADialog();
            // A failed refresh leaves the old rows in place; a failed load-more rolls the page
            // back as in onErrorResponse.
            if (isRefresh) {
                isRefresh = false;//恢复刷新设置
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mPage = mPage - 1;
                mAdapter.loadMoreFail();
            }
        }
    };


    BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            Log.e("", "mPage" + mPage + " mTotal" + mTotal);
            // With mTotal 3, mPage 2 requests page 3; once mPage is 3 the adapter is told there is
            // nothing more.
            if (mPage < mTotal) {
                mPage = mPage + 1;
                NetworkManager
                        .getApiService()
                        .getInventoryTeamList((String) SharedPreferencesUtils.getParam(getContext(), "token", ""), mYear, mPage)
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.<BaseResponses<List<MonthlyTeamListBean>>>bindFragment(lifecycle()))
                        .subscribe(observer);
            } else {//这里应该声明一个成员变量用作加载标识
                mAdapter.loadMoreEnd();
            }
        }
    };

    @Override
    public void onEvent(EventBusTypeObj busObj) {
        super.onEvent(busObj);
        // Only 2003 events change this list's year.
        if (busObj.getMsg() == 2003) {
            mYear = ((GoalManagementBean) busObj.getObject()).getYear();
            // When not resumed and visible, only the year is stored and the next load uses it.
            if (onResume && isVisible) {
                this.longTimeOperation(true);
            }
        }
    }


}
