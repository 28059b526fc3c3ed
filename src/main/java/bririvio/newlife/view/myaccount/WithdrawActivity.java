/*
 * Lets a dealer submit a cash withdrawal. start passes the dealer id, bank name, card number and
 * withdrawable amount, which onCreate shows at once through setInfo2View(null) while getViewInfo
 * fetches the bound account. That response overwrites those fields and decides whether submitting
 * is allowed. comit() reads the typed amount and comit(activity, amount) posts it; an accepted
 * result opens WithdrawScuessActivity, which finishes this screen, and any other result shows a
 * toast.
 */
package bririvio.newlife.view.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.BaseModel;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.StringCheck;
import bririvio.newlife.utils.ToastUtil;

import org.apache.http.Header;

public class WithdrawActivity extends BaseActivity {
    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void start(BaseActivity activity, String dealerId, String bankName, String bankCard, double amount) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        intent.putExtra("dealerId", dealerId);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankCard", bankCard);
        intent.putExtra("amount", amount);
        activity.startActivity(intent);
    }

    String dealerId = "";
    String bankName = "";
    String bankCard = "";
    double amount = 0;
    ImageView stock_img_back;
    TextView ama_bank, ama_card, ama_edit, ama_comit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealerId = getIntent().getStringExtra("dealerId");
        bankName = getIntent().getStringExtra("bankName");
        bankCard = getIntent().getStringExtra("bankCard");
        // A missing amount defaults to 0.
        amount = getIntent().getDoubleExtra("amount", 0);
        setContentView(R.layout.activity_myaccount_withdraw);

        initView();//初始化界面

        // initView must come first since this writes to its views; with no bean, the submit button
        // is switched to the not-allowed toast until the server response says otherwise.
        setInfo2View(null);
        getViewInfo();//初始化数据
    }

    private void initView() {
        stock_img_back = (ImageView) findViewById(R.id.stock_img_back);
        stock_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawActivity.this.finish();
            }
        });
        ama_bank = (TextView) findViewById(R.id.ama_bank);
        ama_card = (TextView) findViewById(R.id.ama_card);
        ama_edit = (TextView) findViewById(R.id.ama_edit);
        // Prefills with the double's text, so 100 shows as "100.0" and 120.5 as "120.5".
        ama_edit.setText(String.valueOf(amount));
        ama_comit = (TextView) findViewById(R.id.ama_comit);
        ama_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comit();
            }
        });
    }

    private void comit() {
        // Submits the amount typed in ama_edit (prefilled with the withdrawable amount); text that
        // is not a number is sent as 0, which the server refuses.
        double typed = 0;
        try {
            // Surrounding spaces are trimmed before parsing.
            typed = Double.parseDouble(ama_edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        comit(WithdrawActivity.this, typed);
    }


    /**
     * Fetches the bound account for this dealer only; no paging parameters are sent.
     */
    private void getViewInfo() {
        showDialog();
        RequestParams params = new RequestParams();
        params.put("dealerId", dealerId);

        new Server().getConnect(this, "https://api.company.example/vrpc/mykj/cashWithdraw/getBindAccountInfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                closeDialog();
                logJson(responseBody);
                // An empty body leaves the values passed through the intent on screen.
                if (null == responseBody || responseBody.length == 0) {
                    showErrorstring("获取信息异常！");
                    return;
                }
                AccountBean bean = new Gson().fromJson(new String(responseBody), AccountBean.class);
                setInfo2View(bean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                closeDialog();
                logJson(responseBody);
                error.printStackTrace();
                showErrorstring("获取信息失败！");
            }
        });
    }


    /**
     * The amount parameter hides the field of the same name, so the typed value is sent, not the
     * withdrawable amount. The activity argument is only the context for the request; the
     * callbacks still act on this screen.
     */
    public void comit(BaseActivity activity, double amount) {
        showDialog();
        RequestParams params = new RequestParams();
        params.put("dealerId", dealerId);
        params.put("withdrawAmount", Double.valueOf(amount));//提现金额
        new Server().getConnect(activity, "https://api.company.example/vrpc/mykj/cashWithdraw/submitCashWithdraw", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                closeDialog();
                // An empty body is reported as a request error and the screen stays as it is.
                if (null == responseBody || responseBody.length == 0) {
                    showErrorstring("请求异常，请重试！");
                    return;
                }
                BaseModel baseModel = new Gson().fromJson(new String(responseBody), BaseModel.class);
                // Codes 0 and 2 both count as accepted; any other code shows the server's errMsg,
                // or a default message when that is empty.
                if (baseModel.getCode() == 0 || baseModel.getCode() == 2) {
                    //跳转到提现成功的界面
                    WithdrawScuessActivity.start(WithdrawActivity.this);
                } else {
                    String err = "提现失败，请重试！";
                    if (!StringCheck.isEmptyString(baseModel.getErrMsg())) {
                        err = baseModel.getErrMsg();
                    }
                    showErrorstring(err);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                closeDialog();
                error.printStackTrace();
                showErrorstring("请求异常，请重试！");
            }
        });
    }


    /**
     * Runs the toast on the UI thread so the response handlers can call it.
     */
    private void showErrorstring(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(WithdrawActivity.this, message);
            }
        });
    }


    /**
     * A null bean keeps the current fields, so onCreate's first call shows the intent values.
     */
    private void setInfo2View(AccountBean bean) {
        if (bean != null) {
            amount = bean.getWithdraw_amount();
            bankName = bean.getBank_name();
            bankCard = bean.getBank_card_no();
        }

        // Empty values still show the bare labels.
        ama_bank.setText(!StringCheck.isEmptyString(bankName) ? ("开户行：" + bankName) : "开户行：");
        ama_card.setText(!StringCheck.isEmptyString(bankCard) ? ("卡号：" + bankCard) : ("卡号："));
        ama_edit.setText(String.valueOf(amount));
        //提交
        if (null != bean && "1".equals(bean.getIs_withdraw())) {
            // Only a bean whose is_withdraw is "1" lets a tap submit; the null call from onCreate
            // and any other value show a not-allowed toast instead.
            ama_comit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comit();
                }
            });
        } else {
            ama_comit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(WithdrawActivity.this, "当前日期不可以提现！");
                }
            });
        }
    }
}
