/*
 * Shows the signed-in user's profile tab: it reads the cached user record from the local database,
 * shows the name and avatar, and sends each tapped item to another screen, a web page, a logout or
 * a data refresh. The personal-info and shop-info items first log in again with the stored
 * credentials. They then rewrite the cached user and dealer rows and open the page chosen in
 * posing. The refresh item runs that login alongside a zipped download of goods, goods details and
 * pictures, and pendingUpdates counts both streams so the progress dialog closes only after both
 * end. The user field is reloaded on every resume and read by the click handlers.
 */
package bririvio.newlife.view.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.db.DealerDb;
import bririvio.newlife.db.GoodsDb;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.db.PicturesDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.GoodsBean;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.model.LaunchData;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.PicturesBean;
import bririvio.newlife.utils.ActivityUtils;
import bririvio.newlife.utils.LogOutUtil;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.view.goalmanagement.GoalManagementActivity;
import bririvio.newlife.view.myaccount.MyAccountActivity;
import bririvio.newlife.view.web.WebActivity;
import bririvio.newlife.view.web.WebInviteActivity;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * 我的
 */
@ContentView(R.layout.fragment_my)
public class MyFragment extends BaseFragment {

    @ViewInject(R.id.my_text_name)
    TextView my_text_name;
    @ViewInject(R.id.my_image_photo)
    CircleImageView my_image_photo;
    /**
     * Cached user record, reloaded in onResume; the POS, invite and application handlers read its
     * dealer id, so it must be set before a click arrives.
     */
    LoginBean.ResultBean.UserinfoBean user;
    @ViewInject(R.id.my_invite)
    ImageView my_invite;
    @ViewInject(R.id.my_shengqing)
    ImageView my_shengqing;
    /**
     * Page to open after a successful re-login: 1 is personal info, 0 is shop info, and 99 means
     * none; it goes back to 99 once the page starts.
     */
    int posing = 99;
    /**
     * Read from shared preferences when the view is created; when true, the POS item only shows a
     * toast.
     */
    private boolean isManager;
    /**
     * Number of update streams still running in updateDatas; finishUpdate closes the dialog when
     * it reaches zero or below.
     */
    private int pendingUpdates;
    /**
     * Base address for the store-manager page; the dealer id is appended to it on click, and its
     * value also picks the page title.
     */
    String url="http://h5.shop-admin.example/admin/is-dianzhang?sixcode=";
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isManager = (boolean) SharedPreferencesUtils.getParam(getActivity(), "isManager",false);
        UserDb db = new UserDb();
        LoginBean.ResultBean.UserinfoBean userinfo=db.find();
        db.dbClose();
        // An empty work value is treated as an expired login: a non-cancelable dialog forces
        // logout, and the early return leaves the invite icon at its layout visibility.
        String work=userinfo.getWork();
        if(TextUtils.isEmpty(work)){
            new AlertDialog.Builder(getActivity()).setTitle("提示")
                    .setMessage("登录已失效，请重新登录")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogOutUtil.clearLoginCache(getActivity());
                        }
                    }).setCancelable(false).show();
            return;
        }
        // Work code "0" shows the invite icon; any other non-empty value hides it.
        if("0".equals(work)){
            my_invite.setVisibility(View.VISIBLE);
        }else{
            my_invite.setVisibility(View.GONE);
        }
    }

    private void setXiaoShou() {
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    @Event(value = {R.id.my_person_info, R.id.exit_count, R.id.my_shop_info, R.id.my_about_us, R.id.my_text_update
    ,R.id.my_xssz,R.id.my_invite,R.id.my_shengqing,R.id.my_pos_info})
    private void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.my_pos_info:
                // Managers are stopped here; everyone else opens the account screen for the cached
                // user's dealer id.
                if (isManager) {
                    ToastUtil.show(getContext(),"您当前无权限编辑此内容");
                    return;
                }
                MyAccountActivity.start(getActivity(),user.getDealerid());
                break;
            case R.id.my_text_update:
                updateDatas();
                break;
            //个人信息
            case R.id.my_person_info:
                // posing is set before updateData because the login callback reads it later to
                // choose the page; it is not passed as an argument.
                posing = 1;
                updateData();
                break;
            //店铺信息
            case R.id.my_shop_info:
                posing = 0;
                updateData();
                break;
            //关于我们
            case R.id.my_about_us:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.exit_count:
                LogOutUtil.clearLoginCache(getActivity());
                break;
            case R.id.my_invite:
                String inviteUrl = "http://h5.shop-admin.example/admin/activation?dealer_id="+user.getDealerid();
                Intent intent1 = new Intent(getActivity(), WebInviteActivity.class);
                intent1.putExtra("url", inviteUrl);
                intent1.putExtra("title", "");
                startActivity(intent1);
                break;
            case R.id.my_shengqing:
                // The dealer id is appended directly to the sixcode query; the title depends on
                // the address url holds: the list address gives the review title, any other gives
                // the application title.
                String shengqingUrl = url + user.getDealerid();
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", shengqingUrl);
                intent.putExtra("title", url.equals("http://h5.shop-admin.example/admin/shenqin-list?sixcode=")?"店长审核":"申请店长");
                startActivity(intent);
                break;
            case R.id.my_xssz:
                ActivityUtils.easyStartActivity(getContext(),GoalManagementActivity.class,null);
                break;
        }
    }




    /**
     * 重新登录并更新用户及店铺信息，然后打开对应页面
     */
    private void updateData() {
        showDialog();
        //登录
        String userid = (String) SharedPreferencesUtils.getParam(getActivity(), "userid", "");
        String password = (String) SharedPreferencesUtils.getParam(getActivity(), "password", "");
        // If either stored credential is empty, the dialog closes and no request is sent, so
        // posing keeps the value just set.
        if (userid.equals("") || password.equals("")) {
            closeDialog();
            return;
        }
        // Login runs on the io scheduler and its callbacks on the main thread, so the database
        // writes and startActivity calls below run on the UI thread.
        getApiService().login(userid, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        // The null check covers the fragment being detached by the time the error
                        // arrives.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "数据访问失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // Code 1 means success; the user and dealer tables are cleared before
                        // saving so each holds only the fresh record.
                        if (loginBean.getCode() == 1) {
                            //更新用户信息
                            UserDb db = new UserDb();
                            db.delAll();
                            db.save(loginBean.getResult().getUserinfo());
                            db.dbClose();
                            //更新店铺信息
                            DealerDb dealerDb = new DealerDb();
                            dealerDb.delAll();
                            dealerDb.save(loginBean.getResult().getDealer());
                            dealerDb.dbClose();
                            Intent intent = null;
                            // The page is chosen by posing; any other value, such as 99, opens
                            // nothing after the caches are rewritten.
                            switch (posing) {
                                //个人信息
                                case 1:
                                    posing = 99;
                                    intent = new Intent(getActivity(), PersonInfoActivity.class);
                                    startActivity(intent);
                                    break;
                                //店铺信息
                                case 0:
                                    posing = 99;
                                    intent = new Intent(getActivity(), ShopInfoActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        } else {
                            Toast.makeText(getActivity(),
                                    loginBean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    private void updateDatas() {
        showDialog();
        // Two streams follow, the login and the zipped download; each ends with one finishUpdate
        // call, and the dialog closes on the second. Example: login completes (2 to 1), zip emits
        // (1 to 0), and the dialog closes.
        pendingUpdates = 2;
        //登录
        String userid = (String) SharedPreferencesUtils.getParam(getActivity(), "userid", "");
        String password = (String) SharedPreferencesUtils.getParam(getActivity(), "password", "");
        getApiService().login(userid, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                        // The login stream decrements on completion or error, not in onNext, so it
                        // counts once.
                        finishUpdate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishUpdate();
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "数据访问失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        if (loginBean.getCode() == 1) {
                            //更新用户信息
                            UserDb db = new UserDb();
                            db.delAll();
                            db.save(loginBean.getResult().getUserinfo());
                            db.dbClose();
                            //更新店铺信息
                            DealerDb dealerDb = new DealerDb();
                            dealerDb.delAll();
                            dealerDb.save(loginBean.getResult().getDealer());
                            dealerDb.dbClose();
                        } else {
                             Toast.makeText(getActivity(),
                                    loginBean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

        //创建合并函数
        Observable.zip(getApiService().downGoods(), getApiService().downGoodsInfo(), getApiService().downPictures(),
                new Func3<GoodsBean, GoodsDetailBean, PicturesBean, LaunchData>() {
                    @Override
                    public LaunchData call(GoodsBean goodsBean, GoodsDetailBean goodsDetailBean, PicturesBean picturesBean) {
                        return new LaunchData(picturesBean, goodsBean, goodsDetailBean);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LaunchData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishUpdate();
                    }
                    @Override
                    public void onNext(LaunchData launchData) {
                        // The three parts are handled separately: a non-1 code or an empty list
                        // keeps that table's cached rows, while the other parts can still be
                        // replaced.
                        if (launchData.getGoods().getCode() != 1) {//接口访问失败，不执行下面的语句
                        } else {
                            List<GoodsBean.ResultBean> resultBeen = launchData.getGoods().getResult();
                            if (resultBeen != null && resultBeen.size() > 0) {
                                GoodsDb db = new GoodsDb();
                                db.delAll();
                                db.save(resultBeen);
                                db.dbClose();
                            }
                        }
                        if (launchData.getGoodsDetail().getCode() != 1) {//接口访问失败，不执行下面的语句
                        } else {
                            List<GoodsDetailBean.ResultBean> resultBeen = launchData.getGoodsDetail().getResult();
                            if (resultBeen != null && resultBeen.size() > 0) {
                                GoodsDetailDb db = new GoodsDetailDb();
                                db.delAll();
                                db.save(resultBeen);
                                db.dbClose();
                            }
                        }
                        if (launchData.getPicture().getCode() != 1) {//接口访问失败，不执行下面的语句
                        } else {
                            List<PicturesBean.ResultBean> resultBeen = launchData.getPicture().getResult();
                            if (resultBeen != null && resultBeen.size() > 0) {
                                PicturesDb db = new PicturesDb();
                                db.delAll();
                                db.save(resultBeen);
                                db.dbClose();
                            }
                        }
                        //关闭对话框
                        finishUpdate();
                    }
                });
    }

    private void finishUpdate() {
        pendingUpdates--;
        // Uses <= so the dialog still closes if more callbacks arrive than were counted.
        if (pendingUpdates <= 0) {
            closeDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user record is reloaded on every resume, so profile data that updateData rewrote
        // shows after returning from the opened page.
        UserDb db = new UserDb();
        user = db.find();
        db.dbClose();
        my_text_name.setText(ToolString.setNUllText(user.getName()));
        // The same placeholder is shown while loading and on failure; the callback sets the
        // drawable only on success, so an error leaves the placeholder in place.
        ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.tuxiang).setFailureDrawableId(R.mipmap.tuxiang).build();
        x.image().loadDrawable(user.getHeadimg(), imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                my_image_photo.setImageDrawable(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }


}
