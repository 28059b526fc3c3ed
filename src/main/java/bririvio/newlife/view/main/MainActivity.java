/*
 * Runs the three-tab main screen and a scan button, and sends each scanned code to a different
 * server call depending on its length. On creation it builds the tabs, wires the scan button and
 * asks the API for a version check, which opens an update screen when the server reports a newer
 * version code. Scanning first needs the camera permission. Once it is granted, MyCaptureActivity
 * is started for a result, and onActivityResult sends 8-character codes to is_bindable,
 * 18-character codes to coupon_detail and anything else to a form post. Each Rx call subscribes on
 * the io scheduler and delivers to one of the observer fields on the main thread. Those observers
 * share wxid and the dialog field with the rest of the activity.
 */
package bririvio.newlife.view.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import bririvio.newlife.R;
import bririvio.newlife.globaldata.MApplication;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.couponModel;
import bririvio.newlife.model.couponUSEModel;
import bririvio.newlife.model.updata;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolApp;
import bririvio.newlife.view.ad.DialogListener;
import bririvio.newlife.view.ad.UpdateActivity;
import bririvio.newlife.view.custom.ConfirmDialog;
import bririvio.newlife.view.custom.HintDialog;
import bririvio.newlife.view.custom.MyCaptureActivity;
import bririvio.newlife.view.home.HomeFragment;
import bririvio.newlife.view.home.NullFragment;
import bririvio.newlife.view.my.MyFragment;
import bririvio.newlife.view.outsider.CoupondetailFragment;
import bririvio.newlife.view.outsider.OutsiderFragment;
import bririvio.newlife.view.vip.VipActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils ContentView annotation names the layout; x.view().inject in onCreate applies it and
 * fills the ViewInject fields, so main_img_saoyisao is only usable after that call.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    String TAG = getClass().getSimpleName();
    TabHost.TabSpec tabSpec;
    /**
     * These three arrays are parallel and indexed by tab position: fragment class, tab spec tag
     * and tab icon. setupTabView loops over activityArray's length, so the other two must be at
     * least as long.
     */
    private Class activityArray[] = { HomeFragment.class, NullFragment.class , MyFragment.class};
    private String[] titleArray = new String[] { "首页", "", "我的" };
    private int[] iconArray = new int[] { R.drawable.icon_tabhost_home,R.drawable.icon_tabhost_vip, R.drawable.icon_tabhost_my,};
    int tabPos = 0;
    /**
     * Holds the last 8-character scan result so the 8002 branch of observer and the later
     * bind_outsider call can send the same value after is_bindable answers.
     */
    String wxid;
    private FragmentTabHost mTabHost;
    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult only acts on this
     * value.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    private ConfirmDialog confirmDialog;
    @ViewInject(R.id.main_img_saoyisao)
    ImageView main_img_saoyisao;
    /**
     * Request code for the capture screen; onActivityResult ignores results that carry any other
     * code.
     */
    int REQUEST_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ToolApp.getAppManager().addActivity(this);
        initUI();
        // The token comes from SharedPreferences and falls back to an empty string; the reply is
        // handled by mVersionObserver on the main thread.
        NetworkManager.getApiService().getcheckVersionApi((String) SharedPreferencesUtils.getParam(this, "token", ""),0,"esm").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mVersionObserver);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, otherwise getIntent would still return the intent that
        // originally launched this activity and the scan error extras would be missed.
        setIntent(intent);
        Intent intent2 = getIntent();
        // This default text is used unless code is 2, in which case the msg extra replaces it.
        String msg = "扫描到的条码不是ES管家条码，请确认。";
        boolean isWrong = intent2.getBooleanExtra("isWrong", false);
        int code = intent2.getIntExtra("code", 0);
        if (code==2){
            msg =intent2.getStringExtra("msg");
        }
        // A dialog appears only when isWrong is true; both branches store it in the dialog field
        // so the click listener can dismiss that same instance.
        if (isWrong) {
            if (code==2) {
                // For code 2 the four-argument HintDialog also gets a string built from a fixed
                // prefix, a newline and msg.
                dialog = new HintDialog(this, msg, new HintDialog.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                },"未找到商品\n"+msg);
            }else {
                dialog = new HintDialog(this, msg, new HintDialog.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();
        }
    }

    private void initUI() {
        setupTabView();
        main_img_saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanCode();
            }
        });
    }



    private void scanCode() {
        // Without camera permission this only asks for it and returns; the capture screen is then
        // started from onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,  new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
            return;
        }
        startCaptureActivityForResult();
    }

    public void startCaptureActivityForResult() {
        Intent intent = new Intent(this, MyCaptureActivity.class);
        // Marks the launch with isFromHome set to true for the capture screen to read.
        intent.putExtra("isFromHome", true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION:
                // An empty grantResults array happens when the permission request is interrupted;
                // it is treated the same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCaptureActivityForResult();
                } else {
                    Toast.makeText(this, "权限被禁止，无法使用扫码功能！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Handles the is_bindable reply. A successful reply does nothing. On an error reply, 8001 and
     * 404 show a toast, 8002 opens OutsiderFragment, and any other code is ignored without a
     * message.
     */
    BaseObserver<BaseResponses> observer = new BaseObserver<BaseResponses>() {
        @Override
        public void onNextResponse(BaseResponses membershipModel) {

        }

        @Override
        public void onErrorResponse(BaseResponses membershipModel) {
            String msg;
            switch (membershipModel.getCode()) {
                case 8001:
                    msg ="用户已绑定该经销商";
                    ToastUtil.show(MainActivity.this, msg);
                    break;
                case 8002:
                    // The fragment receives the scanned wxid through its arguments.
                    Bundle bundle = new Bundle();
                    bundle.putString("wxid", wxid);
                    OutsiderFragment dailog = new OutsiderFragment();
                    dailog.setArguments(bundle);
                    if (dailog.isAdded()) {
                    } else {
                        dailog.show(getSupportFragmentManager(), "OutsiderFragment");
                    }
                    // The listener is set after show, and its ok sends bind_outsider with the same
                    // wxid; the reply goes to bind_outsiderobserver.
                    dailog.setBtnClickLitener(new DialogListener() {
                        @Override
                        public void ok() {
                            NetworkManager.getApiService().bind_outsider((String) SharedPreferencesUtils.getParam(MainActivity.this, "token", ""), wxid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(bind_outsiderobserver);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 404:
                    msg = "用户非注册会员";
                    ToastUtil.show(MainActivity.this, msg);
                    break;
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            String msg = "网络错异常";
            ToastUtil.show(MainActivity.this, msg);
        }

    };
    /**
     * Handles the coupon_detail reply. With a non-null result it opens CoupondetailFragment
     * showing the coupon id, name and thumbnail; a null result shows nothing.
     */
    BaseObserver<BaseResponses<couponModel>> couponobserver = new BaseObserver<BaseResponses<couponModel>>() {
        @Override
        public void onNextResponse(BaseResponses<couponModel> membershipModel) {
            couponModel result = membershipModel.getResult();
            if (result != null) {
                Bundle bundle = new Bundle();
                bundle.putString("couponId", result.getCouponId());
                bundle.putString("couponName", result.getCouponName());
                bundle.putString("thumbnailLinkuri", result.getThumbnailLinkuri());
                // Kept final so the ok callback below can send it to use_coupon_main when the user
                // confirms.
                final String membercouponId = membershipModel.getResult().getMemberCouponId();
                final CoupondetailFragment dailog = new CoupondetailFragment();
                dailog.setArguments(bundle);
                if (!dailog.isAdded()) {
                    dailog.show(getSupportFragmentManager(), "CoupondetailFragment");
                }
                dailog.setBtnClickLitener(new DialogListener() {
                    @Override
                    public void ok() {
                        NetworkManager.getApiService().use_coupon_main((String) SharedPreferencesUtils.getParam(MainActivity.this, "token", ""), membercouponId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(use_coupon_mainobserver);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

        }

        @Override
        public void onErrorResponse(BaseResponses<couponModel> membershipModel) {
            // Concatenating with an empty string turns a null msg into the text "null" instead of
            // passing null to the toast.
            String msg = "" + membershipModel.getMsg();
            ToastUtil.show(MainActivity.this, msg);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            String msg = "网络错异常";
            ToastUtil.show(MainActivity.this, msg);
        }

    };
    /**
     * Handles the use_coupon_main reply: a success toast, the server's msg for an error reply, or
     * a network message for a thrown error.
     */
    BaseObserver<BaseResponses<couponUSEModel>> use_coupon_mainobserver = new BaseObserver<BaseResponses<couponUSEModel>>() {
        @Override
        public void onNextResponse(BaseResponses<couponUSEModel> membershipModel) {
            ToastUtil.show(MainActivity.this, "优惠券核销成功");
        }

        @Override
        public void onErrorResponse(BaseResponses<couponUSEModel> membershipModel) {
            String msg = "" + membershipModel.getMsg();
            ToastUtil.show(MainActivity.this, msg);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            String msg = "网络错异常";
            ToastUtil.show(MainActivity.this, msg);
        }

    };
    /**
     * Handles the bind_outsider reply; on success it opens VipActivity, otherwise it shows the
     * server's msg or a network message.
     */
    BaseObserver<BaseResponses> bind_outsiderobserver = new BaseObserver<BaseResponses>() {
        @Override
        public void onNextResponse(BaseResponses membershipModel) {
            Intent intent = new Intent(MainActivity.this, VipActivity.class);
            startActivity(intent);
        }

        @Override
        public void onErrorResponse(BaseResponses membershipModel) {
            ToastUtil.show(MainActivity.this, membershipModel.getMsg());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            String msg = "网络错异常";
            ToastUtil.show(MainActivity.this, msg);
        }

    };
    /**
     * Shared by onNewIntent and postServer; each new HintDialog replaces the previous reference,
     * and the listeners dismiss whichever one the field currently holds.
     */
    HintDialog dialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a result is processed only when the request code matches and
        // data carries extras.
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 reads the decoded text from result_string, result_type 2 shows a
                // decode failure toast, and other values do nothing.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    // Any result that is not exactly 8 characters loses its first 11. For example,
                    // a 19-character string becomes 8 and goes to is_bindable, while a
                    // 29-character string becomes 18 and goes to coupon_detail.
                    if (result.length() != 8) {
                        result = result.substring(11, result.length());
                    }
                    Log.e(TAG, "result:" + result);
                    if (result.length() == 8) {
                        wxid = null;
                        wxid = result;
                        NetworkManager.getApiService().is_bindable((String) SharedPreferencesUtils.getParam(MainActivity.this, "token", ""), result).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                    } else if (result.length() == 18) {

                        NetworkManager.getApiService().coupon_detail((String) SharedPreferencesUtils.getParam(MainActivity.this, "token", ""), result).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(couponobserver);
                    } else {
                        // Lengths other than 8 and 18 after trimming go to the form post.
                        postServer(result);

                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(MainActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Posts the code as the form field "code" through Server.getConnect. The JSON reply's msg is
     * shown in a HintDialog whatever value its code field has.
     */
    private void postServer(String code) {
        String wxurl = "https://api.shop.example/WxBack/heXiao";
        RequestParams params = new RequestParams();
        params.add("code", code);
        new Server().getConnect(this, wxurl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    Log.e("msg", new String(bytes));
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    dialog = new HintDialog(MainActivity.this, msg, new HintDialog.LeaveMyDialogListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Any HTTP or connection failure shows the same toast, whatever the status or
                // body.
                Toast.makeText(MainActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupTabView() {
        mTabHost = findViewById(R.id.tabhost);
        // The tab fragments are placed in the realtabcontent container and managed by this
        // activity's support FragmentManager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        final int count = activityArray.length;
        // Clearing first means a repeated call does not add the three tabs a second time.
        mTabHost.clearAllTabs();
        for (int i = 0; i < count; i++) {
            tabSpec = mTabHost.newTabSpec(titleArray[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, activityArray[i], null);

        }
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

            }
        });
    }

    /**
     * 创建标签项视图
     */
    @SuppressLint("InflateParams")
    private View getTabItemView(int index) {
        // Inflated with no parent, which is why InflateParams is suppressed. Only the icon is set,
        // so the title string is used only as the spec tag.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_main_nav, null);
        ImageView tabPic = view.findViewById(R.id.iv_icon);
        tabPic.setImageResource(iconArray[index]);
        return view;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 检测版本更新
     */
    BaseObserver<BaseResponses<updata>> mVersionObserver = new BaseObserver<BaseResponses<updata>>() {
        // Passes the server's updata to compareVersion; error replies and network errors are only
        // logged.
        @Override
        public void onNextResponse(BaseResponses<updata> membershipModel) {
            Log.e("updata","onNextResponse");
            compareVersion(membershipModel.getResult());
        }

        @Override
        public void onErrorResponse(BaseResponses<updata> membershipModel) {
            Log.e("updata","onErrorResponse");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("updata","onError");
        }

    };

    /**
     * 比较版本
     */
    private void compareVersion(updata info) {
        Log.e("updata","compareVersion");
        int currentVersionCode = MApplication.getVersionCode();
        // The update screen opens only for a strictly higher code. For example, a server code of
        // 12 against an installed 11 opens it, while 11 against 11 does nothing.
        if (info.getVersionCode()>currentVersionCode){
            showDialogUpData(info);
        }
    }
    /**
     * 更新提示
     */
    private void showDialogUpData(updata info) {
        Bundle bundle = new Bundle();
        // The title is a fixed prefix followed by the version name; the other keys pass the updata
        // fields through unchanged for UpdateActivity.
        bundle.putString("title", "发现新版本"+info.getVersionName());
        bundle.putString("name", info.getVersionName());
        bundle.putString("info", info.getInfo());
        bundle.putString("url", info.getUrl());
        bundle.putString("type", info.getType());
        ActivityUtils.StartActivity(this, UpdateActivity.class, bundle);
    }
}
