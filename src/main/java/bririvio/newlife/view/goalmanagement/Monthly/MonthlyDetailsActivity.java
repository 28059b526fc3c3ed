/*
 * Shows one month's figures for editing, lets the user change them, keeps a running total and
 * saves them to the server. initUI reads "type" and "tab" from the intent extras, picks the
 * matching serializable bean, labels the rows, fills the edit fields and hides the rows that bean
 * does not use. Every edit goes through mTextWatcher into Calculation, which writes the parsed
 * field values back into that bean and shows their sum. save later reads only the bean, never the
 * fields, and picks an API call by type and tab. The shared observer reports the result and, on
 * success, closes the screen through handler after a delay.
 */
package bririvio.newlife.view.goalmanagement.Monthly;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseRxActivity;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.MonthlyListBean;
import bririvio.newlife.model.MonthlyTeamListBean;
import bririvio.newlife.model.OffersListBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.widget.materialedittext.MaterialEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * initUI dereferences every annotated view field directly, so the layout and these injected views
 * must be bound before onCreate calls it.
 */
@ContentView(R.layout.activity_goaldetails)
public class MonthlyDetailsActivity extends BaseRxActivity {

    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    /**
     * The right-hand menu text doubles as the save button: initUI labels it 保存 and shows it, then
     * hides it again on the read-only gap tab.
     */
    @ViewInject(R.id.tv_menu_right)
    private TextView mTvmenu;

    /**
     * Shows the bean's month followed by 月; left as laid out when the bean is missing.
     */
    @ViewInject(R.id.tv_month)
    private TextView tvMonth;
    @ViewInject(R.id.tv_val1)
    private TextView tvVal1;
    @ViewInject(R.id.tv_val2)
    private TextView tvVal2;
    @ViewInject(R.id.tv_val3)
    private TextView tvVal3;
    @ViewInject(R.id.tv_val4)
    private TextView tvVal4;
    @ViewInject(R.id.tv_val5)
    private TextView tvVal5;

    /**
     * The five input fields share one watcher. Rows 4 and 5 are hidden by default, both shown for
     * type 3, and only row 4 shown on the team tab.
     */
    @ViewInject(R.id.et_details_val1)
    private MaterialEditText etDetailsVal1;
    @ViewInject(R.id.et_details_val2)
    private MaterialEditText etDetailsVal2;
    @ViewInject(R.id.et_details_val3)
    private MaterialEditText etDetailsVal3;
    @ViewInject(R.id.et_details_val4)
    private MaterialEditText etDetailsVal4;
    @ViewInject(R.id.et_details_val5)
    private MaterialEditText etDetailsVal5;

    /**
     * Unit labels beside each input: 元 (yuan) by default, switched to 人 (people) on the team tab.
     */
    @ViewInject(R.id.tv_details_val1)
    private TextView tvDetailsVal1;
    @ViewInject(R.id.tv_details_val2)
    private TextView tvDetailsVal2;
    @ViewInject(R.id.tv_details_val3)
    private TextView tvDetailsVal3;
    @ViewInject(R.id.tv_details_val4)
    private TextView tvDetailsVal4;
    @ViewInject(R.id.tv_details_val5)
    private TextView tvDetailsVal5;

    /**
     * tvDetailsTotal holds the sum Calculation formats; tvDetailsTotal_ is its unit label, set
     * alongside the row units.
     */
    @ViewInject(R.id.tv_details_total)
    private TextView tvDetailsTotal;
    @ViewInject(R.id.tv_details_total_)
    private TextView tvDetailsTotal_;

    /**
     * Separator lines for rows 4 and 5, hidden and shown together with those rows.
     */
    @ViewInject(R.id.view4)
    private View view4;
    @ViewInject(R.id.view5)
    private View view5;

    /**
     * initUI treats any value other than 3 the same way, but save only sends requests for 0, 1 and
     * 3.
     */
    private int type = 0;   //0 数据  1库存 3 目标
    /**
     * Value 2 makes the screen read-only and hides the save button; value 3 exists only for non-3
     * types, where it selects the team bean.
     */
    private int tab = 0;   //0 总目标  1 实际达成 2 差距计算 3 团队现状

