/*
 * Screen for goal details. xUtils injects the layout and views, then initUI sets the title and
 * shows a save label in the right-hand menu. The activity adds itself to the app's activity
 * manager when created and removes itself when destroyed. Back finishes the screen, and save only
 * shows a toast.
 */
package bririvio.newlife.view.goalmanagement;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolApp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 目标详情
 */
@ContentView(R.layout.activity_goaldetails)
public class GoalDetailsActivity extends AppCompatActivity {
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;//title
    @ViewInject(R.id.tv_menu_right)
    private TextView mTvmenu;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolApp.getAppManager().addActivity(this); 
        // Must run before initUI, because the injected view fields stay null until this call.
        x.view().inject(this);
        
        initUI();
        
    }

    /**
     * 初始化布局
     */
    private void initUI() {
        mTvTitle.setText("总目标");
        mTvmenu.setVisibility(View.VISIBLE);
        mTvmenu.setText("保存");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToolApp.getAppManager().finishActivity(this);
    }
    
    @Event({R.id.ff_menu_left, R.id.tv_menu_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ff_menu_left:
                finish();
                break;
            case R.id.tv_menu_right:
                // Only shows a toast; nothing is stored.
                ToastUtil.show(this, "点击保存");
                break;

        }
    }
}
