/*
 * Dialog that lets the user pick a year on a cyclic wheel and broadcasts the choice as sticky
 * EventBus events. initData reads type and tab from the arguments, fills a twenty-entry year list
 * around the current year and configures the wheel. The wheel's change listener keeps the Year
 * field in step with the selection. Confirm posts type, tab and Year twice, once under code 2000
 * and once under a code chosen by type, then closes the dialog; cancel closes it without posting.
 */
package bririvio.newlife.view.goalmanagement;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BasedialogFragment;
import bririvio.newlife.base.EventBusTypeObj;
import bririvio.newlife.model.GoalManagementBean;
import bririvio.newlife.utils.ResourcesUtil;
import bririvio.newlife.widget.wheel.AbstractWheel;
import bririvio.newlife.widget.wheel.OnWheelChangedListener;
import bririvio.newlife.widget.wheel.OnWheelScrollListener;
import bririvio.newlife.widget.wheel.WheelVerticalView;

import org.greenrobot.eventbus.EventBus;

public class DatePickerFragment extends BasedialogFragment {

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_year)
    WheelVerticalView dialogYear;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    private int type;
    private int tab;

    private List<String> mListYear;

    /**
     * Registered on the wheel but does nothing at either the start or the end of a scroll.
     */
    private OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(AbstractWheel wheel) {
        }

        @Override
        public void onScrollingFinished(AbstractWheel wheel) {
        }
    };

    /**
     * Chosen year. initData sets it to the current year, each wheel change overwrites it, and
     * confirm reads it.
     */
    private int Year;

    private OnWheelChangedListener changedListeneryear = new OnWheelChangedListener() {
        @Override
        public void onChanged(final AbstractWheel wheel, int oldValue, int newValue) {
            final Calendar calendar = Calendar.getInstance();
            Log.e("onChanged", newValue + "");
            Log.e("onChanged", mListYear.get(newValue) + "");
            Log.e("onChanged", (calendar.get(calendar.YEAR) - 10 + newValue + 1) + "");
            // Turns the wheel index back into the year shown at that index. List index i holds
            // currentYear - 9 + i, which is the same as currentYear - 10 + i + 1. Example: with
            // current year Y, index 9 gives Y - 10 + 9 + 1 = Y.
            Year = calendar.get(calendar.YEAR) - 10 + newValue + 1;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_datepicker;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both values default to 0 when the key is absent. With no arguments at all they keep
            // the field default of 0.
            type = bundle.getInt("type", 0);
            tab = bundle.getInt("tab", 0);
        }
        Log.e("type", type + "");
        Log.e("tab", tab + "");
        final Calendar calendar = Calendar.getInstance();
        mListYear = new ArrayList<>();
        int mYear = calendar.get(calendar.YEAR);
        // Produces twenty entries, from currentYear - 9 up to currentYear + 10, each followed by
        // the year character.
        for (int i = 1; i <= 20; i++) {
            mListYear.add((mYear - 10 + i) + "年");
        }

        //添加年适配器
        LeaveTimeWheelAdapter yearTimeWheelAdapter = new LeaveTimeWheelAdapter(getContext(), mListYear);
        setWheelAdapter(yearTimeWheelAdapter);
        // The starting index is 20 / 2 - 1 = 9, which is the entry for the current year.
        setWheelVerticalView(dialogYear, yearTimeWheelAdapter, mListYear.size() / 2 - 1, changedListeneryear);
        // Assigned directly because setWheelVerticalView calls setCurrentItem before it adds the
        // change listener. The initial selection therefore never reaches the listener, and without
        // this line Year would stay 0.
        Year = mYear;

    }

    /*设置滚轮的adapter*/
    private void setWheelAdapter(LeaveTimeWheelAdapter adapter) {
        adapter.setTextSize(ResourcesUtil.getDimension(R.dimen.d22_0));
        adapter.setTextColor(ResourcesUtil.getColor(R.color.text_mine));

        //其他项的对齐方式
        adapter.setTextGravity(Gravity.CENTER);

    }

    /*设置滚轮*/
    private void setWheelVerticalView(WheelVerticalView wheelVerticalView, LeaveTimeWheelAdapter curretAdapter, int cuttentItem, OnWheelChangedListener listener) {
        wheelVerticalView.setViewAdapter(curretAdapter);
        wheelVerticalView.setCurrentItem(cuttentItem);
        // Added after setCurrentItem, so only user-driven changes update Year.
        wheelVerticalView.addChangingListener(listener);
        wheelVerticalView.addScrollingListener(scrolledListener);
        //显示多少项
        wheelVerticalView.setVisibleItems(3);
        //true滚动可以循环  false  不循环；viewAdapter调用的是getItemsCount，此值应大于0，否则循环不会启动
        wheelVerticalView.setCyclic(true);
        wheelVerticalView.setInterpolator(new AnticipateOvershootInterpolator());
    }

    @Override
    protected void recoveryData() {
    }

    @OnClick({R.id.btn_cancle, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Code 2000 is posted for every type, and GoalListActivity uses it to relabel its
                // year button. Sticky posting keeps the latest event of each code for subscribers
                // that register later.
                EventBus.getDefault().postSticky(new EventBusTypeObj<>(2000, new GoalManagementBean(type, tab, Year)));
                // Type 0 posts 2001, type 1 posts 2003, type 2 posts 2005 and type 3 posts 2006.
                // Any other type posts only 2000.
                switch (type) {
                    case 0:
                        EventBus.getDefault().postSticky(new EventBusTypeObj<>(2001, new GoalManagementBean(type, tab, Year)));
                        break;
                    case 1:
                        EventBus.getDefault().postSticky(new EventBusTypeObj<>(2003, new GoalManagementBean(type, tab, Year)));
                        break;
                    case 2:
                        EventBus.getDefault().postSticky(new EventBusTypeObj<>(2005, new GoalManagementBean(type, tab, Year)));
                        break;
                    case 3:
                        EventBus.getDefault().postSticky(new EventBusTypeObj<>(2006, new GoalManagementBean(type, tab, Year)));
                        break;
                    default:
                        break;
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
