/*
 * Home screen fragment. When its view is created it fills a scrolling notice ticker from notice
 * JSON cached in SharedPreferences, builds a two-page ViewPager and shows the stored user's name.
 * On each resume it rebuilds the image banner from PicturesDb rows, and the picturesBean list
 * filled there is what OnBannerClick uses to map a slide position back to its link. Click handlers
 * record a click event through ToolUtils and open web pages, passing the stored user's dealer id
 * as the sixcode query parameter.
 */
package bririvio.newlife.view.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.Common.ClickEventEnum;
import bririvio.newlife.Common.ToolUtils;
import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.db.PicturesDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.PicturesBean;
import bririvio.newlife.utils.LogOutUtil;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.view.product.ProductCatalogActivity;
import bririvio.newlife.view.search.SearchActivity;
import bririvio.newlife.view.web.WebActivity;
import bririvio.newlife.view.web.WebGongGaoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import qiu.niorgai.StatusBarCompat;

/**
 * 首页
 */
@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements OnBannerListener {

    String TAG = getClass().getSimpleName();
    @ViewInject(R.id.homeViewPager)
    ViewPager viewPager;
    @ViewInject(R.id.home_tv_name)
    TextView name;
    @ViewInject(R.id.home_banner)
    Banner home_banner;
    @ViewInject(R.id.tv_gonggao_list)
    VerticalTextview tv_gonggao_list;
    @ViewInject(R.id.home_layout_gonggao)
    LinearLayout home_layout_gonggao;
    @ViewInject(R.id.txlb)
    ImageView txlb;
    @ViewInject(R.id.home_layout_shopping)
    LinearLayout home_layout_shopping;

    /**
     * Notice titles taken from the cached JSON in array order; the list is rebuilt on every initUI
     * call that sees code 1.
     */
    private ArrayList<String> textString;
    /**
     * Stored user from the last initUI run, or an empty bean when the database has none, so it is
     * non-null once initUI has run.
     */
    private LoginBean.ResultBean.UserinfoBean user;
    private List<String> textString1;
    /**
     * Rows behind the current banner slides; slide i comes from element i, which OnBannerClick
     * relies on.
     */
    List<PicturesBean.ResultBean> picturesBean;

    /**
     * Message 0 re-runs initUI on the main looper; any other message code is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initUI();
                    break;
            }
        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI runs once the view exists, because it writes into the injected views.
        initUI();
    }

    private void initUI() {

        // Notice data comes from this cache rather than a network call here; the value is expected
        // to be a JSON object with code, msg and a result array whose items each have a title.
        SharedPreferences sp = getActivity().getSharedPreferences("gonggao", Context.MODE_PRIVATE);
        String str = sp.getString("msg", "");
        boolean isNoRecords = true;
        // If the cached text does not parse, or lacks code, msg, result or a title, the catch
        // below prints the error and the ticker is left unconfigured, but the pager setup after
        // the try still runs.
        try {
            JSONObject object = new JSONObject(str);
            int code = object.getInt("code");
            String msg = object.getString("msg");
            // Only code 1 fills the ticker; any other code does nothing unless msg matches the
            // token-failure text.
            if (code == 1) {
                textString = new ArrayList<>();
                JSONArray array = object.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String title = jsonObject.getString("title");
                    textString.add(title);
                }
                tv_gonggao_list.setTextList(textString);
                tv_gonggao_list.setText(14, 5, Color.parseColor("#8B572A"));//设置属性
                tv_gonggao_list.setTextStillTime(3000);//设置停留时长间隔
                tv_gonggao_list.setAnimTime(300);//设置进入和退出的时间间隔
                // Every title opens the same notice list; the clicked position is not used.
                tv_gonggao_list.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        gonggao();
                    }
                });
                tv_gonggao_list.startAutoScroll();
            } else if ("Token is wrong!".equals(msg)) {
                // The dialog cannot be cancelled, so the user must press its button, whose handler
                // clears the login cache through LogOutUtil.
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("登录已失效，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogOutUtil.clearLoginCache(getActivity());
                    }
                }).setCancelable(false).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //创建ViewPager的适配器数据源
        List<Fragment> list = new ArrayList<>();
        // Page order is fixed, with PageAFragment always first.
        list.add(new PageAFragment());
        // The user is read once and the database closed straight away; that same bean drives both
        // the page choice and the name label below.
        UserDb userDb = new UserDb();
        LoginBean.ResultBean.UserinfoBean userinfo1 = userDb.find();
        userDb.dbClose();
        String work1 = userinfo1 != null ? userinfo1.getWork() : null;
        // Whichever way this goes, exactly one PageBFragment is appended: a work value of "0" adds
        // it here and clears isNoRecords, while any other value, or no stored user, leaves
        // isNoRecords true so the block below adds it.
        if(!TextUtils.isEmpty(work1)){
            String s = work1;
            if ("0".equals(s)) {
                list.add(new PageBFragment());
                isNoRecords = false;
            }
        }

        if (isNoRecords){
            list.add(new PageBFragment());
        }
        // 全局 Fragment Adapter
        MyFragmenAdapter adapter = new MyFragmenAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);

        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.mask_guide_bg));
        // With no stored user the name label is left unchanged and an empty bean is kept instead.
        if (userinfo1 != null) {
            String name1 = userinfo1.getName();
            this.name.setText(ToolString.setNUllText(name1));
            user = userinfo1;
        } else {
            user = new LoginBean.ResultBean.UserinfoBean();
        }
    }

    /**
     * Rebuilds the banner from every PicturesDb row, using each row's thumb as the slide image;
     * when the query returns null or no rows, the banner is left as it was.
     */
    private void setPictures() {
        List<String> loopViewList = new ArrayList<>();
        PicturesDb picturesDb = new PicturesDb();
        picturesBean = picturesDb.findAll();
        if (picturesBean != null) {
            if (picturesBean.size() > 0) {
                for (int i = 0; i < picturesBean.size(); i++) {
                    loopViewList.add(picturesBean.get(i).getThumb());
                }
                // Slides change every 4500 ms, and this fragment is the click listener, so
                // OnBannerClick receives the slide index.
                home_banner.setImages(loopViewList)
                        .setImageLoader(new GlideImageLoader())
                        .setOnBannerListener(this)
                        .setDelayTime(4500)
                        .start();
            }
        }
    }

    /**
     * positon indexes picturesBean in the order setPictures added the thumbs, so tapping the third
     * slide opens element 2's link with its advname as the title.
     */
    @Override
    public void OnBannerClick(int positon) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("title", picturesBean.get(positon).getAdvname());
        intent.putExtra("isGoShare", true);
        intent.putExtra("url", picturesBean.get(positon).getLink());
        startActivity(intent);
    }

    //开始轮播
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        home_banner.startAutoPlay();
    }

    //结束轮播
    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        home_banner.stopAutoPlay();
    }


    @Override
    public void onResume() {
        super.onResume();
        // setPictures runs on every resume, which follows onStart, so the banner is rebuilt from
        // the database each time the fragment returns to the foreground.
        setPictures();
    }

    /**
     * xUtils binds these view ids to this method. Each handled case except search records a click
     * event before leaving the screen; the reminder-list and notice cases record theirs inside
     * their helper methods.
     */
    @Event({R.id.home_text_search, R.id.home_layout_gonggao, R.id.home_iv_product, R.id.tv_gonggao_more, R.id.txlb, R.id.imageView2, R.id.home_layout_lkkkkk,R.id.home_layout_library})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_text_search://搜索
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.home_iv_product://商品类目
                //点击商品列表事件
                ToolUtils.clickEvent(ClickEventEnum.EventGoodsList,getContext());
                mOperation.forward(ProductCatalogActivity.class);
                break;
            case R.id.txlb://提醒列表
                setTxlb();
                break;
            case R.id.home_layout_gonggao://打开公告页面
                gonggao();
                break;
            case R.id.imageView2://新生活播库
                //点击新生活播库
                ToolUtils.clickEvent(ClickEventEnum.EventNewLifeVideo,getContext());
                // The fixed pages open in WebActivity with only a url and a title extra, unlike
                // banner clicks, which also set isGoShare.
                Intent intent8 = new Intent(getActivity(), WebActivity.class);
                intent8.putExtra("url", "http://e-jxs.brand.example/app/index.php?i=8&c=entry&do=index&m=yhh_video");
                intent8.putExtra("title", "新生活播库");
                startActivity(intent8);
                break;
            case R.id.home_layout_lkkkkk://手册
                //点击手册
                ToolUtils.clickEvent(ClickEventEnum.EventManual,getContext());
                Intent intent7 = new Intent(getActivity(), WebActivity.class);
                intent7.putExtra("url", "http://e-jxs.brand.example/addons/dzp/ppt.html");
                intent7.putExtra("title", "手册");
                startActivity(intent7);
                break;
            case R.id.home_layout_library://E图书馆
                //点击E图书馆
                ToolUtils.clickEvent(ClickEventEnum.EventELibrary,getContext());
                Intent intent6 = new Intent(getActivity(), WebActivity.class);
                intent6.putExtra("url", "http://wx.brand.example/magzine/index.a");
                intent6.putExtra("title", "E-图书馆");
                startActivity(intent6);
                break;
        }
    }

    //提醒列表
    private void setTxlb() {
        //点击消息列表
        ToolUtils.clickEvent(ClickEventEnum.EventMessageList,getContext());

        // A freshly built bean is used when no user is stored, so getDealerid below runs on an
        // object either way; the dealer id is appended unencoded as the sixcode query parameter.
        String sixcode = "";
        UserDb userDb = new UserDb();
        LoginBean.ResultBean.UserinfoBean userinfo = new LoginBean.ResultBean.UserinfoBean();
        LoginBean.ResultBean.UserinfoBean userInfo = userDb.find();
        userDb.dbClose();
        if (userInfo != null) {
            userinfo = userInfo;
        }
        sixcode = userinfo.getDealerid();
        Intent intent1 = new Intent(getActivity(), WebActivity.class);
        intent1.putExtra("url", "http://h5.brand.example/admin/l-list?sixcode=" + sixcode);
        intent1.putExtra("title", "提醒列表");
        startActivity(intent1);
    }

    /**
     * Opens the notice list the same way setTxlb opens reminders, but in WebGongGaoActivity, which
     * also receives the dealer id and the user's work value as separate extras.
     */
    private void gonggao() {
        //点击公告列表
        ToolUtils.clickEvent(ClickEventEnum.EventNoticeList,getContext());

        String sixcode = "";
        UserDb userDb = new UserDb();
        LoginBean.ResultBean.UserinfoBean userinfo = new LoginBean.ResultBean.UserinfoBean();
        LoginBean.ResultBean.UserinfoBean userInfo = userDb.find();
        userDb.dbClose();
        if (userInfo != null) {
            userinfo = userInfo;
        }
        sixcode = userinfo.getDealerid();
        //创建Intent
        Intent intent = new Intent(getActivity(), WebGongGaoActivity.class);
        intent.putExtra("url", "http://h5.brand.example/admin/notice-list?sixcode=" + sixcode);
        intent.putExtra("title", "公告列表");
        intent.putExtra("sixcode", userinfo.getDealerid());
        intent.putExtra("work", userinfo.getWork());
        startActivity(intent);
    }

}
