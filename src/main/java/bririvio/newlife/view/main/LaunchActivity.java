/*
 * Serves as the entry screen. Without a stored token, dealer and user it sends the user to login;
 * otherwise it refreshes local data and moves on to the main screen. The goods, goods-detail and
 * pictures downloads run together on an IO thread and zip combines them into one LaunchData.
 * onNext stores each list, registers the push ID and opens MainActivity, and onCompleted then
 * starts the QR code fetch and the device report. The announcement fetch runs alongside without
 * being awaited, and login state is read fresh from UserDb and DealerDb each time, with the
 * database opened and closed per read.
 */
package bririvio.newlife.view.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.DealerDb;
import bririvio.newlife.db.GoodsDb;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.db.PicturesDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.GoodsBean;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.model.LaunchData;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.PicturesBean;
import bririvio.newlife.model.QrcodeBean;
import bririvio.newlife.model.UpPhoneStatusBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;

import qiu.niorgai.StatusBarCompat;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

@ContentView(bririvio.newlife.R.layout.activity_launch)
public class LaunchActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    /**
     * Makes the status bar translucent, then chooses between login and a data refresh; a busy
     * dialog covers the downloads and is closed in both onNext and onError.
     */
    public void initUI() {
        StatusBarCompat.translucentStatusBar(this, false);
        // A blank token, a missing dealer row or a missing user row each count as logged out;
        // finish removes this screen so Back does not return to it.
        if (TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(this, "token", "")) || getDealer() == null || getUser_2() == null) {
            //未登录
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // The announcement request is not awaited; the zip below starts at once.
            getTextString();

            Observable ob1 = getApiService().downGoods();
            Observable ob2 = getApiService().downGoodsInfo();
            Observable ob3 = getApiService().downPictures();
            showDialog();
            // zip waits until each of the three requests has emitted and pairs their results into
            // one LaunchData; if any of them fails, onError runs instead and nothing is stored.
            Observable.zip(ob1, ob2, ob3, new Func3<GoodsBean, GoodsDetailBean, PicturesBean, LaunchData>() {
                @Override public LaunchData call(GoodsBean goodsBean, GoodsDetailBean goodsDetailBean, PicturesBean picturesBean) {
                    return new LaunchData(picturesBean, goodsBean, goodsDetailBean);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LaunchData>() {
                // With single-response requests zip emits once and then completes, so this runs
                // after onNext has already started MainActivity and finished. The QR code fetch
                // and device report start only when a user row exists.
                @Override public void onCompleted() {
                    UserDb userDb = new UserDb();
                    LoginBean.ResultBean.UserinfoBean userInfo = userDb.find();
                    if (userInfo != null){
                        httpClick();
                        String phonemode = Build.MODEL;
                        int phoneversion = Build.VERSION.SDK_INT;
                        // Reports the platform, device model and SDK level as text; for example
                        // SDK level 29 is sent as "29".
                        upStatusData(userInfo.getDealerid(), "Android", phonemode, String.valueOf(phoneversion));
                    }
                    userDb.dbClose();
                }

                // Only logs and closes the dialog; the app stays on this screen.
                @Override public void onError(Throwable e) {
                    Log.e("=========", e.toString());
                    closeDialog();
                }

                // Each table is replaced, delete first and then save, only when its response code
                // is 1 and its list is non-empty; a failed or empty list keeps the data already
                // stored.
                @Override public void onNext(LaunchData launchData) {
                    if (launchData.getGoods().getCode() == 1) {
                        List<GoodsBean.ResultBean> result = launchData.getGoods().getResult();
                        if (result != null && result.size() > 0) {
                            GoodsDb goodsDb = new GoodsDb();
                            goodsDb.delAll();
                            goodsDb.save(result);
                            goodsDb.dbClose();
                        }
                    }
                    if (launchData.getGoodsDetail().getCode() == 1) {
                        List<GoodsDetailBean.ResultBean> result = launchData.getGoodsDetail().getResult();
                        if (result != null && result.size() > 0) {
                            GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
                            goodsDetailDb.delAll();
                            goodsDetailDb.save(result);
                            goodsDetailDb.dbClose();
                        }
                    }
                    if (launchData.getPicture().getCode() == 1) {
                        List<PicturesBean.ResultBean> result = launchData.getPicture().getResult();
                        if (result != null && result.size() > 0) {
                            PicturesDb picturesDb = new PicturesDb();
                            picturesDb.delAll();
                            picturesDb.save(result);
                            picturesDb.dbClose();
                        }
                    }
                    // User and dealer are read from the database again here; initUI checked that
                    // both were present before the downloads started.
                    setJpush(getUser_2(), getDealer());
                    closeDialog();
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

    }

    /**
     * Reads the stored user row and closes the database before returning it; initUI treats null as
     * not logged in.
     */
    private LoginBean.ResultBean.UserinfoBean getUser_2() {
        UserDb userDb = new UserDb();
        LoginBean.ResultBean.UserinfoBean find = userDb.find();
        userDb.dbClose();
        return find;
    }

    private LoginBean.ResultBean.DealerBean getDealer() {
        DealerDb dealerDb = new DealerDb();
        LoginBean.ResultBean.DealerBean find = dealerDb.find();
        dealerDb.dbClose();
        return find;
    }

    /**
     * Builds a set of the dealer's id plus a role label for work codes "0", "1" and "2"; other
     * codes add no label. It then sends the push registration ID, together with the stored token,
     * to the server.
     */
    private void setJpush(final LoginBean.ResultBean.UserinfoBean userInfo, LoginBean.ResultBean.DealerBean dealer) {
        Set<String> set = new HashSet<>();
        set.add(dealer.getSdealerid());
        switch (userInfo.getWork()) {
            case "0": {
                set.add("经销商");
            }
            break;
            case "1": {
                set.add("实习经销商");
            }
            break;
            case "2": {
                set.add("店销员");
            }
            break;
            default: {
                break;
            }
        }
        String registrationID = JPushInterface.getRegistrationID(this);
        // Nothing is sent while the push library has no registration ID.
        if (!TextUtils.isEmpty(registrationID)) {
            // This request uses the io.reactivex schedulers rather than the rx ones used elsewhere
            // in this class; its result goes to the observer field.
            NetworkManager.getApiService().record((String) SharedPreferencesUtils.getParam(this, "token", ""), registrationID, "android")
                    //订阅在IO线程
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    //取消订阅在IO线程
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    //结果回调在主线程
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }

    /**
     * Fetches the QR code ticket with an empty check code and keeps it in the "qrcode" preference.
     */
    private void httpClick() {
        DealerDb dealerDb = new DealerDb();
        LoginBean.ResultBean.DealerBean dealerBean = dealerDb.find();
        dealerDb.dbClose();
        UserDb userDb = new UserDb();
        LoginBean.ResultBean.UserinfoBean userInfo = userDb.find();
        userDb.dbClose();
        boolean isManager = (boolean) SharedPreferencesUtils.getParam(this, "isManager", false);
        // Clearing first stops an old ticket from surviving. "qrcode" holds a ticket only if this
        // request returns code 1 with a non-null ticket; a failure, another code or a null result
        // leaves "".
        SharedPreferencesUtils.setParam(this, "qrcode", "");
        String checkcode = "";
        getApiService().getQrcode(checkcode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<QrcodeBean>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {

                Log.i(TAG, "数据访问失败");
                SharedPreferencesUtils.setParam(LaunchActivity.this, "qrcode", "");
            }

            @Override public void onNext(QrcodeBean bean) {
                if (bean.getCode() == 1) {
                    if (bean.getResult() != null) {
                        String updateUrl = bean.getResult().getTicket();
                        if (updateUrl != null) {
                            Log.i(TAG, "****************" + updateUrl);
                            SharedPreferencesUtils.setParam(LaunchActivity.this, "qrcode", updateUrl);
                            return;
                        }
                        SharedPreferencesUtils.setParam(LaunchActivity.this, "qrcode", "");
                    } else {
                        SharedPreferencesUtils.setParam(LaunchActivity.this, "qrcode", "");
                    }
                }
            }
        });
    }

    /**
     * Receives the push-registration result; both response callbacks ignore it, and only a
     * transport error shows a toast.
     */
    BaseObserver<BaseResponses> observer = new BaseObserver<BaseResponses>() {
        @Override public void onNextResponse(BaseResponses baseResponse) {

        }

        @Override public void onErrorResponse(BaseResponses baseResponse) {

        }

        @Override public void onError(Throwable e) {
            // The base handling runs before the toast.
            super.onError(e);
            ToastUtil.show(LaunchActivity.this, "网络错异常");
        }
    };

    /**
     * Sends the device report; the outcome is only logged, and a request failure shows a toast.
     */
    private void upStatusData(String dealerid, String type, String model, String client) {
        getApiService().typeStatistical(dealerid, type, model, client).subscribeOn(Schedulers.io())
                //结果回调在主线程
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UpPhoneStatusBean>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
                Toast.makeText(LaunchActivity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
            }

            // Code 1 marks success; in either case only the server's message is logged.
            @Override public void onNext(UpPhoneStatusBean upPhoneStatusBean) {
                if (upPhoneStatusBean.getCode() == 1) {
                    Log.i(TAG, upPhoneStatusBean.getMsg() + "@@@@@@@@@@@@@@@@");
                } else {
                    Log.i(TAG, upPhoneStatusBean.getMsg() + "##############");
                }
            }
        });
    }

    /**
     * Requests the announcement list through Server with empty parameters.
     */
    public void getTextString() {
        RequestParams requestParams = new RequestParams();
        Server server = new Server();
        server.getConnect(this, "http://api.example/api/getGgList", requestParams, new AsyncHttpResponseHandler() {

            @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseString) {
                Log.i("text", new String(responseString));
                try {
                    // The body is parsed only to check its code; a body that is not JSON or has no
                    // integer code ends in the catch, and nothing is stored.
                    JSONObject jsonBase = new JSONObject(new String(responseString));
                    int responcode = jsonBase.getInt("code");
                    if (responcode == 1) {
                        // On code 1 the "gonggao" file is cleared and the whole raw reply is saved
                        // under "msg", so readers get the full JSON and not just the list.
                        SharedPreferences preferences =
                                LaunchActivity.this.getSharedPreferences("gonggao", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.putString("msg", new String(responseString));
                        editor.apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are only printed, which leaves the previously stored announcement in place.
            @Override public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable e) {
                e.printStackTrace();
            }
        });
    }
}
