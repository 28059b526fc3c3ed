/*
 * Shows one year's personal target rows for a single tab as a paged list, and opens
 * PersonalDetailsActivity for editing when a dealer taps a row. longTimeOperation restarts at page
 * 1 in refresh mode, and the load-more listener fetches the next page while mPage is below mTotal.
 * Both use the same observer, which replaces the list on refresh and appends otherwise, and on
 * failure steps mPage back. Loads start from onResume, onVisible, a pull-down, or event 2005 with
 * a new year, and each one needs isFirst set by onViewCreated.
 */
package bririvio.newlife.view.goalmanagement.Personal;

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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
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
import bririvio.newlife.model.PersonalListBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:人员目标列表
 */
public class PersonalListFragment extends LazyFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.vr_list)
    RecyclerView vrlist;
    @BindView(R.id.suspension_tv)
    TextView mSuspensiontV;
    @BindView(R.id.suspension_bar)
    RelativeLayout mSuspensionBar;
    private PersonalListdapter mAdapter;
    /**
     * Total page count from the latest successful response. Load-more stops once mPage reaches it.
     */
    private int mTotal;
    /**
     * Page most recently requested. A refresh sets it to 1, load-more raises it, and a failed
     * load-more lowers it again so a retry asks for the same page.
     */
    private int mPage;
    /**
     * True while a page-1 request is pending. The observer uses it to choose between replacing and
     * appending, and to stop the pull spinner.
     */
    private boolean isRefresh = true;
    /**
     * Captured in doOnSubscribe so a new refresh can dispose the one still running. Load-more
     * requests are not stored here.
     */
    private Disposable mRefreshDisposable;
    private int mCurrentPosition = 0;
    private LinearLayoutManager mLayoutManager;

    private int mSuspensionHeight;//悬停View的高度
    /**
     * Year sent with each request. It starts at the current calendar year and changes through
     * event 2005.
     */
    private int mYear;
    /**
     * Letter sent to the API for this tab: 0 gives "t", 1 gives "s", 2 gives "d", and anything
     * else gives "t".
     */
    private String tab;
    private int tabInt;
    /**
     * User read once from the local database. The click handler reads its work value to decide who
     * may edit.
     */
    private LoginBean.ResultBean.UserinfoBean user;
    /**
     * Becomes true in onViewCreated. onResume and onVisible start no request before then.
     */
    private boolean isFirst = false;
    /**
     * Tracks whether the fragment is between onResume and onPause. Event 2005 reloads only while
     * this and isVisible are both true.
     */
    private boolean onResume = false;

    public static PersonalListFragment newInstance(Bundle bundle) {
        PersonalListFragment fragment = new PersonalListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ercyclerview;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The year is set before initUI, so any first request already carries the current year.
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        initUI();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirst = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume = true;
        if (getContext() != null && isVisible && isFirst) {
            // Reloads with the pull spinner each time the fragment resumes while visible, so edits
            // saved on the details screen appear on return.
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
            // Loads without the pull spinner and posts a sticky event with code 2000 carrying the
            // year shown here.
            longTimeOperation(false);
            EventBus.getDefault().postSticky(new EventBusTypeObj<>(2000, new GoalManagementBean(mYear)));
        }
    }

    private void initUI() {
        UserDb userDb = new UserDb();
        user = userDb.find();
        userDb.dbClose();
        // Defaults to the first tab when no "tab" argument is present.
        tabInt = 0;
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
        //下拉刷新监听
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                longTimeOperation(true);
            }
        });
        mAdapter = new PersonalListdapter(R.layout.item_maintarget_more);
        // Load-more is attached to vrlist but switched off until a successful response turns it
        // back on in the observer.
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, vrlist);
        //当数据不构成一页的时候自动调用 loadMoreEnd();防止数据显示不全
        mAdapter.disableLoadMoreIfNotFullPage();
        //滑动到最后一个item 自动加载数据，默认为1 可不设置
        mAdapter.setPreLoadNumber(1);
        //设置自动加载数据false
        mAdapter.setEnableLoadMore(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        vrlist.setLayoutManager(mLayoutManager);
        vrlist.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only work value "0" may open the editor. Tab 2 rows open nothing, and other
                // users get a toast.
                if ("0".equals(user.getWork())) {//经销商才编辑
                    if (tabInt == 2){
                        return;
                    }
                    PersonalListBean msg = mAdapter.getItem(position);
                    if (msg != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);//前往编辑页
                        // Passes the tab so the details screen can pick its title and its save
                        // call.
                        bundle.putInt("tab", tabInt);
                        bundle.putSerializable("data", msg);
                        ActivityUtils.easyStartActivity(getContext(), PersonalDetailsActivity.class, bundle);
                    }

                } else {
                    ToastUtil.show(getContext(), "非经销商无法修改");
                }
            }
        });
    }

    /**
     * Starts a fresh page-1 load. It shows the loading dialog, optionally starts the pull spinner,
     * and disposes the previous refresh. It also resets paging and turns load-more off, so a
     * page-2 request cannot start while page 1 is pending.
     */
    private void longTimeOperation(boolean setrefresh) {
        showADialog("加载中......");
        if (setrefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
        }
        mPage = 1;
        isRefresh = true;
        mAdapter.setEnableLoadMore(false);
        mCurrentPosition = 0;
        NetworkManager.getApiService().getPersonalList((String) SharedPreferencesUtils.getParam(getContext(), "token", ""),
                tab,
                mYear, mPage
        )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindFragment(this.lifecycle()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        mRefreshDisposable = d;
                    }
                })
                .subscribe(observer);
    }

    /**
     * Shared by refresh and load-more requests. isRefresh, read when the response arrives, tells
     * them apart.
     */
    BaseObserver<BaseResponses<List<PersonalListBean>>> observer = new BaseObserver<BaseResponses<List<PersonalListBean>>>() {
        @Override
        public void onNextResponse(BaseResponses<List<PersonalListBean>> body) {
            closeADialog();
            // Stores the server's page count, which the load-more listener compares mPage against.
            mTotal = body.getTotal_page();
            mAdapter.setEnableLoadMore(true);
            if (isRefresh) {
                // A refresh clears the adapter and installs the new rows, replacing any pages
                // loaded earlier.
                mAdapter.clean();
                mAdapter.setNewData(body.getResult());
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(body.getResult());
            }
            // Lets the adapter ask for the next page when the list is scrolled to its end.
            mAdapter.loadMoreComplete();
        }

        @Override
        public void onErrorResponse(BaseResponses<List<PersonalListBean>> body) {
            closeADialog();
            // Captured before isRefresh is cleared below, so the branch further down still knows
            // which kind of request failed.
            boolean isLoadMore = !isRefresh;
            if (isRefresh) {
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // Code 404 marks the end of the data and stops further paging. Any other error on a
            // load-more lowers mPage, so a retry after a failure on page 3 asks for page 3 again.
            if(body.getCode()==404){
                mAdapter.loadMoreEnd();
            }else if (isLoadMore){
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
    //加载更多
    BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            Log.e("onLoadMoreRequested", "mPage" + mPage + " mTotal" + mTotal);
            if (mPage < mTotal) {
                mPage++;
                NetworkManager.getApiService().getPersonalList((String) SharedPreferencesUtils.getParam(getContext(), "token", ""),
                        tab,
                        mYear, mPage
                )
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.bindFragment(PersonalListFragment.this.lifecycle()))
                        .subscribe(observer);
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    };

    /**
     * Event 2005 carries a GoalManagementBean with a new year. The year is always stored, but a
     * reload starts only while resumed and visible; otherwise the next onResume or onVisible load
     * uses it.
     */
    @Override
    public void onEvent(EventBusTypeObj obj) {
        super.onEvent(obj);
        switch (obj.getMsg()) {
            case 2005:
                mYear = ((GoalManagementBean) obj.getObject()).getYear();
                if (onResume && isVisible) {
                    longTimeOperation(true);
                }
                break;
        }
    }
}