    /**
     * Only one of these three beans is filled for a given screen: dataOffers when type is 3,
     * dataMonthTeam when tab is 3, otherwise dataMonth. Calculation writes the edits into it and
     * save reads from it.
     */
    private MonthlyListBean dataMonth;//数据
    private MonthlyTeamListBean dataMonthTeam;//团队
    private OffersListBean dataOffers;//目标

    /**
     * Shared by every save request. Success shows a toast and then closes the screen after a
     * delay. An error response shows a permission message for code 412 and a generic failure
     * message for any other code, and the screen stays open.
     */
    BaseObserver<BaseResponses> observer = new BaseObserver<BaseResponses>() {
        @Override
        public void onNextResponse(BaseResponses response) {
            ToastUtil.show(MonthlyDetailsActivity.this,"保存成功");
            // finish goes through handler rather than being called here, so onDestroy can cancel
            // it; the screen closes 1500 ms after the toast.
            handler.postDelayed(runnable, 1500);
        }

        @Override
        public void onErrorResponse(BaseResponses response) {
            // Code 412 is singled out for the permission message; every other error code falls
            // through to the generic failure toast.
            if (response.getCode() == 412) {
                ToastUtil.show(MonthlyDetailsActivity.this, "您当前无权限编辑此内容");
            } else {
                ToastUtil.show(MonthlyDetailsActivity.this, "保存失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            // Runs the base observer's own error handling first, then tells the user the request
            // failed at the network level.
            super.onError(e);
            ToastUtil.show(MonthlyDetailsActivity.this,"网络错异常");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI reads the intent and the injected views, so it has to follow super.onCreate.
        initUI();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so runnable's finish runs there.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    private void initUI() {
        // nf must exist before any setText below, since each value is shown through it. The "#"
        // pattern prints whole numbers with no grouping, for example 12.6 becomes "13".
        nf = new DecimalFormat("#");
        // Clears any focus the fields hold before initUI fills them.
        etDetailsVal1.clearFocus();
        etDetailsVal2.clearFocus();
        etDetailsVal3.clearFocus();
        etDetailsVal4.clearFocus();
        etDetailsVal5.clearFocus();
        String tabName = null;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Missing extras leave type and tab at 0, the monthly data / overall-target
                // screen.
                type = bundle.getInt("type", 0);
                tab = bundle.getInt("tab", 0);
                Log.e("type", "" + type);
                Log.e("tab", "" + tab);
            }
            // Defaults applied before branching: currency units everywhere, rows 4 and 5 hidden.
            // Each branch below only re-shows or relabels what it needs.
            tvDetailsVal1.setText("元");
            tvDetailsVal2.setText("元");
            tvDetailsVal3.setText("元");
            tvDetailsVal4.setText("元");
            tvDetailsVal5.setText("元");
            tvDetailsTotal_.setText("元");
            view4.setVisibility(View.GONE);
            tvVal4.setVisibility(View.GONE);
            etDetailsVal4.setVisibility(View.GONE);
            tvDetailsVal4.setVisibility(View.GONE);
            view5.setVisibility(View.GONE);
            tvVal5.setVisibility(View.GONE);
            etDetailsVal5.setVisibility(View.GONE);
            tvDetailsVal5.setVisibility(View.GONE);
            mTvmenu.setVisibility(View.VISIBLE);
            mTvmenu.setText("保存");


            // Type 3 uses OffersListBean with five rows; tab picks overall target, actual achieved
            // or gap. Any other tab leaves tabName null and no bean.
            if (type == 3) {
                view4.setVisibility(View.VISIBLE);
                tvVal4.setVisibility(View.VISIBLE);
                etDetailsVal4.setVisibility(View.VISIBLE);
                tvDetailsVal4.setVisibility(View.VISIBLE);
                view5.setVisibility(View.VISIBLE);
                tvVal5.setVisibility(View.VISIBLE);
                etDetailsVal5.setVisibility(View.VISIBLE);
                tvDetailsVal5.setVisibility(View.VISIBLE);
                switch (tab) {
                    case 0:
                        tabName = "总目标";
                        // When "data" is absent the cast yields null and the labels, values and
                        // total stay as laid out. Calculation is also skipped, since it reads
                        // dataOffers.
                        dataOffers = (OffersListBean) bundle.getSerializable("data");
                        if (dataOffers != null) {
                            tvVal1.setText("老顾客");
                            tvVal2.setText("新顾客");
                            tvVal3.setText("周护理");
                            tvVal4.setText("高端顾客");
                            tvVal5.setText("主推产品");
                            tvMonth.setText(dataOffers.getMonth() + "月");
                            etDetailsVal1.setText(nf.format(dataOffers.getVal1()) + "");
                            etDetailsVal2.setText(nf.format(dataOffers.getVal2()) + "");
                            etDetailsVal3.setText(nf.format(dataOffers.getVal3()) + "");
                            etDetailsVal4.setText(nf.format(dataOffers.getVal4()) + "");
                            etDetailsVal5.setText(nf.format(dataOffers.getVal5()) + "");
                            // Called directly because mTextWatcher is attached only at the end of
                            // initUI, so these setText calls do not trigger it.
                            Calculation();
                        }
                        break;
                    case 1:
                        tabName = "实际达成";
                        dataOffers = (OffersListBean) bundle.getSerializable("data");
                        if (dataOffers != null) {
                            tvVal1.setText("老顾客");
                            tvVal2.setText("新顾客");
                            tvVal3.setText("周护理");
                            tvVal4.setText("高端顾客");
                            tvVal5.setText("主推产品");
                            tvMonth.setText(dataOffers.getMonth() + "月");
                            etDetailsVal1.setText(nf.format(dataOffers.getVal1()) + "");
                            etDetailsVal2.setText(nf.format(dataOffers.getVal2()) + "");
                            etDetailsVal3.setText(nf.format(dataOffers.getVal3()) + "");
                            etDetailsVal4.setText(nf.format(dataOffers.getVal4()) + "");
                            etDetailsVal5.setText(nf.format(dataOffers.getVal5()) + "");
                            Calculation();
                        }
                        break;
                    case 2:
                        tabName = "差距计算";
                        dataOffers = (OffersListBean) bundle.getSerializable("data");
                        if (dataOffers != null) {
                            tvVal1.setText("老顾客");
                            tvVal2.setText("新顾客");
                            tvVal3.setText("周护理");
                            tvVal4.setText("高端顾客");
                            tvVal5.setText("主推产品");
                            tvMonth.setText(dataOffers.getMonth() + "月");
                            etDetailsVal1.setText(nf.format(dataOffers.getVal1()) + "");
                            etDetailsVal2.setText(nf.format(dataOffers.getVal2()) + "");
                            etDetailsVal3.setText(nf.format(dataOffers.getVal3()) + "");
                            etDetailsVal4.setText(nf.format(dataOffers.getVal4()) + "");
                            etDetailsVal5.setText(nf.format(dataOffers.getVal5()) + "");
                            Calculation();
                        }
                        // The gap tab is display-only. The fields can't take focus and the save
                        // button is hidden, so save is never reached for tab 2.
                        etDetailsVal1.setFocusable(false);
                        etDetailsVal1.setFocusableInTouchMode(false);
                        etDetailsVal2.setFocusable(false);
                        etDetailsVal2.setFocusableInTouchMode(false);
                        etDetailsVal3.setFocusable(false);
                        etDetailsVal3.setFocusableInTouchMode(false);
                        etDetailsVal4.setFocusable(false);
                        etDetailsVal4.setFocusableInTouchMode(false);
                        etDetailsVal5.setFocusable(false);
                        etDetailsVal5.setFocusableInTouchMode(false);
                        mTvmenu.setVisibility(View.GONE);
                        break;
                }

            } else {
                // Every type other than 3 uses MonthlyListBean with three rows for tabs 0 to 2,
                // and MonthlyTeamListBean with four rows for tab 3.
                switch (tab) {
                    case 0:
                        tabName = "总目标";
                        dataMonth = (MonthlyListBean) bundle.getSerializable("data");

                        if (dataMonth != null) {
                            tvVal1.setText("经销商");
                            tvVal2.setText("店销员");
                            tvVal3.setText("实习经销商");
                            tvMonth.setText(dataMonth.getMonth() + "月");
                            etDetailsVal1.setText(nf.format(dataMonth.getVal1()) + "");
                            etDetailsVal2.setText(nf.format(dataMonth.getVal2()) + "");
                            etDetailsVal3.setText(nf.format(dataMonth.getVal3()) + "");
                            // Hidden rows still get "0" because Calculation refuses to total when
                            // any of the five fields is empty, even the hidden ones.
                            etDetailsVal4.setText("0");
                            etDetailsVal5.setText("0");
                            Calculation();
                        }
                        break;
                    case 1:
                        tabName = "实际达成";
                        dataMonth = (MonthlyListBean) bundle.getSerializable("data");
                        if (dataMonth != null) {
                            tvVal1.setText("经销商");
                            tvVal2.setText("店销员");
                            tvVal3.setText("实习经销商");
                            tvMonth.setText(dataMonth.getMonth() + "月");
                            etDetailsVal1.setText(nf.format(dataMonth.getVal1()) + "");
                            etDetailsVal2.setText(nf.format(dataMonth.getVal2()) + "");
                            etDetailsVal3.setText(nf.format(dataMonth.getVal3()) + "");
                            etDetailsVal4.setText("0");
                            etDetailsVal5.setText("0");
                            Calculation();
                        }
                        break;
                    case 2:
                        tabName = "差距计算";
                        dataMonth = (MonthlyListBean) bundle.getSerializable("data");
                        if (dataMonth != null) {
                            tvVal1.setText("经销商");
                            tvVal2.setText("店销员");
                            tvVal3.setText("实习经销商");
                            tvMonth.setText(dataMonth.getMonth() + "月");
                            etDetailsVal1.setText(nf.format(dataMonth.getVal1()) + "");
                            etDetailsVal2.setText(nf.format(dataMonth.getVal2()) + "");
                            etDetailsVal3.setText(nf.format(dataMonth.getVal3()) + "");
                            etDetailsVal4.setText("0");
                            etDetailsVal5.setText("0");
                            Calculation();
                        }
                        etDetailsVal1.setFocusable(false);
                        etDetailsVal1.setFocusableInTouchMode(false);
                        etDetailsVal2.setFocusable(false);
                        etDetailsVal2.setFocusableInTouchMode(false);
                        etDetailsVal3.setFocusable(false);
                        etDetailsVal3.setFocusableInTouchMode(false);
                        etDetailsVal4.setFocusable(false);
                        etDetailsVal4.setFocusableInTouchMode(false);
                        etDetailsVal5.setFocusable(false);
                        etDetailsVal5.setFocusableInTouchMode(false);
                        mTvmenu.setVisibility(View.GONE);
                        break;
                    // The team tab re-shows row 4 only and switches every unit to 人. The rows are
                    // made visible even when no bean arrives.
                    case 3:
                        tabName = "团队现状";
                        dataMonthTeam = (MonthlyTeamListBean) bundle.getSerializable("data");
                        view4.setVisibility(View.VISIBLE);
                        tvVal4.setVisibility(View.VISIBLE);
                        etDetailsVal4.setVisibility(View.VISIBLE);
                        tvDetailsVal4.setVisibility(View.VISIBLE);
                        if (dataMonthTeam != null) {
                            tvDetailsVal1.setText("人");
                            tvDetailsVal2.setText("人");
                            tvDetailsVal3.setText("人");
                            tvDetailsVal4.setText("人");
                            tvDetailsTotal_.setText("人");
                            tvVal1.setText("实习经销商");
                            tvVal2.setText("店销员");
                            tvVal3.setText("周护理会员");
                            tvVal4.setText("普通会员");
                            tvMonth.setText(dataMonthTeam.getMonth() + "月");
                            etDetailsVal1.setText(nf.format(dataMonthTeam.getVal1()) + "");
                            etDetailsVal2.setText(nf.format(dataMonthTeam.getVal2()) + "");
                            etDetailsVal3.setText(nf.format(dataMonthTeam.getVal3()) + "");
                            etDetailsVal4.setText(nf.format(dataMonthTeam.getVal4()) + "");
                            // Row 5 stays hidden but needs "0" to pass Calculation's all-fields
                            // check.
                            etDetailsVal5.setText("0");
                            Calculation();
                        }
                        break;
                    // An unmatched tab loads no bean; only the title is set.
                    default:
                        tabName = "总目标";
                        break;
                }
            }

        }
        // tabName is null when type 3 comes with tab 3 or higher, which leaves the title empty.
        mTvTitle.setText(tabName);
        // Attached last, so every later edit, typed or set, recalculates the total and updates the
        // bean.
        etDetailsVal1.addTextChangedListener(mTextWatcher);
        etDetailsVal2.addTextChangedListener(mTextWatcher);
        etDetailsVal3.addTextChangedListener(mTextWatcher);
        etDetailsVal4.addTextChangedListener(mTextWatcher);
        etDetailsVal5.addTextChangedListener(mTextWatcher);
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by the interface.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing a field shows 数据为空 and skips Calculation, so the bean keeps the value that
            // field last parsed to.
            if (s.toString().isEmpty() || s == null || "".equals(s.toString())) {
                ToastUtil.show(MonthlyDetailsActivity.this, "数据为空");
            } else {
                try {
                    // Fields before the one that fails to parse have already been written into the
                    // bean when the exception stops Calculation.
                    Calculation();
                } catch (NumberFormatException e) {
                    // A partial number such as "." leaves the total as last shown.
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Detaches the watcher from every field before the activity is torn down.
        etDetailsVal1.removeTextChangedListener(mTextWatcher);
        etDetailsVal2.removeTextChangedListener(mTextWatcher);
        etDetailsVal3.removeTextChangedListener(mTextWatcher);
        etDetailsVal4.removeTextChangedListener(mTextWatcher);
        etDetailsVal5.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
        if (dataMonthTeam != null) {
            dataMonthTeam = null;
        }
        if (dataMonth != null) {
            dataMonth = null;
        }
        if (dataOffers != null) {
            dataOffers = null;
        }
        // Drops a delayed finish that was posted after a successful save but has not run yet.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * xUtils routes clicks on both ids here. The left item closes the screen without saving; the
     * right item is the save button.
     */
    @Event({R.id.ff_menu_left, R.id.tv_menu_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ff_menu_left:
                finish();
                break;
            case R.id.tv_menu_right:
                save();
                break;
        }
    }

    /**
     * Assigned at the start of initUI and used both to display values and, in fieldValue, to tell
     * whether a field still shows its bean value.
     */
    private NumberFormat nf ;

    /**
     * Returns the bean's exact value when the field still shows it as nf formats it, so an
     * untouched field keeps its fraction. For example, current 1234.56 shows as "1235" and stays
     * 1234.56, while a typed "1300" parses to 1300.0. Text that Double.parseDouble cannot read,
     * such as "-" or ".", throws NumberFormatException to the caller.
     */
    private double fieldValue(MaterialEditText et, double current) {
        String text = et.getEditableText().toString();
        return text.equals(nf.format(current)) ? current : Double.parseDouble(text);
    }

    /**
     * Copies each field back into the active bean through fieldValue, then shows the rounded sum.
     * For example, monthly values 10, 20 and 30 give "60". Which bean and how many fields depends
     * on type and tab, as in initUI.
     */
    public void Calculation() {
        // Any empty field, including a hidden one, stops the whole update: no bean value changes
        // and the total keeps its last text.
        if (etDetailsVal1.getEditableText().toString().isEmpty() || etDetailsVal1.getEditableText().toString() == null || "".equals(etDetailsVal1.getEditableText().toString())
                || etDetailsVal2.getEditableText().toString().isEmpty() || etDetailsVal2.getEditableText().toString() == null || "".equals(etDetailsVal2.getEditableText().toString())
                || etDetailsVal3.getEditableText().toString().isEmpty() || etDetailsVal3.getEditableText().toString() == null || "".equals(etDetailsVal3.getEditableText().toString())
                || etDetailsVal4.getEditableText().toString().isEmpty() || etDetailsVal4.getEditableText().toString() == null || "".equals(etDetailsVal4.getEditableText().toString())
                || etDetailsVal5.getEditableText().toString().isEmpty() || etDetailsVal5.getEditableText().toString() == null || "".equals(etDetailsVal5.getEditableText().toString())) {
            ToastUtil.show(this, "数据为空");
        } else {
            double total = 0;
            // Five rows are summed for type 3, for example 100 + 200 + 50 + 30 + 20 shows "400".
            if (type == 3) {
                dataOffers.setVal1(fieldValue(etDetailsVal1, dataOffers.getVal1()));
                dataOffers.setVal2(fieldValue(etDetailsVal2, dataOffers.getVal2()));
                dataOffers.setVal3(fieldValue(etDetailsVal3, dataOffers.getVal3()));
                dataOffers.setVal4(fieldValue(etDetailsVal4, dataOffers.getVal4()));
                dataOffers.setVal5(fieldValue(etDetailsVal5, dataOffers.getVal5()));
                double total1 = dataOffers.getVal1() +
                        dataOffers.getVal2() +
                        dataOffers.getVal3() +
                        dataOffers.getVal4();
                total = total1 + dataOffers.getVal5();
            } else {
                // Tabs 0 to 2 read only the first three fields; the team tab reads four. A tab
                // matching no case leaves total at 0, which shows as "0".
                switch (tab) {
                    case 0:
                    case 1:
                    case 2:
                        dataMonth.setVal1(fieldValue(etDetailsVal1, dataMonth.getVal1()));
                        dataMonth.setVal2(fieldValue(etDetailsVal2, dataMonth.getVal2()));
                        dataMonth.setVal3(fieldValue(etDetailsVal3, dataMonth.getVal3()));
                        double total1 = dataMonth.getVal1() +
                                dataMonth.getVal2();
                        total = total1 + dataMonth.getVal3();
                        break;
                    case 3:
                        dataMonthTeam.setVal1(fieldValue(etDetailsVal1, dataMonthTeam.getVal1()));
                        dataMonthTeam.setVal2(fieldValue(etDetailsVal2, dataMonthTeam.getVal2()));
                        dataMonthTeam.setVal3(fieldValue(etDetailsVal3, dataMonthTeam.getVal3()));
                        dataMonthTeam.setVal4(fieldValue(etDetailsVal4, dataMonthTeam.getVal4()));
                        double total2 = dataMonthTeam.getVal1() +
                                dataMonthTeam.getVal2() +
                                dataMonthTeam.getVal3();
                        total =total2+ dataMonthTeam.getVal4();
                        break;
                }
            }
            // The total is rounded by nf for display only; the bean values keep their fractions.
            tvDetailsTotal.setText("" + nf.format(total));
        }
    }

    /**
     * Sends the bean's values, not the field text, so it relies on Calculation having copied the
     * edits in. An empty or unparsable field sends the last value stored for it. Type and tab
     * pairs with no case below, such as tab 2, send nothing.
     */
    public void save() {
        switch (type) {
            case 0: //数据
                switch (tab) {
                    case 0://总目标
                        // Every request reads the token from shared preferences, defaulting to an
                        // empty string. It runs on the io scheduler, reports on the main thread so
                        // the observer can show toasts and post to handler, and is tied to the
                        // activity lifecycle through RxLifecycle.
                        NetworkManager.getApiService()
                                .addMonthly((String) SharedPreferencesUtils.getParam(this, "token", "")
                                        , dataMonth.getVal1()
                                        , dataMonth.getVal2()
                                        , dataMonth.getVal3()
                                        , dataMonth.getYear()
                                        , dataMonth.getMonth())
                                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                                .subscribe(observer);
                        break;
                    case 1://实际完成
                        NetworkManager.getApiService()
                                .addMonthlyFinished((String) SharedPreferencesUtils.getParam(this, "token", "")
                                        , dataMonth.getVal1()
                                        , dataMonth.getVal2()
                                        , dataMonth.getVal3()
                                        , dataMonth.getYear()
                                        , dataMonth.getMonth())
                                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                                .subscribe(observer);

                        break;
                    // Tab 3 sends the four team values from dataMonthTeam instead of dataMonth.
                    case 3:
                        NetworkManager.getApiService()
                                .addMonthlyTeam((String) SharedPreferencesUtils.getParam(this, "token", "")
                                        , dataMonthTeam.getVal1()
                                        , dataMonthTeam.getVal2()
                                        , dataMonthTeam.getVal3()
                                        , dataMonthTeam.getVal4()
                                        , dataMonthTeam.getYear()
                                        , dataMonthTeam.getMonth())
                                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                                .subscribe(observer);

                        break;
                }
                break;
            // Inventory uses the same bean fields and tab split as the monthly data above, but
            // calls the inventory endpoints.
            case 1://库存
                switch (tab) {
                    case 0:
                        NetworkManager.getApiService()
                                .addInventory((String) SharedPreferencesUtils.getParam(this, "token", "")
                                        , dataMonth.getVal1()
                                        , dataMonth.getVal2()
                                        , dataMonth.getVal3()
                                        , dataMonth.getYear()
                                        , dataMonth.getMonth())
                                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                                .subscribe(observer);

                        break;
                    case 1:
                        NetworkManager.getApiService()
                                .addInventoryFinished((String) SharedPreferencesUtils.getParam(this, "token", "")
                                        , dataMonth.getVal1()
                                        , dataMonth.getVal2()
                                        , dataMonth.getVal3()
                                        , dataMonth.getYear()
                                        , dataMonth.getMonth())
                                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                                .subscribe(observer);
                        break;
                    case 3:
                        NetworkManager.getApiService()
                                .addInventoryTeam((String) SharedPreferencesUtils.getParam(this, "token", "")
                                        , dataMonthTeam.getVal1()
                                        , dataMonthTeam.getVal2()
                                        , dataMonthTeam.getVal3()
                                        , dataMonthTeam.getVal4()
                                        , dataMonthTeam.getYear()
                                        , dataMonthTeam.getMonth())
                                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                                .subscribe(observer);
                        break;
                }
                break;
            // Type 3 sends all five offer values. There is no case for tab 3 here, matching
            // initUI, where that tab loads no bean for type 3.
            case 3://目标
                switch (tab) {
                    case 0:
                        NetworkManager.getApiService()
                                .addOffers((String) SharedPreferencesUtils.getParam(this, "token", "")
                                        , dataOffers.getVal1()
                                        , dataOffers.getVal2()
                                        , dataOffers.getVal3()
                                        , dataOffers.getVal4()
                                        , dataOffers.getVal5()
                                        , dataOffers.getYear()
                                        , dataOffers.getMonth())
                                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                                .subscribe(observer);
                        break;
                    case 1:
                        NetworkManager.getApiService()
                                .addOffersFinished((String) SharedPreferencesUtils.getParam(this, "token", "")
                                        , dataOffers.getVal1()
                                        , dataOffers.getVal2()
                                        , dataOffers.getVal3()
                                        , dataOffers.getVal4()
                                        , dataOffers.getVal5()
                                        , dataOffers.getYear()
                                        , dataOffers.getMonth())
                                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleAndroid.bindActivity(lifecycle()))
                                .subscribe(observer);
                        break;
                }
                break;
        }
    }

}
