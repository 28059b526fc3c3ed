/*
 * Shows the result of a return or exchange, choosing the title and message from the type extra: 0
 * for return, 1 for exchange, and any other value leaves the layout's text. The back key is
 * consumed on both key down and key up. Leaving goes through the bottom button, which passes the
 * order list, order detail, refund and finish activity classes to the app manager's
 * finishListActivity.
 */
package bririvio.newlife.view.orderlist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseRxActivity;
import bririvio.newlife.utils.ToolApp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 退货/换货完成
 */

@ContentView(R.layout.activity_refund_finsish)
public class RefundedFinishAcvity extends BaseRxActivity {

    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.iv_exit)
    private ImageView ivExit;
    @ViewInject(R.id.tv_text)
    private TextView tvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    private void initUI() {
        // The exit icon is hidden; together with the blocked back key, this leaves tv_button as
        // the way out handled here.
        ivExit.setVisibility(View.INVISIBLE);
        int type ;
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bn = getIntent().getExtras();
            // A missing extra defaults to 0, which shows the return text.
            type = bn.getInt("type",0);
            if(type == 0){
                mTvTitle.setText("退货完成");
                tvText.setText("退货成功");
            }else if(type == 1){
                mTvTitle.setText("换货完成");
                tvText.setText("换货成功");
            }
        }
    }

    private void initData() {
    }

    @Event(value = {R.id.tv_button})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_button:
                // Collects every screen of the refund flow from the order list onward and hands
                // them to finishListActivity in one call.
                List<Class<? extends Object>> list = new ArrayList<>();
                list.add(OrderListActivity.class);
                list.add(OrderdetailActivity.class);
                list.add(RefundedActivity.class);
                list.add(RefundedFinishAcvity.class);
                ToolApp.getAppManager().finishListActivity(list);
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;//用户屏蔽返回键
        }
        return super.onKeyUp(keyCode, event);
    }

    //按实体键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's down event too, so neither half of the press reaches the default
        // back handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
