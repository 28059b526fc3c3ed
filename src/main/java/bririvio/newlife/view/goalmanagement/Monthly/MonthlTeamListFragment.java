/*
 * Shows a year's monthly team figures in a swipe-to-refresh RecyclerView, loaded page by page from
 * the API for the year held in mYear. longTimeOperation starts a fresh load from page 1, and the
 * load-more listener fetches the later pages. One shared observer handles both kinds of reply and
 * uses isRefresh to decide whether a reply replaces or extends the list. Loads start on resume or
 * when the fragment becomes visible after its view exists, and an EventBus event with code 2001
 * switches the year. Tapping a row opens MonthlyDetailsActivity only for users whose work value is
 * "0".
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
import bririvio.newlife.model.MonthlyTeamListBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class MonthlTeamListFragment extends LazyFragment {


    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.vr_list)
    RecyclerView vrlist;
    @BindView(R.id.suspension_tv)
    TextView mSuspensiontV;
    @BindView(R.id.suspension_bar)
    RelativeLayout mSuspensionBar;
    /**
     * The local user record, read once in initUI; its work value decides whether item clicks open
     * the details screen.
     */
    private LoginBean.ResultBean.UserinfoBean user;
    private LinearLayoutManager mLayoutManager;
    private MonthlyTeamListadapter mAdapter;

    /**
     * The page requested last. It is reset to 1 on each refresh and stepped back after a failed
     * load-more, so the same page is asked for again.
     */
    private int mPage;
    /**
     * Total page count from the latest successful reply; load-more stops once mPage reaches it.
     */
    private int mTotal;

    /**
     * True while a first-page load is in flight. It tells the shared observer to replace the list
     * and stop the refresh spinner instead of appending.
     */
    private boolean isRefresh = true;
    private int mCurrentPosition = 0;
    private int mSuspensionHeight;
    /**
     * Set once the view exists, so onResume and onVisible do not start a request before the bound
     * views are assigned.
     */
    private boolean isFirst = false;
    private int mYear;

    public static MonthlTeamListFragment newInstance(Bundle bundle) {
        MonthlTeamListFragment f = new MonthlTeamListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ercyclerview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Starts at the current calendar year; a 2001 event can replace it later.
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        initUI();
    }
    @Override
    protected void initData() {


    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isFirst = true;
    }

    private void initUI() {
        // The user row is read from the local database once, and the connection is closed right
        // after.
        UserDb userDb = new UserDb();
        user = userDb.find();
        userDb.dbClose();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                longTimeOperation(true);
            }
        });

        mAdapter = new MonthlyTeamListadapter(R.layout.item_main_team_target);
        // Load-more is wired to the list but kept off until the first reply arrives. With a
        // preload number of 1, the next page is requested near the end of the list.
        mAdapter.setOnLoadMoreListener(this.mLoadMoreListener, vrlist);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setPreLoadNumber(1);
        mAdapter.setEnableLoadMore(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        vrlist.setLayoutManager(mLayoutManager);
        vrlist.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a work value of "0" opens the details screen; every other user gets a
                // toast. The details activity receives type 0, tab 3 and the clicked row.
                if("0".equals(user.getWork())) {
                    MonthlyTeamListBean chinaEntity = (MonthlyTeamListBean) adapter.getItem(position);
                    if (chinaEntity != null) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        bundle.putInt("tab",  3);
                        bundle.putSerializable("data", chinaEntity);
                        ActivityUtils.easyStartActivity(getContext(), MonthlyDetailsActivity.class, bundle);
                    }
                } else {
                    ToastUtil.show(getContext(),"非经销商无法修改");
                }
            }
        });

    }

    private boolean onResume = false;

    @Override
    public void onResume() {
        super.onResume();
        onResume = true;
        // Each resume after the view exists reloads page 1 with the spinner showing, but only
        // while the fragment is visible.
        if (getContext() != null && isVisible && isFirst) {
            longTimeOperation(true);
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
            longTimeOperation(false);
            // Posts a sticky event with code 2000 carrying the current year, so subscribers that
            // register later still receive it.
            EventBus.getDefault().postSticky(new EventBusTypeObj(2000, new GoalManagementBean(mYear)));

        }
    }

    /**
     * Resets paging to page 1 and turns load-more off, so no later-page request can overlap. It
     * then requests the first page with the stored token and mYear. The request runs on the io
     * scheduler, delivers on the main thread and is bound to the fragment lifecycle.
     */
    private void longTimeOperation(boolean swipe) {
        // swipe is true for resume, pull-to-refresh and year changes; loads on becoming visible
        // show only the dialog.
        showADialog("加载中......");
        if (swipe) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        mPage = 1;
        isRefresh = true;
        mAdapter.setEnableLoadMore(false);
        mCurrentPosition = 0;
        NetworkManager.getApiService()
                .getMonthlyTeamList((String) SharedPreferencesUtils.getParam(getContext(), "token", ""),
                        mYear, mPage)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.<BaseResponses<List<MonthlyTeamListBean>>>bindFragment(lifecycle()))
                .subscribe(observer);
    }

    /**
     * Shared by first-page and load-more requests; isRefresh, set before each refresh, tells the
     * two apart.
     */
    BaseObserver<BaseResponses<List<MonthlyTeamListBean>>> observer = new BaseObserver<BaseResponses<List<MonthlyTeamListBean>>>() {
        @Override
        public void onNextResponse(BaseResponses<List<MonthlyTeamListBean>> listBaseResponses) {
            closeADialog();
            mTotal = listBaseResponses.getTotal_page();
            mAdapter.setEnableLoadMore(true);
            // A first-page reply replaces all rows, so switching years discards the old months;
            // replies for later pages are appended.
            if (isRefresh) {
                mAdapter.setNewData(listBaseResponses.getResult());
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);

            } else {
                mAdapter.addData(listBaseResponses.getResult());
            }

            mAdapter.loadMoreComplete();
        }


        @Override
        public void onErrorResponse(BaseResponses<List<MonthlyTeamListBean>> listBaseResponses) {
            closeADialog();
            // Captured before isRefresh is cleared, because the branch below needs to know whether
            // this was a load-more. A 404 ends paging. Other load-more failures step mPage back,
            // e.g. from 3 to 2, so a retry requests page 3 again.
            boolean isLoadMore = !isRefresh;
            if (isRefresh) {
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);

            }
            if (listBaseResponses.getCode() == 404) {
                mAdapter.loadMoreEnd();
            } else if (isLoadMore) {
                mPage--;
                mAdapter.loadMoreFail();
            }


        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtil.show(getContext(), "网络错误请稍后再试");
            closeADialog();
            if (isRefresh) {
                isRefresh = false;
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
            // Example: with mPage 2 and mTotal 3, page 3 is fetched. On the next request mPage
            // equals mTotal, and the footer switches to its end state.
            if (mPage < mTotal) {
                mPage++;
                NetworkManager.getApiService()
                        .getMonthlyTeamList((String) SharedPreferencesUtils.getParam(getContext(), "token", ""),
                                mYear, mPage)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.<BaseResponses<List<MonthlyTeamListBean>>>bindFragment(lifecycle()))
                        .subscribe(observer);
            } else {
                mAdapter.loadMoreEnd();

            }
        }
    };


    @Override
    public void onEvent(EventBusTypeObj object) {
        super.onEvent(object);
        switch (object.getMsg()) {
            case 2001:
                int year = ((GoalManagementBean) object.getObject()).getYear();
                mYear = year;
                if (onResume && isVisible) {
                    longTimeOperation(true);
                }
                break;

        }

    }

}
