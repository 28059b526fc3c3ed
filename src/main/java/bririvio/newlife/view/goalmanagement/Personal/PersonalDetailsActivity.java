/*
 * Edits one month's personal target figures: four number fields are filled from a PersonalListBean
 * passed in the extras, each edit reparses them into that bean and shows the sum of the two price
 * fields, and the save button sends the bean through one of two API calls chosen by the tab.
 * initUI must fill the fields before it attaches mTextWatcher. Calculation is the only code here
 * that changes the bean's four values, and save sends whatever the bean holds. A successful save
 * shows a toast and finishes the screen 1.5 seconds later through handler and runnable, and
 * onDestroy detaches the watcher and drops any pending finish.
 */
package bririvio.newlife.view.goalmanagement.Personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseRxActivity;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.PersonalListBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.widget.materialedittext.MaterialEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_goaldetails_more)
public class PersonalDetailsActivity extends BaseRxActivity {
    @ViewInject(R.id.tv_menu_right)
    private TextView tvMenuRight;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_month)
    private TextView tvMonth;
    @ViewInject(R.id.et_details_fieldworkDealerNum)
    private MaterialEditText etDetailsFieldworkDealerNum;
    @ViewInject(R.id.et_details_fieldworkDealerPrice)
    private MaterialEditText etDetailsFieldworkDealerPrice;
    @ViewInject(R.id.et_details_shopAssistantNum)
    private MaterialEditText etDetailsShopAssistantNum;
    @ViewInject(R.id.et_details_shopAssistantPrice)
    private MaterialEditText etDetailsShopAssistantPrice;
    @ViewInject(R.id.tv_details_total)
    private TextView tvDetailsTotal;
    @ViewInject(R.id.iv_exit)
    private ImageView ivExit;
    /**
     * Row being edited, read from the "data" extra. Calculation overwrites its four values after
     * each successful parse, and save sends them together with the bean's own year and month.
     */
    private PersonalListBean data;
    private int type = 0;
    /**
     * Tab the row came from. It picks the title, makes tab 2 read-only, and picks the save call:
     * tab 0 uses addPersonal, tab 1 uses addPersonalFinished, and any other tab sends nothing.
     */
    private int tab = 0;
    /**
     * Formatter for the total line, created at the start of initUI before Calculation can use it.
     */
    private NumberFormat nf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    /**
     * Order matters here. The formatter must exist before the first Calculation, and the fields
     * are filled and totalled before any watcher is attached.
     */
    private void initUI() {
        // DecimalFormat("#") prints whole numbers only and rounds half-even, so a total of 12.5
        // shows as "12" and 13.5 shows as "14".
        nf= new DecimalFormat("#");

        etDetailsFieldworkDealerNum.clearFocus();
        etDetailsFieldworkDealerPrice.clearFocus();
        etDetailsShopAssistantNum.clearFocus();
        etDetailsShopAssistantPrice.clearFocus();
        Intent intent = getIntent();
        String string = null;
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Missing keys default to 0, so without a "tab" extra the screen acts as the first
                // tab.
                type = bundle.getInt("type", 0);
                tab = bundle.getInt("tab", 0);
            }
            data = (PersonalListBean) bundle.getSerializable("data");
            if (data != null) {
                // The month number is shown followed by the month character.
                tvMonth.setText(data.getMonth() + "月");
                // plain() drops trailing zeros, so a stored 5.0 appears as "5" instead of "5.0",
                // and a parsable value is shown for editing.
                etDetailsFieldworkDealerNum.setText(""+plain(data.getVal1p()));
                etDetailsFieldworkDealerPrice.setText(""+plain(data.getVal1m()));
                etDetailsShopAssistantNum.setText(""+plain(data.getVal2p()));
                etDetailsShopAssistantPrice.setText(""+plain(data.getVal2m()));
                // Runs once by hand to show the starting total, because the watchers that would
                // normally trigger it are not attached yet.
                Calculation();
            }
            switch (tab) {
                case 0:
                    string = "总目标";
                    break;
                case 1:
                    string = "实际达成";
                    break;
                case 2:
                    string = "差距计算";
                    // On tab 2 all four fields lose focusability, so the keyboard cannot edit
                    // them. save() has no case for tab 2, so nothing is sent from it either.
                    etDetailsFieldworkDealerNum.setFocusable(false);
                    etDetailsFieldworkDealerNum.setFocusableInTouchMode(false);
                    etDetailsFieldworkDealerPrice.setFocusable(false);
                    etDetailsFieldworkDealerPrice.setFocusableInTouchMode(false);
                    etDetailsShopAssistantNum.setFocusable(false);
                    etDetailsShopAssistantNum.setFocusableInTouchMode(false);
                    etDetailsShopAssistantPrice.setFocusable(false);
                    etDetailsShopAssistantPrice.setFocusableInTouchMode(false);
                    break;
                case 3:
                    // Tab 3 leaves string null, so the title is set to null.
                    break;
                default:
                    string = "总目标";
                    break;
            }
        }

        tvTitle.setText(string);
        tvMenuRight.setVisibility(View.VISIBLE);
        tvMenuRight.setText("保存");
        //最后添加监听
        etDetailsFieldworkDealerNum.addTextChangedListener(mTextWatcher);
        etDetailsFieldworkDealerPrice.addTextChangedListener(mTextWatcher);
        etDetailsShopAssistantNum.addTextChangedListener(mTextWatcher);
        etDetailsShopAssistantPrice.addTextChangedListener(mTextWatcher);

    }

    /**
     * The watchers are removed and the pending delayed finish is cleared, so no text event or
     * runnable touches this screen once it is torn down.
     */
    @Override
    protected void onDestroy() {
        //先移除监听
        etDetailsFieldworkDealerNum.removeTextChangedListener(mTextWatcher);
        etDetailsFieldworkDealerPrice.removeTextChangedListener(mTextWatcher);
        etDetailsShopAssistantNum.removeTextChangedListener(mTextWatcher);
        etDetailsShopAssistantPrice.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
        if (data != null) {
            data = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Converts through BigDecimal so the field gets plain decimal text. For example, 5.0 becomes
     * "5", 2.50 becomes "2.5", and 1.0E7 becomes "10000000" rather than exponent notation.
     */
    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    @Event(value = {R.id.ff_menu_left, R.id.tv_menu_right}//批量设置点击事件监听
    )
    private void onClick(View view) {
        // The back area closes the screen without saving. The right menu text, labelled save in
        // initUI, starts the upload.
        switch (view.getId()) {
            case R.id.ff_menu_left:
                finish();
                break;
            case R.id.tv_menu_right:
                save();
                break;
        }
    }

    /**
     * Recomputes from the four fields. If any field is empty it only shows a toast. Otherwise it
     * parses all four, stores them in data, and writes the whole-number total of the two price
     * fields.
     */
    public void Calculation() {
        if (etDetailsFieldworkDealerNum.getEditableText().toString().isEmpty()||etDetailsFieldworkDealerNum.getEditableText().toString()==null||"".equals(etDetailsFieldworkDealerNum.getEditableText().toString())||
                etDetailsFieldworkDealerPrice.getEditableText().toString().isEmpty()||etDetailsFieldworkDealerPrice.getEditableText().toString()==null||"".equals(etDetailsFieldworkDealerPrice.getEditableText().toString())||
                etDetailsShopAssistantNum.getEditableText().toString().isEmpty()||etDetailsShopAssistantNum.getEditableText().toString()==null||"".equals(etDetailsShopAssistantNum.getEditableText().toString())||
                etDetailsShopAssistantPrice.getEditableText().toString().isEmpty()||etDetailsShopAssistantPrice.getEditableText().toString()==null||"".equals(etDetailsShopAssistantPrice.getEditableText().toString())) {
            ToastUtil.show(this, "数据为空");
        }else {
            double v1p, v1m, v2p, v2m;
            try {
                v1p = Double.parseDouble(etDetailsFieldworkDealerNum.getEditableText().toString());
                v1m = Double.parseDouble(etDetailsFieldworkDealerPrice.getEditableText().toString());
                v2p = Double.parseDouble(etDetailsShopAssistantNum.getEditableText().toString());
                v2m = Double.parseDouble(etDetailsShopAssistantPrice.getEditableText().toString());
            } catch (NumberFormatException e) {
                // A partial number such as "." or "-" leaves data and the total as they were.
                return;
            }
            data.setVal1p(v1p);
            data.setVal1m(v1m);
            data.setVal2p(v2p);
            data.setVal2m(v2m);
            // Only the two price fields are added; the two count fields do not enter the total.
            // Example: counts 3 and 2 with prices 1200.6 and 800 give 2000.6, which nf shows as
            // "2001".
            double v = data.getVal1m() + data.getVal2m();
            tvDetailsTotal.setText(""+nf.format(v));
        }
    }

    /**
     * One watcher is shared by all four fields, and only afterTextChanged acts. s is the text of
     * whichever field changed, and Calculation then rechecks all four.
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
            // Clearing a field shows the empty-data toast here and skips Calculation, so data
            // keeps the last values that were parsed successfully.
            if (s.toString().isEmpty()||s==null||"".equals(s.toString())) {
                ToastUtil.show(PersonalDetailsActivity.this, "数据为空");
            }else{
                Calculation();
            }

        }
    };
    /**
     * Receives the result of either save request.
     */
    BaseObserver<BaseResponses> observer = new BaseObserver<BaseResponses>() {

        @Override
        public void onNextResponse(BaseResponses baseResponses) {
            ToastUtil.show(PersonalDetailsActivity.this, "保存成功");
            // Success does not close the screen at once: runnable calls finish 1500 ms later
            // through handler.
            handler.postDelayed(runnable, 1500);
        }

        @Override
        public void onErrorResponse(BaseResponses baseResponses) {
            // 412 gets a permission message, any other error code a generic failure message.
            if(baseResponses.getCode()==412){
                ToastUtil.show(PersonalDetailsActivity.this, "您当前无权限编辑此内容");
            }else{
                ToastUtil.show(PersonalDetailsActivity.this, "保存失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtil.show(PersonalDetailsActivity.this, "网络错异常");
        }
    };
    /**
     * Created while the activity is being constructed, so it posts to the main thread's looper
     * where finish runs. onDestroy clears and nulls it.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override

        public void run() {

            finish();

        }

    };


    /**
     * Uses the same emptiness check as Calculation, but uploads the values held in data rather
     * than re-reading the fields. A field holding text that failed to parse therefore sends its
     * previous value.
     */
    public void save() {
        if (etDetailsFieldworkDealerNum.getEditableText().toString().isEmpty()||etDetailsFieldworkDealerNum.getEditableText().toString()==null||"".equals(etDetailsFieldworkDealerNum.getEditableText().toString())||
                etDetailsFieldworkDealerPrice.getEditableText().toString().isEmpty()||etDetailsFieldworkDealerPrice.getEditableText().toString()==null||"".equals(etDetailsFieldworkDealerPrice.getEditableText().toString())||
                etDetailsShopAssistantNum.getEditableText().toString().isEmpty()||etDetailsShopAssistantNum.getEditableText().toString()==null||"".equals(etDetailsShopAssistantNum.getEditableText().toString())||
                etDetailsShopAssistantPrice.getEditableText().toString().isEmpty()||etDetailsShopAssistantPrice.getEditableText().toString()==null||"".equals(etDetailsShopAssistantPrice.getEditableText().toString())) {

            ToastUtil.show(this, "数据为空");
        } else {
            switch (tab) {
                case 0:
                    // The token comes from shared preferences, or is empty if none is stored. The
                    // request runs on the io scheduler, the result arrives on the main thread, and
                    // the subscription is bound to the activity lifecycle.
                    NetworkManager.getApiService().addPersonal((String) SharedPreferencesUtils.getParam(this, "token", ""),
                            data.getVal1p(),
                            data.getVal1m(),
                            data.getVal2p(),
                            data.getVal2m(),
                            data.getYear(),
                            data.getMonth())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleAndroid.bindActivity(this.lifecycle()))
                            .subscribe(observer);
                    break;
                case 1:
                    NetworkManager.getApiService().addPersonalFinished((String) SharedPreferencesUtils.getParam(this, "token", ""),
                            data.getVal1p(),
                            data.getVal1m(),
                            data.getVal2p(),
                            data.getVal2m(),
                            data.getYear(),
                            data.getMonth())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleAndroid.bindActivity(this.lifecycle()))
                            .subscribe(observer);
                    break;
            }
        }
    }


}
