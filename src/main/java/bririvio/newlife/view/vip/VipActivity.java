/*
 * Shows a paged list of members, either the store's own (vipIndex 1, from getVip) or other stores'
 * (vipIndex 2, from outsider_list with the saved token), and filters it by member number, phone or
 * name. Every load goes through requestData, which takes the filter text from the search box under
 * the key chosen by tabIndex, sends the current page, and appends the reply to the shared data
 * list behind the adapter. Search-box actions, tab clicks, a returning scan result and each
 * onStart reset data and currentPage before asking again, while the refresh layout's load-more
 * only advances currentPage. The shop flag from the "shopping" extra hides registration and WeChat
 * search, sends check "2" on searches and requires at least five phone digits.
 */
package bririvio.newlife.view.vip;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.MemberBean;
import bririvio.newlife.model.VipBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.custom.HintDialog;
import bririvio.newlife.view.custom.MyCaptureActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_vip)
public class VipActivity extends BaseActivity{
    private RefreshLayout refreshLayout;
    /**
     * 1-based page number sent as "page"; reset to 1 before each fresh search and only incremented
     * by load-more.
     */
    private int currentPage;
    /**
     * Page count reported by the last reply; stays 0 until a reply arrives, so load-more reports
     * no more data before then.
     */
    private int totalPages;
    /**
     * check value of the last request, repeated when later pages are loaded.
     */
    private String lastCheck = "1";
    /**
     * True while the scanner is open, so onStart leaves the list for the scan result to reload.
     */
    private boolean isScanning = false;
    @ViewInject(R.id.vip_user_list)
    RecyclerView vipList;//会员列表
    @ViewInject(R.id.vip_text_count_total)
    TextView totalCount;//会员总数
    @ViewInject(R.id.vip_tab_number)
    TextView tabNumber;//会员号
    @ViewInject(R.id.vip_tab_phone)
    TextView tabPhone;//电话号码
    @ViewInject(R.id.vip_tab_name)
    TextView tabName;//姓名
    @ViewInject(R.id.vip_edit_search)
    EditText searchEdt;
    @ViewInject(R.id.search_btn)
    Button searchBtn;
    @ViewInject(R.id.vip_scan_code)
    ImageView scanQrCode;
    @ViewInject(R.id.register_vip)
    ImageView register_vip;

    @ViewInject(R.id.vip_tab_1)
    TextView vip_tab_1;

    @ViewInject(R.id.vip_tab_2)
    TextView vip_tab_2;

    private VipListAdapter adapter;
    /**
     * Search tab: 1 sends the search text as "wxid", 2 as "mobile", any other value as "relname".
     */
    private int tabIndex = 1;
    private String hintText;
    /**
     * Member source: 1 uses the own-store request, 2 the other-stores request; any other value
     * makes requestData send nothing.
     */
    public int vipIndex = 1;
    private String shopping;

    /**
     * Passed to the adapter when it is built in onCreate, so later changes do not reach it.
     */
    private boolean isFromShop = false;
    private Activity context;
    HintDialog dialog;

    private boolean isManager;
    private static final int REQ_CODE_PERMISSION = 0x1111;
    private List<VipBean.Member> data;
    /**
     * When true, an empty result list opens a "member not found" alert. Explicit searches, a scan
     * result and a "result_string" extra set it; onRestart resets it to isCameraSearch.
     */
    private boolean dialogIsShown = false;
    public int getVipIndex() {
        return vipIndex;
    }

