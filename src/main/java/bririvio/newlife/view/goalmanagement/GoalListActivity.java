/*
 * Screen that shows goal pages in a ViewPager, with a radio-button tab strip kept in step with the
 * pager and a year button that opens DatePickerFragment. The type from the launching intent
 * chooses the title array and the fragment factory the adapter uses. The pager and the radio group
 * drive each other through their listeners. The shared Position field records the visible page so
 * it can be passed to the picker. A chosen year returns as EventBus code 2000 and relabels the
 * year button.
 */
package bririvio.newlife.view.goalmanagement;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;

import bririvio.newlife.R;
import bririvio.newlife.base.EventBusTypeObj;
import bririvio.newlife.model.GoalManagementBean;
import bririvio.newlife.utils.ResourcesUtil;
import bririvio.newlife.utils.StatusBarUtil;
import bririvio.newlife.utils.ToolApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_goallist)
public class GoalListActivity extends AppCompatActivity {

    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;//title
    @ViewInject(R.id.vp_contactsCont)
    private ViewPager mVpContactsCont;
    @ViewInject(R.id.rg_goal)
    private RadioGroup btnGroup;

    @ViewInject(R.id.btn_mainTarget)
    private RadioButton btnMainTarget;
    @ViewInject(R.id.btn_actuallyReached)
    private RadioButton btnActuallyReached;
    @ViewInject(R.id.btn_gapCalculation)
    private RadioButton btnGapCalculation;
    @ViewInject(R.id.btn_teamStatus)
    private RadioButton btnTeamStatus;
    @ViewInject(R.id.ff_menu_right)
    private FrameLayout ffMenuRight;
    @ViewInject(R.id.tv_menu_right)
    private TextView tvmenuRight;

    //进入时传入的类型，决定显示哪一组fragment
    private int type;
    /**
     * Page titles. The array's length also sets the adapter's page count and the offscreen limit.
     * The tab listener reads indices 0 to 2 and the last entry.
     */
    private String[] mTitles;

    private ContactsFragmentAdapter mAdapter;

