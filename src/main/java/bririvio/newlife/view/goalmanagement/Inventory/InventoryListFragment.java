/*
 * Shows a paged inventory list for one year and one tab, fetched through getInventoryList with the
 * stored token. initView sets the year and runs initUI, which maps the tab argument to a query
 * letter and sets up refresh, paging and clicks. longTimeOperation restarts at page 1, and the
 * load-more listener requests later pages until mTotal is reached. Every request shares one
 * observer, whose isRefresh flag decides whether results replace or extend the list. The year can
 * change through a 2003 EventBus message, and the fragment posts its own year as a 2000 message
 * when it becomes visible.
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
import bririvio.newlife.model.MonthlyListBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.goalmanagement.Monthly.MonthListdapter;
import bririvio.newlife.view.goalmanagement.Monthly.MonthlyDetailsActivity;

import org.greenrobot.eventbus.EventBus;

public class InventoryListFragment extends LazyFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.vr_list)
    RecyclerView vrlist;

    @BindView(R.id.suspension_bar)
    RelativeLayout mSuspensionBar;             // 顶部栏布局

    @BindView(R.id.suspension_tv)
    TextView mSuspensiontV;                    // 显示的滚动条Item悬停的地方

    private MonthListdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * True while a page-1 request is pending; the observer replaces the data instead of appending,
     * then clears the flag.
     */
    private boolean isRefresh = true;

    /**
     * Query letter sent to the server, set from tabInt in initUI: 0 gives "t", 1 "s", 2 "d" and
     * anything else "t". It stays null if there are no arguments.
     */
    private String tab;

    private int tabInt;

    private int mCurrentPosition = 0;  //用于记录滑动时，当前的位置
    private int mSuspensionHeight;   //悬停布局的高度

    /**
     * Set once the view exists, so onResume and onVisible do not load before the views are bound.
     */
    private boolean isFirst = false;

    /**
     * True between onResume and onPause, so a year change in onEvent reloads only a resumed,
     * visible page.
     */
    private boolean onResume = false;

    /**
     * Last page requested; it drops back by one when a load-more page fails.
     */
    private int mPage;//请求页

    /**
     * Page count from the last successful response; load-more stops once mPage reaches it.
     */
    private int mTotal;//总页

    private int mYear;

    /**
     * Disposable of the latest request, stored by mTrackRequest so a full reload can dispose of it
     * first.
     */
    private Disposable mRequest;

    private final Consumer<Disposable> mTrackRequest = new Consumer<Disposable>() {
        @Override
        public void accept(Disposable d) throws Exception {
            mRequest = d;
        }
    };

    private LoginBean.ResultBean.UserinfoBean user;

    public static InventoryListFragment newInstance(Bundle bundle) {
        InventoryListFragment fragment = new InventoryListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The year comes from the device clock, and every request uses it until onEvent sets
        // another.
        Calendar cal3 = Calendar.getInstance();
        mYear = cal3.get(Calendar.YEAR);
        initUI();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirst = true;
    }

    @Override
    protected void initData() {
        longTimeOperation(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume = true;
        if (getContext() == null) {
            return;
        }
        // Reloads with the refresh spinner whenever the fragment resumes while visible.
        if (isVisible && isFirst) {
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
        if (getContext() == null) {
            return;
        }
        // Unlike onResume, this reloads without the spinner, then posts the year as sticky message
        // 2000 so that later subscribers also receive it.
        if (isVisible && isFirst) {
            longTimeOperation(false);
            EventBus.getDefault().postSticky(new EventBusTypeObj<>(2000, new GoalManagementBean(mYear)));
        }
    }

    /**
     * 组件初始化
     */
    private void initUI() {
        // The user record is read once here; the click handler checks its work value.
        UserDb db = new UserDb();
        user = db.find();
        db.dbClose();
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
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                longTimeOperation(true);
            }
        });

        mAdapter = new MonthListdapter(R.layout.item_maintarget);
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, vrlist);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setPreLoadNumber(1);
        // Paging starts disabled and the observer enables it only after a response arrives, so
        // load-more cannot fire before page 1 is shown.
        mAdapter.setEnableLoadMore(false);

        mLayoutManager = new LinearLayoutManager(getContext());
        vrlist.setLayoutManager(mLayoutManager);

        vrlist.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a work value of "0" may open details, and even then tab 2 rows do nothing;
                // any other user gets a toast.
                if ("0".equals(user.getWork())) {
                    if (tabInt == 2) {
                        return;
                    }
                    MonthlyListBean item = mAdapter.getItem(position);
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        // MonthlyDetailsActivity receives type 1, the tab index and the tapped
                        // item as a Serializable "data".
                        bundle.putInt("type", 1);
                        bundle.putInt("tab", tabInt);
                        bundle.putSerializable("data", item);
                        ActivityUtils.easyStartActivity(getContext(), MonthlyDetailsActivity.class, bundle);
                    }
                } else {
                    ToastUtil.show(getContext(), "非经销商无法修改");
                }

            }
        });
    }


    /**
     * Resets paging to page 1 and sends a fresh request. update only decides whether the
     * pull-to-refresh spinner appears alongside the loading dialog.
     */
    private void longTimeOperation(boolean update) {
        showADialog("加载中......");
        if (update) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        mPage = 1;
        isRefresh = true;
        mAdapter.setEnableLoadMore(false);
        mCurrentPosition = 0;
        // Disposing of the older request keeps its late reply from reaching the shared observer
        // and mixing into the new page-1 result.
        if (mRequest != null) {
            mRequest.dispose();
        }
        // The request runs on the io scheduler, delivers on the main thread and is bound to the
        // fragment's lifecycle; mTrackRequest records its Disposable.
        NetworkManager.getApiService().getInventoryList((String) SharedPreferencesUtils.getParam(getContext(), "token", ""),
                tab, mYear, mPage)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .doOnSubscribe(mTrackRequest)
                .subscribe(observer);
    }

    /**
     * Page-1 reloads and load-more calls share this observer, which tells them apart only by
     * isRefresh.
     */
    BaseObserver<BaseResponses<List<MonthlyListBean>>> observer = new BaseObserver<BaseResponses<List<MonthlyListBean>>>() {
        @Override
        public void onNextResponse(BaseResponses<List<MonthlyListBean>> response) {
            closeADialog();
            // mTotal is updated, and load-more re-enabled, on every successful page.
            mTotal = response.getTotal_page();
            mAdapter.setEnableLoadMore(true);
            if (isRefresh) {
                mAdapter.setNewData(response.getResult());
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.addData(response.getResult());
            }
            // loadMoreComplete ends the adapter's loading state so it can ask for the next page.
            mAdapter.loadMoreComplete();
        }

        @Override
        public void onErrorResponse(BaseResponses<List<MonthlyListBean>> response) {
            closeADialog();
            // Saved before isRefresh is cleared, because the page rollback below depends on which
            // kind of request failed.
            boolean isLoadMore = !isRefresh;
            if (isRefresh) {
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // Code 404 ends paging for either kind of request. Any other code on a failed page 3
            // sets mPage back to 2 and shows the retry state.
            if (response.getCode() == 404) {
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
                // A failed load-more rolls mPage back, so a retry asks for the same page again.
                mPage--;
                mAdapter.loadMoreFail();
            }
        }
    };

    BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            Log.e("", "mPage" + mPage + " mTotal" + mTotal);
            // With mPage 2 and mTotal 3, page 3 is fetched; with mPage 3, paging ends.
            if (mPage < mTotal) {
                mPage++;
                NetworkManager.getApiService().getInventoryList((String) SharedPreferencesUtils.getParam(getContext(), "token", ""),
                        tab, mYear, mPage)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                        .doOnSubscribe(mTrackRequest)
                        .subscribe(observer);
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    };

    @Override
    public void onEvent(EventBusTypeObj message) {
        super.onEvent(message);
        switch (message.getMsg()) {
            // Message 2003 carries a GoalManagementBean with the new year. The year is always
            // stored, but the list reloads now only when the fragment is resumed and visible;
            // otherwise a later load uses it.
            case 2003:
                mYear = ((GoalManagementBean) message.getObject()).getYear();
                if (onResume && isVisible) {
                    longTimeOperation(true);
                }
                break;
        }
    }

    /**
     * LazyFragment inflates this layout, the same one GoalListFragment uses.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ercyclerview;
    }
}