    public void setVipIndex(int vipIndex) {
        this.vipIndex = vipIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //initialize
        totalPages = 0;
        currentPage = 1;
        context = this;
        isManager = (boolean)SharedPreferencesUtils.getParam(this,"isManager",false);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Only load-more (pull up) is enabled; fresh loads are started from code, not by pulling
        // down.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: totalPages 3 and currentPage 1 request page 2, then page 3, and the
                // next pull stops with no more data because currentPage equals totalPages.
                if(totalPages <= 1){
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }else{
                    if(totalPages == currentPage){
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }else{
                        currentPage ++;
                        Log.e("currentPage = ", String.valueOf(currentPage));
                        // Repeats the last request's check. requestData reads the filter from
                        // the search box, so the current search stays applied on later pages.
                        requestData(lastCheck, "", "", "");
                    }
                }
            }
        });

        // any non-empty "shopping" extra marks the screen as opened from the shop
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shopping"))) {
            getIntent().getStringExtra("shopping").equals("ok");
            isFromShop = true;
            register_vip.setVisibility(View.INVISIBLE);
            searchBtn.setVisibility(View.GONE);
        }
        // The adapter shares this list, so every clear or addAll here must be followed by a notify
        // call.
        data = new ArrayList<>();
        adapter = new VipListAdapter(this,data,isFromShop);
        vipList.setLayoutManager(new LinearLayoutManager(this));
        vipList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
        vipList.setAdapter(adapter);

        // Only installs the keyboard-action listener; the first load comes from onStart, which
        // runs after onCreate.
        searchData();
        Log.e("VipActivity","进入。。。。。");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // reload the list from the first page every time the screen becomes visible, except on
        // return from the scanner, whose result starts its own search
        if (data != null && !isScanning){
            data.clear();
            currentPage = 1;
            adapter.notifyDataSetChanged();
            getIntentData();
        }
    }

    /**
     * 展示数据
     */
    private void getIntentData() {
        // Reads the launch intent again on every onStart, so a "result_string" extra re-runs the
        // same member-number search each time the screen returns.
        Intent it = getIntent();
        String vipName = it.getStringExtra("result_string");
        shopping = it.getStringExtra("shopping");
        if (!TextUtils.isEmpty(shopping)) {
            shopping.equals("ok");
            isFromShop = true;
            register_vip.setVisibility(View.INVISIBLE);
            searchBtn.setVisibility(View.GONE);
        }
        // A passed value is put into the search box because requestData reads its filter from
        // there, not from the argument.
        if (!TextUtils.isEmpty(vipName)) {
            dialogIsShown = true;
            searchEdt.setText(vipName);
            requestData("1", "", "", vipName);
        } else {
            initVipList();
        }
    }

    private void initVipList() {
        // With check "1"; any text still in the search box is applied as the filter.
        requestData("1", "", "", "");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only after a scan has succeeded once does the screen keep showing the "not found" alert
        // on later returns, since isCameraSearch is never set back to false.
        dialogIsShown = isCameraSearch;
    }



    /**
     * 搜索动作
     */
    private void searchData(){
        // Handles the keyboard's search key or a hardware Enter press; returning true consumes the
        // event so the box does not insert a newline.
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                String index = "";
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    // An empty box shows an alert and sends nothing; the hint asks for five phone
                    // digits only in shop mode on the phone tab.
                    if (TextUtils.isEmpty(searchEdt.getText().toString())){
                        String hint = "请输入会员信息";
                        if ("ok".equals(shopping)&&tabIndex ==2) {
                            hint = "请输入至少5位手机号";
                        }
                        new AlertDialog.Builder(VipActivity.this)
                                .setTitle("提示")
                                .setCancelable(false)
                                .setMessage(hint)
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).show();
                        return true;
                    }
                    dialogIsShown = true;
                    // Shop mode on the phone tab rejects inputs shorter than five characters, e.g.
                    // "1381" gets the alert while "13812" is searched.
                    if ("ok".equals(shopping) && tabIndex == 2 && searchEdt.getText().toString().length() < 5) {
                        new AlertDialog.Builder(VipActivity.this)
                                .setTitle("提示")
                                .setCancelable(false)
                                .setMessage("请输入至少5位手机号")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                }).show();
                        return true;
                    }
                    // check "2" in shop mode, "1" otherwise.
                    if ("ok".equals(shopping)) {
                        index = "2";
                    }else {
                        index = "1";
                    }
                    // Clears the old results and returns to page 1 so the new search does not
                    // append to a previous list.
                    data.clear();
                    currentPage = 1;
                    adapter.notifyDataSetChanged();
                    if (tabIndex == 1) {
                        requestData(index,"","",searchEdt.getText().toString());
                    }else if (tabIndex == 2){
                        requestData(index,searchEdt.getText().toString(),"","");
                    }else if (tabIndex == 3){
                        requestData(index,"",searchEdt.getText().toString(),"");
                    }
                    //隐藏软键盘
                    InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdt.getWindowToken(),0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 请求网络数据 ，更新会员列表
     * @param check
     * @param mobile
     * @param relname
     * @param wxid
     */
    private void requestData(String check, String mobile, String relname,String wxid) {

        Log.e("VipActivity","进入。。。。。requestData");

        // The check value is remembered in lastCheck so load-more can repeat it for later pages.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("check", check);
        lastCheck = check;
        // Empty search text adds no filter key, so the server gets only check and page.
        if (tabIndex == 1) {
            if (!TextUtils.isEmpty(searchEdt.getText())) {
                map.put("wxid", searchEdt.getText().toString());
            }
        } else if (tabIndex == 2) {
            if (!TextUtils.isEmpty(searchEdt.getText())) {
                map.put("mobile", searchEdt.getText().toString());
            }
        } else {
            if (!TextUtils.isEmpty(searchEdt.getText())) {
                map.put("relname", searchEdt.getText().toString());
            }
        }
        map.put("page",currentPage);
        Log.i("page  === ", String.valueOf(currentPage));
        if (!TextUtils.isEmpty(searchEdt.getText())) {
            Log.i("searchEdt  === ", searchEdt.getText().toString());
        }

        // The matching closeDialog runs in every completion and error branch below, so each
        // request path must reach one of them.
        this.showDialog();

        if (vipIndex == 1){ //自己门店会员信息
            getApiService().getVip(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<VipBean>() {
                        @Override
                        public void onCompleted() {
                            // Closing the dialog is skipped once the activity is finishing.
                            if (context != null && !context.isFinishing()) {
                                closeDialog();
                            }
                            // Load-more is ended in every branch so the footer spinner stops even
                            // after an error.
                            refreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (context != null && !context.isFinishing()) {
                                closeDialog();
                            }
                            ToastUtil.show(VipActivity.this,"网络错异常");
                            refreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onNext(VipBean vipBean) {
                            // Only code 1 updates the list and totals; any other code leaves the
                            // list unchanged and shows nothing.
                            if (vipBean.getCode() == 1) {
                                List<VipBean.Member> list = vipBean.getResult().getMember();
                                if(list.size() > 0){
                                    // Appends rather than replaces, which is how later pages
                                    // extend the list; callers clear data first for a fresh
                                    // search.
                                    data.addAll(list);
                                }
                                Log.i("data size ==  ", String.valueOf(data.size()));
                                // After an append the list can only be empty when this page
                                // returned nothing and the list had been cleared, i.e. a search
                                // with no hits.
                                if ((data == null || data.size() == 0) && dialogIsShown) {
                                    new AlertDialog.Builder(VipActivity.this)
                                            .setTitle("提示")
                                            .setMessage("没有搜索到该会员").setNegativeButton("取消", null)
                                            .setCancelable(false)
                                            .show();
                                }
                                // Notifies a change over the whole list, from position 0 to the
                                // new size.
                                adapter.notifyItemRangeChanged(0,data.size());
                                totalCount.setText(vipBean.getResult().getTotal_count());
                                // Taken from every reply, so a new search can change how many
                                // pages load-more will allow.
                                totalPages = vipBean.getResult().getTotal_page();
                            }
                            refreshLayout.finishLoadMore();
                        }
                    });
        }else if(vipIndex == 2){ //其他门店会员信息


            // Uses the RxJava 2 schedulers and hands the reply to the shared outsider_listobserver
            // field, with the token read from shared preferences.
            NetworkManager.getApiService().outsider_list((String) SharedPreferencesUtils.getParam(this,"token",""),map)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(outsider_listobserver);
        }
    }

    /**
     * One observer instance serves every other-stores request; it mirrors the own-store handler
     * but reads the list from getList, the count from getTotal and the page count from the
     * top-level reply.
     */
    BaseObserver<BaseResponses<MemberBean>> outsider_listobserver = new BaseObserver<BaseResponses<MemberBean>>() {
        @Override
        public void onNextResponse(BaseResponses<MemberBean> v) {
            // The dialog and the load-more footer are closed before the null check, so a reply
            // without a result still stops both.
            closeDialog();
            refreshLayout.finishLoadMore();
            if (v.getResult() != null) {

                List<VipBean.Member> list = v.getResult().getList();
                if(list.size() > 0){
                    data.addAll(list);
                }
                Log.i("data size ==  ", String.valueOf(data.size()));
                if ((data == null || data.size() == 0) && dialogIsShown) {
                    new AlertDialog.Builder(VipActivity.this)
                            .setTitle("提示")
                            .setMessage("没有搜索到该会员").setNegativeButton("取消", null)
                            .setCancelable(false)
                            .show();
                }
                adapter.notifyItemRangeChanged(0,data.size());
                totalCount.setText(v.getResult().getTotal());
                totalPages = v.getTotal_page();
            }
        }

        @Override
        public void onErrorResponse(BaseResponses<MemberBean> v) {
            // Shows the server's message rather than a fixed text.
            ToastUtil.show(VipActivity.this,v.getMsg());
            closeDialog();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            ToastUtil.show(VipActivity.this,"网络错异常");
            closeDialog();
            refreshLayout.finishLoadMore();
        }
    };

    /**
     * Click handlers bound by xUtils for the listed view ids.
     */
    @Event({R.id.vip_tab_number, R.id.vip_tab_phone, R.id.vip_tab_name, R.id.search_btn, R.id.vip_scan_code,R.id.register_vip,R.id.vip_back,R.id.vip_tab_1,R.id.vip_tab_2})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_tab_number:
                // Changing the search tab only clears the text and restyles the tabs; it sends no
                // request until the user searches.
                tabIndex = 1;
                tabSelected(tabIndex);
                searchEdt.setText("");
                break;
            case R.id.vip_tab_phone:
                tabIndex = 2;
                tabSelected(tabIndex);
                searchEdt.setText("");
                break;
            case R.id.vip_tab_name:
                tabIndex = 3;
                tabSelected(tabIndex);
                searchEdt.setText("");
                break;
            case R.id.search_btn:
                // Opens WeChatSearchActivity; this button is hidden in shop mode.
                startActivity(new Intent(VipActivity.this, WeChatSearchActivity.class));
                break;
            case R.id.vip_scan_code:
                scanCode();
                break;
            case R.id.vip_tab_1:
                // Switching member source reloads page 1 with check "1"; the search-tab filter
                // still applies if the box has text.
                vipIndex = 1;
                tabvipSelected(1);
                data.clear();
                currentPage = 1;
                adapter.notifyDataSetChanged();
                requestData("1","","","");
                break;
            case R.id.vip_tab_2:
                vipIndex = 2;
                tabvipSelected(2);
                data.clear();
                currentPage = 1;
                adapter.notifyDataSetChanged();
                requestData("1","","","");
                break;
            case R.id.register_vip:
                Log.e("vipIndex  === ", vipIndex + "");
                Intent intent = new Intent(this, VipRegisterActivity.class);
                // Passes the current member source and mode 2 to the registration screen.
                intent.putExtra("vipIndex", vipIndex);
                intent.putExtra("mode", 2);
                startActivity(intent);
                break;
            case R.id.vip_back:
                finish();
                break;
        }
    }

    /**
     * @param index
     */
    private void tabvipSelected(int index) {
        switch (index) {
            case 1:
                vip_tab_1.setBackground(getResources().getDrawable(R.drawable.vip_shape_tab));
                vip_tab_2.setBackground(getResources().getDrawable(R.drawable.vip_radius_button));
                break;
            case 2:
                vip_tab_1.setBackground(getResources().getDrawable(R.drawable.vip_radius_button));
                vip_tab_2.setBackground(getResources().getDrawable(R.drawable.vip_shape_tab));
                break;
        }
    }
    /**
     * 处理不同的SearchTab
     *
     * @param index
     */
    private void tabSelected(int index) {
        // The scan button is visible only on the member-number tab, because a scan result is
        // searched as a member number.
        if (index == 1) {
            scanQrCode.setVisibility(View.VISIBLE);
            hintText = "请输入会员号";
            tabNumber.setBackground(getResources().getDrawable(R.drawable.vip_shape_tab));
            tabPhone.setBackground(getResources().getDrawable(R.drawable.vip_radius_button));
            tabName.setBackground(getResources().getDrawable(R.drawable.vip_radius_button));
        } else if (index == 2) {
            scanQrCode.setVisibility(View.GONE);
            hintText = "请输入手机号";
            tabNumber.setBackground(getResources().getDrawable(R.drawable.vip_radius_button));
            tabPhone.setBackground(getResources().getDrawable(R.drawable.vip_shape_tab));
            tabName.setBackground(getResources().getDrawable(R.drawable.vip_radius_button));
        } else if (index == 3) {
            scanQrCode.setVisibility(View.GONE);
            hintText = "请输入姓名";
            tabPhone.setBackground(getResources().getDrawable(R.drawable.vip_radius_button));
            tabNumber.setBackground(getResources().getDrawable(R.drawable.vip_radius_button));
            tabName.setBackground(getResources().getDrawable(R.drawable.vip_shape_tab));
        }
        // The hint is applied once after the branch; an index outside 1 to 3 reapplies the
        // previous hintText.
        searchEdt.setHint(hintText);
    }

    /**
     * 会员扫码功能
     */
    private void scanCode(){
        // Without camera permission the scanner is started later from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
        } else {
            startCaptureActivityForResult();
        }
    }


    /**
     * Request code matched in onActivityResult to recognise the scanner's reply.
     */
    private static int REQUEST_CODE = 100;
    public void startCaptureActivityForResult(){
        Intent intent = new Intent(this, MyCaptureActivity.class);
        intent.putExtra("isFromHome",false);
        // Set before launching so that onStart, which runs before onActivityResult on return,
        // skips its reload.
        isScanning = true;
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION:
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivityForResult();
                } else {
                    Toast.makeText(this, "权限被禁止，无法使用扫码功能！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Set after the first decoded scan and read by onRestart to keep the "not found" alert active.
     */
    private boolean isCameraSearch =false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Both flags are reset even when the scanner returns no data, so a cancelled scan
            // leaves the old list in place without reloading it.
            dialogIsShown = true;
            isScanning = false;
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type: 1 = decoded, 2 = decoding failed
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // A leading "X" is dropped before the zeros are stripped.
                if(result.startsWith("X")){
                   result = result.substring(1,result.length());
                }
                // strip leading zeros
                char[] chAcii = result.toCharArray();
                // index stays 0 unless some character is above '0', so an all-zero code like
                // "0000" is kept whole.
                int index = 0;
                for (int i = 0,length = chAcii.length ;i<length;i++) {
                    if (chAcii[i] > '0') {
                        index = i;
                        break;
                    }
                }
                // Example: "X000123" becomes "000123", the first character above '0' is at index
                // 3, and "123" remains.
                result = result.substring(index,chAcii.length);

                // Written into the search box because requestData reads its filter from there.
                searchEdt.setText(result);
                isCameraSearch =true;
                currentPage = 1;
                this.data.clear();
                if (adapter != null) {
                    adapter.clean();
                }
                // Same check rule as a typed search: "2" in shop mode, "1" otherwise.
                requestData("ok".equals(shopping) ? "2" : "1","","",result);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