    //当前的位置
    private int Position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, ResourcesUtil.getColor(R.color.mask_guide_bg));
        ToolApp.getAppManager().addActivity(this);
        x.view().inject(this);
        initUI();
        initData();
    }

    /**
     * 初始化布局
     */
    private void initUI() {

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                Log.e("Title", bundle.getString("Title"));
                // Without extras, type stays 0, which selects group A.
                type = bundle.getInt("type", 0);
                Log.e("type", type + "");
            }
        }
        ffMenuRight.setVisibility(View.VISIBLE);

        final Calendar c = Calendar.getInstance();

        // The year button starts at the current year, and onEvent replaces the label after a pick.
        tvmenuRight.setText(c.get(c.YEAR) + "年");

        // Types above 1 use group B and hide the team-status tab. Types 0 and 1 use group A and
        // show it.
        if (type > 1) {

            mTitles = ResourcesUtil.getStringArray(R.array.contactsGroupB);
            btnTeamStatus.setVisibility(View.GONE);
        } else {
            mTitles = ResourcesUtil.getStringArray(R.array.contactsGroupA);
            btnTeamStatus.setVisibility(View.VISIBLE);
        }
        Log.e("mTitles", "" + mTitles.length);
        // The limit equals the page count, so every page stays alive while the user switches
        // between them.
        mVpContactsCont.setOffscreenPageLimit(mTitles.length);

        mTvTitle.setText(mTitles[0]);
        Position = 0;
        // Must follow the mTitles assignment, because the adapter's page count is the array's
        // length.
        setAdapterAndNotify();
        btnGroup.setOnCheckedChangeListener(new MyRadioButtonListener());
        // The checked-change listener is attached first, so this check runs its first-tab branch:
        // white left-rounded background, first title and page 0.
        btnGroup.check(R.id.btn_mainTarget);
        mVpContactsCont.addOnPageChangeListener(changeListener);
    }

    /**
     * 设置并通知adapter数据改变
     */
    private void setAdapterAndNotify() {
        // Builds a new adapter on each call from the current type and title count.
        mAdapter = new ContactsFragmentAdapter(getSupportFragmentManager(), mTitles.length, type);
        mVpContactsCont.setAdapter(mAdapter);
    }


    @Override
    protected void onDestroy() {
        // Detaching the listeners stops them from calling back into this activity after it is
        // destroyed.
        if (btnGroup != null) {
            btnGroup.setOnCheckedChangeListener(null);
        }

        if (mVpContactsCont != null) {
            mVpContactsCont.removeOnPageChangeListener(changeListener);
        }

        super.onDestroy();
        ToolApp.getAppManager().finishActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Event({R.id.ff_menu_left, R.id.ff_menu_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ff_menu_left:
                finish();
                break;
            case R.id.ff_menu_right:
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                // Position is the page last reported by onPageSelected, or 0 if the page has not
                // changed. The picker sends type and tab back inside its events.
                bundle.putInt("tab", Position);
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setArguments(bundle);
                if (!datePickerFragment.isAdded()) {
                    datePickerFragment.show(getSupportFragmentManager(), "DatePickerFragment");
                }
                break;
        }
    }

    /**
     * 隐藏
     */
    private void hidebutton() {
        btnMainTarget.setBackgroundColor(ResourcesUtil.getColor(R.color.transparent));
        btnActuallyReached.setBackgroundColor(ResourcesUtil.getColor(R.color.transparent));
        btnGapCalculation.setBackgroundColor(ResourcesUtil.getColor(R.color.transparent));
        btnTeamStatus.setBackgroundColor(ResourcesUtil.getColor(R.color.transparent));
    }

    /**
     * 显示
     */
    private void showbutton(int i) {
        hidebutton();
        switch (i) {
            case 0:
                btnMainTarget.setBackground(ResourcesUtil.getDrawable(R.drawable.shape_radius_ffffff_12_left));
                btnMainTarget.setChecked(true);
                break;
            case 1:
                btnActuallyReached.setBackgroundColor(ResourcesUtil.getColor(R.color.white));
                btnActuallyReached.setChecked(true);
                break;
            case 2:
                // With type above 1 the team-status tab is hidden, so this third tab is the last
                // visible one and takes the right-rounded shape. Otherwise it gets a plain white
                // fill.
                if (type > 1) {
                    btnGapCalculation.setBackground(ResourcesUtil.getDrawable(R.drawable.shape_radius_ffffff_12_right));
                    btnGapCalculation.setChecked(true);
                } else {
                    btnGapCalculation.setBackgroundColor(ResourcesUtil.getColor(R.color.white));
                    btnGapCalculation.setChecked(true);
                }
                break;
            case 3:
                btnTeamStatus.setBackground(ResourcesUtil.getDrawable(R.drawable.shape_radius_ffffff_12_right));
                btnTeamStatus.setChecked(true);
                break;
        }
    }

    /**
     * ViewPager页面滚动监听
     */
    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Log.e("onPageSelected", "" + position);
            // Safe for every page index, because the adapter's page count is mTitles.length.
            mTvTitle.setText(mTitles[position]);
            // setChecked fires MyRadioButtonListener, which calls setCurrentItem for the page
            // already showing. ViewPager ignores a move to the current item, so the two listeners
            // do not loop.
            showbutton(position);
            Position = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * 绑定事件
     *
     * @param obj 事件总线数据对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusTypeObj obj) {

        // Only code 2000 is handled, and the picker's type-specific codes are ignored here.
        switch (obj.getMsg()) {
            case 2000: {//获取到选择的年份

                // The cast relies on the picker posting a GoalManagementBean under code 2000.
                GoalManagementBean goalManagementBean = (GoalManagementBean) obj.getObject();
                tvmenuRight.setText(goalManagementBean.getYear() + "年");
                break;
            }

        }
    }


    private void initData() {

    }

    /**
     * 功能描述：单选按钮组事件
     */
    class MyRadioButtonListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each branch clears the other tabs, styles the chosen one, sets the title and moves
            // the pager, which then fires onPageSelected.
            switch (checkedId) {
                case R.id.btn_mainTarget:
                    hidebutton();
                    btnMainTarget.setBackground(ResourcesUtil.getDrawable(R.drawable.shape_radius_ffffff_12_left));
                    mTvTitle.setText(mTitles[0]);
                    mVpContactsCont.setCurrentItem(0);
                    break;
                case R.id.btn_actuallyReached:
                    hidebutton();
                    btnActuallyReached.setBackgroundColor(ResourcesUtil.getColor(R.color.white));
                    mTvTitle.setText(mTitles[1]);
                    mVpContactsCont.setCurrentItem(1);
                    break;
                case R.id.btn_gapCalculation:
                    hidebutton();
                    // Both branches move to page 2 and show the third title; only the background
                    // differs.
                    if (type > 1) {
                        btnGapCalculation.setBackground(ResourcesUtil.getDrawable(R.drawable.shape_radius_ffffff_12_right));
                        mTvTitle.setText(mTitles[2]);
                        mVpContactsCont.setCurrentItem(2);
                    } else {
                        btnGapCalculation.setBackgroundColor(ResourcesUtil.getColor(R.color.white));
                        mTvTitle.setText(mTitles[2]);
                        mVpContactsCont.setCurrentItem(2);
                    }
                    break;
                case R.id.btn_teamStatus:
                    hidebutton();
                    btnTeamStatus.setBackground(ResourcesUtil.getDrawable(R.drawable.shape_radius_ffffff_12_right));
                    // The team-status tab maps to the last page, mTitles.length - 1, rather than
                    // to a fixed index.
                    mTvTitle.setText(mTitles[mTitles.length - 1]);
                    mVpContactsCont.setCurrentItem(mTitles.length - 1);
                    break;
                default:
                    break;
            }
        }

    }
}
