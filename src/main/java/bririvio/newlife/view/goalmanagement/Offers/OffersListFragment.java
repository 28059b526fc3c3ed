/*
 * Shows a list of offer rows for one tab and one year, loaded page by page from the network. A
 * reload resets to page 1 and sets isRefresh. Reloads come from resume, from becoming visible,
 * from pull-to-refresh, or from a year-change event 2006. Load-more requests raise mPage toward
 * mTotal. One observer serves both paths, so isRefresh and mPage decide whether a response
 * replaces the list or is appended to it. Tapping a row opens a details screen with type 3.
 */
package bririvio.newlife.view.goalmanagement.Offers;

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
import bririvio.newlife.model.OffersListBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.goalmanagement.Monthly.MonthlyDetailsActivity;

import org.greenrobot.eventbus.EventBus;

public class OffersListFragment extends LazyFragment {

    @BindView(R.id.vr_list)
    RecyclerView vrlist;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.suspension_bar)
    RelativeLayout mSuspensionBar;
    @BindView(R.id.suspension_tv)
    TextView mSuspensiontV ;

    /**
     * True while a page-1 load is in flight, so the shared observer replaces the list instead of
     * appending; it is cleared after the first response or error.
     */
    private boolean isRefresh = true ;
    private int mSuspensionHeight ;
    private int mCurrentPosition = 0 ;
    private int mYear ;
    /**
     * mTotal is the page count from the last successful response; mPage is the last page
     * requested, and it is rolled back by one when a load-more fails so a retry asks for the same
     * page.
     */
    private int mTotal , mPage ;

    private LinearLayoutManager mLayoutManager ;
    private OffersListdapter mAdapter ;
    /**
     * Set only once the view exists, so onResume and onVisible never start a load before the bound
     * views are ready.
     */
    private boolean isFirst = false ;

    private LoginBean.ResultBean.UserinfoBean user ;
    private String tab ;
    private int tabInt ;

    public static OffersListFragment newInstance(Bundle bundle){
        OffersListFragment fragment = new OffersListFragment();
        fragment.setArguments(bundle);
        return fragment ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Lists start on the current calendar year; a 2006 event can change it later.
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        initUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ercyclerview ;
    }

    @Override
    protected void initData() {

    }

    /**
     * True only between onResume and onPause; onEvent reloads only in that window.
     */
    private boolean onResume = false ;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirst = true ;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume = true ;
        // A reload on resume also shows the swipe spinner (isTop is true).
        if (getContext() != null && isVisible && isFirst){
            longTimeOperation(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        onResume = false ;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (getContext() != null && isVisible && isFirst){
            longTimeOperation(false);
            // After starting the reload, posts sticky event 2000 with the current year; because it
            // is sticky, subscribers that register later still receive it.
            EventBus.getDefault().postSticky(new EventBusTypeObj<>(2000, new GoalManagementBean(mYear)));
        }
    }

    private void initUI() {
        // Reads the stored user once; the row click uses it to check the work flag.
        UserDb db = new UserDb();
        user = db.find();
        db.dbClose();
        tabInt = 0 ;
        if (getArguments() != null){
            // Maps the tab index to the code sent to the server: 0 gives "t", 1 gives "s", 2 gives
            // "d", and any other value falls back to "t". With no arguments, tab stays null.
            tabInt = getArguments().getInt("tab" , 0);
            switch (tabInt){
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
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
              longTimeOperation(true);
            }
        });
        mAdapter = new OffersListdapter(R.layout.item_main_offers);
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, vrlist);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setPreLoadNumber(1);
        // Load-more starts off and is switched on only after a response arrives, so the adapter
        // never asks for page 2 before page 1 has set mTotal.
        mAdapter.setEnableLoadMore(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        vrlist.setLayoutManager(mLayoutManager);
        vrlist.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only users whose work flag is "0" may open details, and tab 2 rows stay
                // read-only even for them; any other user gets a toast.
                if ( "0".equals(user.getWork()) ){
                    if (tabInt == 2)
                        return;

                    OffersListBean data = mAdapter.getItem(position);
                    if (data != null){
                        Bundle bundle = new Bundle();
                        bundle.putInt("type" , 3);
                        bundle.putInt("tab" , tabInt);
                        bundle.putSerializable("data" , data);
                        ActivityUtils.easyStartActivity(getContext(), MonthlyDetailsActivity.class, bundle);
                    }
                }else{
                    ToastUtil.show(getContext() , "非经销商无法修改");
                }
            }
        });
    }

    BaseObserver<BaseResponses<List<OffersListBean>>> observer = new BaseObserver<BaseResponses<List<OffersListBean>>>() {
        @Override
        public void onNextResponse(BaseResponses<List<OffersListBean>> baseresponses) {
            closeADialog();
            mTotal = baseresponses.getTotal_page();
            mAdapter.setEnableLoadMore(true);
            if (isRefresh){
                // The list is emptied before setNewData; after this first page isRefresh goes
                // false, so later pages are appended.
                mAdapter.clean();
                mAdapter.setNewData(baseresponses.getResult());
                isRefresh = false ;
                mSwipeRefreshLayout.setRefreshing(false);
            }else{
                mAdapter.addData(baseresponses.getResult());
            }
            // Closes the load-more footer in both branches so the adapter can ask for the next
            // page.
            mAdapter.loadMoreComplete();
        }

        @Override
        public void onErrorResponse(BaseResponses<List<OffersListBean>> baseresponses) {
            closeADialog();
            // Captured before isRefresh is cleared, because the branch below needs to know which
            // kind of load failed.
            boolean isLoadMore = !isRefresh ;
            if (isRefresh){
                isRefresh = false ;
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // Code 404 means no more data and closes load-more; any other error on a load-more
            // undoes the page increment and shows the retry footer, while an error on a refresh
            // only stops the spinner.
            if (baseresponses.getCode() == 404 ){
                mAdapter.loadMoreEnd();
            }else if (isLoadMore){
                mPage = mPage - 1 ;
                mAdapter.loadMoreFail();
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtil.show(getContext() , "网络错误请稍后再试");
            closeADialog();
            // Transport errors follow the same split: a failed refresh just stops the spinner, and
            // a failed page rolls mPage back before signalling failure.
            if (isRefresh){
                isRefresh = false ;
                mSwipeRefreshLayout.setRefreshing(false);
            }else{
                mPage = mPage - 1 ;
                mAdapter.loadMoreFail();
            }
        }

    };

    /**
     * Starts a page-1 reload: it turns load-more off until the response lands and marks isRefresh
     * so the observer replaces the list; isTop only controls whether the swipe spinner is shown.
     */
    private void longTimeOperation(boolean isTop){
        showADialog("加载中......");
        if (isTop) mSwipeRefreshLayout.setRefreshing(true);
        mPage = 1 ;
        isRefresh = true ;
        mAdapter.setEnableLoadMore(false);
        mCurrentPosition = 0 ;
        // The token is read from shared preferences on each call; the request runs on the io
        // scheduler, delivers on the main thread, and is bound to the fragment lifecycle so it
        // ends along with the fragment.
        NetworkManager.getApiService().getOffersList(
                (String) SharedPreferencesUtils.getParam(getContext(), "token", ""),
                tab, mYear, mPage)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                .subscribe(observer);
    }

    BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener(){

        @Override
        public void onLoadMoreRequested() {
            Log.e("onLoadMoreRequested" , "mPage"+mPage + " mTotal"+mTotal );
            // Example: with mPage 2 and mTotal 3, page 3 is requested; once mPage equals mTotal,
            // the footer shows the end instead.
            if (mPage < mTotal){
                mPage = mPage + 1 ;
                NetworkManager.getApiService().getOffersList(
                        (String) SharedPreferencesUtils.getParam(getContext(), "token", ""),
                        tab, mYear, mPage)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.bindFragment(lifecycle()))
                        .subscribe(observer);
            }else{
                mAdapter.loadMoreEnd();
            }
        }
    };


    @Override
    public void onEvent(EventBusTypeObj obj) {
        super.onEvent(obj);
        switch (obj.getMsg()){
            case 2006:
                // Event 2006 carries a new year. The reload runs only while the fragment is
                // resumed and visible; otherwise the year is just stored for the next load.
                mYear = ((GoalManagementBean)obj.getObject()).getYear();
                if (onResume && isVisible){
                    longTimeOperation(true);
                }
                break;
        }
    }
}
