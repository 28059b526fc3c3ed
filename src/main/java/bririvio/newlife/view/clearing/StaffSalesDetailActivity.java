/*
 * Shows one cashier's sales lines for the range chosen in MonthFragment. initUI reads the cashier
 * bean, dates and staff flag stored by the previous screen, shows the cashier's name and total,
 * and requests the detail list; each successful response builds a new adapter for the list.
 */
package bririvio.newlife.view.clearing;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.ClearingBean;
import bririvio.newlife.model.StaffSalesDetail;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_staffsalesdetail)
public class StaffSalesDetailActivity extends BaseActivity {
    @ViewInject(R.id.staffsalesdetail_list)
    ListView staffsalesdetail_list;
    @ViewInject(R.id.staffsalesdetail_name)
    TextView staffsalesdetail_name;
    @ViewInject(R.id.staffsalesdetail_num)
    TextView staffsalesdetail_num;

    ClearingBean.ResultBean.CashierBean cashierBean;

    List<StaffSalesDetail.ResultBean> result;
    String userid;

    StaffSalesDetailAdapter staffSalesDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        // initUI expects all four parameters to be present; cashierBean is dereferenced at once
        // and staff is compared with equals, so neither may be null.
        cashierBean = (ClearingBean.ResultBean.CashierBean) mOperation.getParameter("cashierBean");
        staffsalesdetail_name.setText(cashierBean.getCname());
        staffsalesdetail_num.setText(cashierBean.getTotal());
        String endDate = (String) mOperation.getParameter("endDate");
        String startDate = (String) mOperation.getParameter("startDate");
        String staff = (String) mOperation.getParameter("staff");
        // staff "2" queries from startDate to endDate, with endDate passed as given; any other
        // value queries a single day, using endDate for both bounds. MonthFragment already sends
        // dashed dates, so the conversion leaves them unchanged there.
        if (staff.equals("2")) {
            requestData(staff, cashierBean.getCashier(), slashesToDashes(startDate), endDate);
        } else {
            requestData(staff, cashierBean.getCashier(), slashesToDashes(endDate), slashesToDashes(endDate));
        }
    }

    private void requestData(String userid, String cash, String a, String b) {
        showDialog();
        // The first argument is the staff flag from initUI.
        getApiService().numByCash(userid, cash,a,b)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StaffSalesDetail>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        Toast.makeText(StaffSalesDetailActivity.this, "数据访问失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(StaffSalesDetail t) {
                        // Success here is code 1, not the 200 MonthFragment checks; other codes
                        // log and toast the server message and leave the list as it was.
                        if (t.getCode() == 1) {
                            result = new ArrayList<StaffSalesDetail.ResultBean>();
                            result = t.getResult();
                            staffSalesDetailAdapter = new StaffSalesDetailAdapter(StaffSalesDetailActivity.this, result);
                            staffsalesdetail_list.setAdapter(staffSalesDetailAdapter);
                        } else {
                            Log.i(TAG, t.getMsg());
                            Toast.makeText(StaffSalesDetailActivity.this, t.getMsg(), Toast.LENGTH_LONG).show();

                        }
                    }
                });
    }

    private String slashesToDashes(String time) {
        // replaceAll takes a regex, but "/" has no special meaning in one, so every slash becomes
        // a dash.
        return time.replaceAll("/", "-");


    }
}
