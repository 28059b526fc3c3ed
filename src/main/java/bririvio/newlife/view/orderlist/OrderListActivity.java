/*
 * Shows a paged order list in one of two modes chosen by the formType extra. Mode 0 lists a
 * member's orders by wxid under a member header; mode 1 lists refund and exchange orders, filtered
 * by date and keyword, under a search header. Every fresh load goes through longTimeOperation,
 * which resets to page 1, cancels a pending request and calls loadOrder. Load-more asks for
 * further pages until mTotal from the last response is reached, and one shared observer either
 * replaces or appends rows depending on isRefresh. The QR button checks the camera permission and
 * opens the scanner; in refund mode the scanned text becomes the search keyword.
 */
package bririvio.newlife.view.orderlist;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseRxActivity;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.OrderListBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.custom.MyCaptureActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 退换货列表 || 会员订单列表
 */
@ContentView(R.layout.activity_order_list)
public class OrderListActivity extends BaseRxActivity {


    /**
     * 权限请求
     */
    private static final int    REQ_CODE_PERMISSION = 0x1111;

    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.vr_list)
    private RecyclerView mRecyclerView;

    /**
     * This is true while the awaited response belongs to a page-1 load. The observer then replaces
     * the rows, stops the spinner and clears the flag, so later pages are appended.
     */
    private boolean    isRefresh = true;

    private OrderListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Holds the page last requested, starting at 1. It is stepped back when a later page fails, so
     * a retry asks for the same page.
     */
    private int mPage;
    /**
     * Holds the total page count from the last successful response; load-more ends once mPage
     * reaches it.
     */
    private int mTotal;

    /**
     * The list request in flight, so a refresh can drop a pending page before starting again.
     */
    private Disposable mLoadDisposable;
    /**
     * Both loadOrder branches subscribe through this, so mLoadDisposable refers to the latest list
     * request.
     */
    private final Consumer<Disposable> mTrackLoad = new Consumer<Disposable>() {
        @Override
        public void accept(Disposable d) {
            mLoadDisposable = d;
        }
    };

    /**
     * Holds the mode from formType: 0 for member orders and 1 for the refund list, with 0 when the
     * extra is missing. It picks the endpoint in loadOrder and is also passed to the detail
     * screen.
     */
    private int type;
    EditText refund_tv_sousuo;
    TextView refund_tv_date;
    /**
     * data is the date text and kwd the keyword, both sent to refunded_list. wxid is the member
     * value sent to get_user_list.
     */
    private String data,kwd,wxid;


    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.iv_menu_right)
    private ImageView mIvmenu;

    @Event({R.id.ff_menu_left,R.id.ff_menu_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ff_menu_left:
                finish();
                break;
            case R.id.ff_menu_right://二维码扫描
                scanCode();
                break;
        }
    }


    /**
     * The stub is replaced by the header of the current mode. A ViewStub can be inflated only
     * once, so each mode sets its layout before calling inflate.
     */
    @ViewInject(R.id.stub)

    private ViewStub viewStub;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first because it creates mAdapter, which the first load in initData
        // uses.
        initUI();
        initData();
    }

    private void initData() {
        if(getIntent()!=null){
            Intent intent=getIntent();
            type=intent.getIntExtra("formType",0);
            // Any other formType inflates no header, and loadOrder then sends no request.
            switch (type){
                case 0:
                    //从会员界面进入
                    initFormMember(intent);
                    break;
                case 1:
                    //从退换货界面进入
                    initFormOrder();
                    break;
            }
        }
        // The first load comes after the header setup because refund mode sets data and kwd there.
        longTimeOperation(false);
    }

    //从退换货界面进入
    private void initFormOrder() {
        mTvTitle.setText("退换货列表");
        mIvmenu.setBackgroundResource(R.mipmap.icon_qrcode);
        viewStub.setLayoutResource(R.layout.headerview_order_refunded);
        viewStub.inflate();
        View view1 = findViewById(R.id.stub);
        refund_tv_sousuo = (EditText) view1.findViewById(R.id.refund_tv_sousuo);
        refund_tv_date = (TextView) view1.findViewById(R.id.refund_tv_date);
        // The filters start as empty strings rather than null, so the first refunded_list call
        // sends an empty date and keyword.
        data ="";kwd="";
        refund_tv_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // This fires on the keyboard's send action or on an Enter key. For a hardware
                // Enter only key-down searches and key-up is consumed, so one press runs one
                // search.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Both filters are re-read at search time, so a date picked earlier is
                    // combined with the new keyword.
                    data = refund_tv_date.getText().toString().trim();
                    kwd = refund_tv_sousuo.getText().toString();
                    longTimeOperation(false);
                    return true;
                }
                return false;
            }
        });
        refund_tv_date.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                timeSelect(refund_tv_date);
            }
        });
    }

    //从会员界面进入
    private void initFormMember(Intent intent) {
        mTvTitle.setText("会员订单");
        intent.getStringExtra("id");
        String name=intent.getStringExtra("name");
        String mobile=intent.getStringExtra("mobile");
        wxid=intent.getStringExtra("wxid");
        viewStub.setLayoutResource(R.layout.headerview_order_member);
        viewStub.inflate();
        View view1 = findViewById(R.id.stub);
        TextView tv_name=(TextView)view1.findViewById(R.id.tv_member_name);
        tv_name.setText(""+name);
        TextView tv_mobile=(TextView)view1.findViewById(R.id.tv_member_phone);
        tv_mobile.setText(""+mobile);
        TextView tv_wxid=(TextView)view1.findViewById(R.id.tv_member_num);
        tv_wxid.setText(""+wxid);
    }

    private void addheaderView() {
    }


    /**
     * Picks the endpoint by mode and sends the stored token with mPage. The call runs on the io
     * scheduler, delivers on the main thread, ends with the activity lifecycle and reports to the
     * shared observer.
     */
    private void loadOrder() {
        if (type == 0) {
            NetworkManager.getApiService()
                    .get_user_list((String)SharedPreferencesUtils.getParam(this,"token",""),wxid,mPage)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                    .doOnSubscribe(mTrackLoad)
                    .subscribe(observer);
        }else if(type==1){
            NetworkManager.getApiService()
                    .refunded_list((String)SharedPreferencesUtils.getParam(this,"token",""),data,kwd,mPage)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                    .doOnSubscribe(mTrackLoad)
                    .subscribe(observer);
        }
    }

    private void initUI() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                longTimeOperation(true);
            }
        });

        mAdapter = new OrderListAdapter(R.layout.item_order);
        // Load-more stays off until a response re-enables it, so scrolling cannot ask for page 2
        // before page 1 has arrived.
        mAdapter.setOnLoadMoreListener(mLoadMoreListener, mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setPreLoadNumber(1);
        mAdapter.setEnableLoadMore(false);

        mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData() != null) {
                    OrderListBean item = (OrderListBean) adapter.getData().get(position);
                    Bundle bundle=new Bundle();
                    bundle.putInt("type",type);
                    bundle.putString("orderId",item.getOrderId());
                    ActivityUtils.easyStartActivity(OrderListActivity.this, OrderdetailActivity.class, bundle);
                }

            }
        });
    }

    /**
     * Restarts from page 1. The spinner is set only on the pull-to-refresh path, and searches and
     * the first load rely on the dialog. Disposing the pending request stops a late page from an
     * earlier query from landing in the new results.
     */
    private void longTimeOperation(boolean isSwipeRefresh) {
        showADialog("加载中......");
        if (isSwipeRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        mPage = 1;
        isRefresh = true;
        mAdapter.setEnableLoadMore(false);
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        loadOrder();
    }

    /**
     * Asks for the next page while mPage < mTotal. For example, with mTotal 3, pages 2 and 3 are
     * requested, and the next call at mPage 3 ends load-more.
     */
    BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            Log.e("", "mPage" + mPage + " mTotal" + mTotal);
            if (mPage < mTotal) {
                mPage++;
                loadOrder();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    };



    /**
     * Every list request shares this observer, and each callback closes the loading dialog.
     */
    BaseObserver<BaseResponses<List<OrderListBean>>>observer=new BaseObserver<BaseResponses<List<OrderListBean>>>(){

        @Override
        public void onNextResponse(BaseResponses<List<OrderListBean>> listBaseResponses) {
            closeADialog();
            mTotal = listBaseResponses.getTotal_page();
            mAdapter.setEnableLoadMore(true);
            // A page-1 reply replaces all rows and a later page is appended; loadMoreComplete then
            // lets the next page be requested.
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
        public void onErrorResponse(BaseResponses<List<OrderListBean>> listBaseResponses) {
            closeADialog();
            // An error reply to page 1 clears the list. On a later page, stepping mPage back makes
            // the retried load-more fetch the same page.
            if (isRefresh) {
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setNewData(null);
            } else if (listBaseResponses.getCode() != 404) {
                mPage--;
                mAdapter.loadMoreFail();
            }
            // Code 404 is taken as "no more pages". Other error codes on a later page mark
            // load-more as failed so it can be retried.
            if (listBaseResponses.getCode() == 404) {
                mAdapter.loadMoreEnd();
            }

        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtil.show(OrderListActivity.this,"网络错误请稍后再试");
            closeADialog();
            // A transport failure shows a toast and is handled like an error reply. The one
            // difference is that on page 1 the rows already shown are kept rather than cleared.
            if (isRefresh) {
                isRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mPage--;
                mAdapter.loadMoreFail();
            }
        }
    };

    /**
     * These flags go to the picker's setType; onTimeSelect uses only the date, formatting it as
     * yyyy/MM/dd.
     */
    boolean[]types = new boolean[]{true, true, true, false, false, false};

    private void timeSelect(final TextView tv) {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String time = simpleDateFormat.format(date);
                tv.setText(time);
                // After the picked date is written to the view, both filters are re-read and the
                // refund list reloads from page 1.
                data = refund_tv_date.getText().toString().trim();
                kwd = refund_tv_sousuo.getText().toString();
                longTimeOperation(false);
            }
        })
                .setType(types)
                .build();
        pvTime.setDate(Calendar.getInstance());//默认选中当前时间
        pvTime.show();
    }
    /**
     * Description：扫描二维码
     */
    private void scanCode() {
        // 6.0以上系统需要动态申请权限，全权限有：CALENDAR(日历)、CAMERA(相机)、CONTACTS(联系人)、LOCATION(定位)
        //、MICROPHONE(麦克风)、PHONE(电话)、SENSORS(传感器)、SMS(短信)、STORAGE(存储卡)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请相机权限,动态获取摄像头权限
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
        } else {
            // When the permission is already held, the scanner opens at once; otherwise it opens
            // from onRequestPermissionsResult once granted.
            startCaptureActivityForResult();
        }

    }
    /**
     * 打开扫描界面扫描条形码或二维码
     */
    public void startCaptureActivityForResult() {
        // The scanner's result comes back to onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(this, MyCaptureActivity.class);
        intent.putExtra("isFromHome", false);
        startActivityForResult(intent, REQUEST_CODE);
    }

    public static final int REQUEST_CODE = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION:
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivityForResult();
                } else {
                    Toast.makeText(this, "权限被禁止，无法使用扫码功能！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE) {
            // Only results with extras are read. result_type 1 carries decoded text and 2 means
            // decoding failed; any other type is ignored.
            if (intent == null) return;
            //处理扫描结果（在界面上显示）
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                //去除前面的字符X
                if (result.startsWith("X")){
                    result=result.substring(1,result.length());
                }
                char[] c = result.toCharArray();
                for(int i = 0;i < c.length;i++){
                    if(c[i]>'0'){
                        break;
                    }
                }
                // This requires the refund header (formType 1), because refund_tv_sousuo and
                // refund_tv_date are assigned only there; other modes ignore the result.
                if (type != 1) return;
                // The scanned text becomes the keyword, and a search runs from page 1 with the
                // current date filter.
                refund_tv_sousuo.setText(result);
                data = refund_tv_date.getText().toString().trim();
                kwd = refund_tv_sousuo.getText().toString();

                longTimeOperation(false);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
