/*
 * Grid of home-page shortcuts: each clickable tile records a click event through ToolUtils and
 * then starts a native screen or a web page. The isManager flag, read from SharedPreferences when
 * the view is created, blocks only the shopping-cart tile. Web entries look up the stored user in
 * UserDb and put its dealer id into the page address. The skin-test tile also sends an
 * asynchronous usage record through statisUser before launching the test screen.
 */
package bririvio.newlife.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorlelor.dorlelor.DorleLorActivity;

import java.io.IOException;

import bririvio.newlife.Common.ClickEventEnum;
import bririvio.newlife.Common.ToolUtils;
import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.view.clearing.ClearingActivity;
import bririvio.newlife.view.express.ExpressAndInventoryActivity;
import bririvio.newlife.view.shopping.ShoppingTrolleyActivity;
import bririvio.newlife.view.statistics.StatisticsActivity;
import bririvio.newlife.view.vip.VipActivity;
import bririvio.newlife.view.web.WebActivity;
import bririvio.newlife.view.web.WebTxActivity;
import bririvio.newlife.view.web.WebYuyueActivity;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页就是所有用功能
 */
@ContentView(R.layout.fragment_a)
public class PageAFragment extends BaseFragment {

    /**
     * Loaded in onViewCreated with a default of false, so a user with no stored flag is treated as
     * not a manager.
     */
    private boolean isManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getParam returns Object, so the cast relies on a Boolean being what is stored under this
        // key.
        isManager = (Boolean) SharedPreferencesUtils.getParam(getActivity(), "isManager", false);
    }

    @Event({R.id.home_layout_skin_test, R.id.home_layout_shopping, R.id.home_layout_leaveword, R.id.home_layout_express, R.id.home_layout_statistics, R.id.home_layout_schedule, R.id.home_layout_clearing, R.id.hmoe_layout_vip,R.id.imageView6})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_layout_skin_test://皮肤检测
                //点击皮肤检测
                ToolUtils.clickEvent(ClickEventEnum.EventSkinTest,getContext());
                // statisUser returns at once; the record is sent on a background thread while the
                // test screen starts.
                statisUser();
                Intent intent2 = new Intent(getActivity().getApplicationContext(), DorleLorActivity.class);
                // The saved login token is handed to the test screen under the token extra.
                intent2.putExtra("token", (String) SharedPreferencesUtils.getParam(getActivity(), "token", ""));
                startActivity(intent2);
                break;
            case R.id.home_layout_shopping://购物车
                //点击结算
                if (isManager) {
                    ToastUtil.show(getContext(), "您当前无权限编辑此内容");
                    return;
                }
                ToolUtils.clickEvent(ClickEventEnum.EventCashOut,getContext());
                startActivity(new Intent(getActivity(), ShoppingTrolleyActivity.class));
                break;
            case R.id.home_layout_schedule://提醒
                //点击日程提醒
                ToolUtils.clickEvent(ClickEventEnum.EventScheduleRemind,getContext());
                ToRcTx();
                break;
            case R.id.home_layout_leaveword://预约
                //点击预约管理
                ToolUtils.clickEvent(ClickEventEnum.EventReserveManage,getContext());
                ToYy();
                break;
            case R.id.home_layout_express://物流
                //点击物流
                ToolUtils.clickEvent(ClickEventEnum.EventLogistics,getContext());
                Intent intentWl = new Intent(getActivity(), ExpressAndInventoryActivity.class);
                startActivity(intentWl);
                break;
            case R.id.home_layout_statistics://销售统计
                //点击销售统计
                ToolUtils.clickEvent(ClickEventEnum.EventStatistics,getContext());
                Intent intentxstj = new Intent(getActivity(), StatisticsActivity.class);
                startActivity(intentxstj);
                break;
            case R.id.home_layout_clearing://结算
                //点击结算
                ToolUtils.clickEvent(ClickEventEnum.EventSettleUp,getContext());
                Intent intentJs = new Intent(getActivity(), ClearingActivity.class);
                startActivity(intentJs);
                break;
            case R.id.hmoe_layout_vip://会员
                //点击会员
                ToolUtils.clickEvent(ClickEventEnum.EventMember,getContext());
                Intent intentHy = new Intent(getActivity(), VipActivity.class);
                startActivity(intentHy);
                break;
            case R.id.imageView6://微信推文
                //点击微信推文
                ToolUtils.clickEvent(ClickEventEnum.EventWeiXinMessage,getContext());
                // Same lookup as ToRcTx: an empty bean is used when no user is stored, and the
                // dealer id goes into the tweet page address as dealer_id.
                LoginBean.ResultBean.UserinfoBean userinfo = new LoginBean.ResultBean.UserinfoBean();
                UserDb userDb = new UserDb();
                LoginBean.ResultBean.UserinfoBean userInfo = userDb.find();
                if(userInfo!=null){
                    userinfo = userInfo;
                }
                Intent intent3 = new Intent(getActivity(), WebActivity.class);
                intent3.putExtra("url", "http://e-jxs.brand.example/app/index.php?i=8&c=entry&op=display&do=tweet1&m=yhh_new&dealer_id="+ userinfo.getDealerid());
                intent3.putExtra("title", "微信推文");
                startActivity(intent3);
                break;
        }
    }
    //提醒
    private void ToRcTx() {
        // Reminder page: the dealer id is sent both in the address as sixcode and as its own
        // sixcode extra for WebTxActivity.
        String sixcode = "";
        UserDb userDb = new UserDb();
        LoginBean.ResultBean.UserinfoBean userinfo = new LoginBean.ResultBean.UserinfoBean();
        LoginBean.ResultBean.UserinfoBean userInfo = userDb.find();
        if (userInfo != null) {
            userinfo = userInfo;
        }
        sixcode = userinfo.getDealerid();
        Intent intent = new Intent(getActivity(), WebTxActivity.class);
        intent.putExtra("url", "http://h5.brand.example/home/index?sixcode=" + sixcode);
        intent.putExtra("title", "提醒");
        intent.putExtra("sixcode", userinfo.getDealerid());
        startActivity(intent);

    }

    //预约
    private void ToYy() {
        // Booking page: same dealer-id lookup, but only the address carries sixcode, and the full
        // address is also logged under the url tag.
        String sixcode = "";
        UserDb userDb = new UserDb();
        LoginBean.ResultBean.UserinfoBean userinfo = new LoginBean.ResultBean.UserinfoBean();
        LoginBean.ResultBean.UserinfoBean userInfo = userDb.find();
        if (userInfo != null) {
            userinfo = userInfo;
        }
        sixcode = userinfo.getDealerid();
        Intent intent = new Intent(getActivity(), WebYuyueActivity.class);
        intent.putExtra("url", "http://h5.brand.example/admin/yuyue?sixcode=" + sixcode);
        intent.putExtra("title", "我的预约");
        Log.i("url", "http://h5.brand.example/admin/yuyue?sixcode=" + sixcode);
        startActivity(intent);

    }
    /**
     * Reports one skin-test use for the stored user id; the request runs on the io scheduler and
     * its callbacks come back on the main thread.
     */
    private void statisUser() {
        String userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userid", "");
        getApiService().satisUser("皮肤测试",userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and only when they carry a message, so a failed
                        // report never reaches the user.
                        if (e.getMessage() != null) {
                            Log.e("error", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            // The reply is read as text and parsed, but nothing from it is shown;
                            // parse or read failures are just printed.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            String msg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
