/*
 * Builds a four-tile home page whose tile icons, labels and click targets depend on whether the
 * signed-in user counts as a dealer or manager. onViewCreated works this out once, from the stored
 * user's work code and the "isManager" preference, and keeps the answer in isDealerOrManager
 * before relabelling the tiles. onClick reads the same flag, so each tile opens the screen its
 * label shows. For other users every feature moves one tile earlier, so refund drops out and the
 * last tile gets no new label and no action.
 */
package bririvio.newlife.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bririvio.newlife.Common.ClickEventEnum;
import bririvio.newlife.Common.ToolUtils;
import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.view.activity.ActivityListActivity;
import bririvio.newlife.view.activity.DataDownLoadingActivity;
import bririvio.newlife.view.orderlist.OrderListActivity;
import bririvio.newlife.view.web.WebYuyueActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_b)
public class PageBFragment extends BaseFragment {
    @ViewInject(R.id.fb_yuyue)
    LinearLayout home_layout_yuyue;
    @ViewInject(R.id.home_layout_refund)
    LinearLayout home_layout_refund;
    @ViewInject(R.id.iv_refund)
    ImageView   ivRefund;
    @ViewInject(R.id.tv_refund)
    TextView    tvRefund;
    @ViewInject(R.id.iv_yuyue)
    ImageView   ivYuyue;
    @ViewInject(R.id.tv_yuyue)
    TextView    tvYuyue;
    @ViewInject(R.id.iv_upload)
    ImageView   ivUpload;
    @ViewInject(R.id.tv_upload)
    TextView    tvUpload;
    @ViewInject(R.id.iv_download)
    ImageView   ivDownload;
    @ViewInject(R.id.tv_download)
    TextView    tvDownload;
    /**
     * Set in onViewCreated and read by onClick to choose what each tile runs.
     */
    private boolean isDealerOrManager;
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user row is read and the database closed right away; only its work code is used
        // here.
        UserDb userDb = new UserDb();
        LoginBean.ResultBean.UserinfoBean userInfo = userDb.find();
        userDb.dbClose();
        isDealerOrManager=false;
        // Work code "0" marks a dealer; any other code, or a null one, leaves the flag false
        // unless the manager preference sets it below.
        if ("0".equals(userInfo.getWork())){
            isDealerOrManager=true;
        }
        // The manager preference can only raise the flag, never clear it, so a dealer keeps dealer
        // tiles even when the preference is false.
        boolean isManager = (boolean) SharedPreferencesUtils.getParam(getActivity(), "isManager", false);
        if (isManager){
            isDealerOrManager=true;
        }
        // Dealer/manager arrangement: refund, vote, data upload and pictures, in tile order.
        if (isDealerOrManager){
            ivRefund.setBackgroundResource(R.mipmap.icon2_tk);
            tvRefund.setText("退换货");
            ivYuyue.setBackgroundResource(R.mipmap.icon_vote);
            tvYuyue.setText("投票");
            ivUpload.setBackgroundResource(R.mipmap.icon_data_upload);
            tvUpload.setText("资料上传");
            ivDownload.setBackgroundResource(R.mipmap.pic);
            tvDownload.setText("图片");
        }else{
            // Other users get vote, data upload and pictures in the first three tiles; the
            // download tile keeps whatever its layout defines.
            ivRefund.setBackgroundResource(R.mipmap.icon_vote);
            tvRefund.setText("投票");
            ivYuyue.setBackgroundResource(R.mipmap.icon_data_upload);
            tvYuyue.setText("资料上传");
            ivUpload.setBackgroundResource(R.mipmap.pic);
            tvUpload.setText("图片");
        }
    }
    /**
     * Handles the four tiles by view id and mirrors the labels set in onViewCreated. Each branch
     * logs a click event through ToolUtils before starting its screen.
     */
    @Event(value = {R.id.fb_yuyue, R.id.fb_data_upload, R.id.fb_data_download, R.id.home_layout_refund})
    private void onClick(View view) {
        switch (view.getId()) {
            // In dealer/manager mode this tile opens the order list with formType 1; otherwise it
            // is the vote tile.
            case R.id.home_layout_refund:
                if (isDealerOrManager) {
                    ToolUtils.clickEvent(ClickEventEnum.EventRefund, getContext());
                    Intent intent;
                    intent = new Intent(getContext(), OrderListActivity.class);
                    intent.putExtra("formType", 1);
                    startActivity(intent);
                }else{
                    ToolUtils.clickEvent(ClickEventEnum.EventVote, getContext());
                    // The vote page identifies the user by the manager account when the manager
                    // preference is set, else by the stored user id; a missing value becomes ""
                    // and is still appended to the query.
                    boolean isManager = (boolean) SharedPreferencesUtils.getParam(getActivity(), "isManager", false);
                    String userid = "";
                    if(isManager){
                        userid = (String)SharedPreferencesUtils.getParam(getActivity(),"manager_account","");
                    }else{
                        userid = (String)SharedPreferencesUtils.getParam(getActivity(),"userid","");
                    }


                    // The vote page opens in the in-app web screen, with the chosen id as its
                    // dealerid query parameter.
                    Intent intent = new Intent(getActivity(), WebYuyueActivity.class);
                    intent.putExtra("url", "http://vote.example/app/index.php?i=8&c=entry&do=index&m=ewei_vote&dealerid="+userid);
                    intent.putExtra("title", "投票");
                    startActivity(intent);
                }

                break;
            // Vote for dealers and managers; the activity list, logged as a data upload, for
            // everyone else.
            case R.id.fb_yuyue:
                if (isDealerOrManager) {
                    ToolUtils.clickEvent(ClickEventEnum.EventVote, getContext());
                    boolean isManager = (boolean) SharedPreferencesUtils.getParam(getActivity(), "isManager", false);
                    String userid = "";
                    if(isManager){
                        userid = (String)SharedPreferencesUtils.getParam(getActivity(),"manager_account","");
                    }else{
                        userid = (String)SharedPreferencesUtils.getParam(getActivity(),"userid","");
                    }


                    Intent intent = new Intent(getActivity(), WebYuyueActivity.class);
                    intent.putExtra("url", "http://vote.example/app/index.php?i=8&c=entry&do=index&m=ewei_vote&dealerid="+userid);
                    intent.putExtra("title", "投票");
                    startActivity(intent);
                } else {
                    ToolUtils.clickEvent(ClickEventEnum.EventDataUpload, getContext());
                    Intent intent = new Intent(getActivity(), ActivityListActivity.class);
                    startActivity(intent);
                }
                break;
            // Data upload (the activity list) for dealers and managers; for others this tile opens
            // the pictures screen and logs a download event.
            case R.id.fb_data_upload:
                if (isDealerOrManager) {
                    ToolUtils.clickEvent(ClickEventEnum.EventDataUpload, getContext());
                    Intent intent = new Intent(getActivity(), ActivityListActivity.class);
                    startActivity(intent);
                } else {
                    ToolUtils.clickEvent(ClickEventEnum.EventDataDownload, getContext());
                    Intent intent = new Intent(getActivity(), DataDownLoadingActivity.class);
                    startActivity(intent);
                }
                break;
            // Only dealers and managers get an action here; for other users a tap on this tile
            // does nothing.
            case R.id.fb_data_download:
                if (isDealerOrManager) {
                    ToolUtils.clickEvent(ClickEventEnum.EventDataDownload, getContext());
                    Intent intent = new Intent(getActivity(), DataDownLoadingActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
