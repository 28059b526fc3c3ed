/*
 * Searches orders for a return. The user types an order number and presses send or Enter, picks a
 * date, or scans a code, and each route calls requestData. requestData shows a loading dialog and
 * queries the API off the main thread with the stored user id. On success it stores the result
 * list and rebuilds the adapter in updateUI. Tapping a row passes that row's result to
 * RefundOrderActivity, so the rows and the stored list must stay in step. Scanning needs camera
 * permission first, either already held or granted through the permission callback.
 */
package bririvio.newlife.view.refund;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.SeachOrderBean;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.view.custom.AffirmDialog;
import bririvio.newlife.view.custom.MyCaptureActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 退货页面
 */
@ContentView(R.layout.activity_refund)
public class RefundActivity extends BaseActivity implements SwipeItemClickListener {
    @ViewInject(R.id.recycler_view)
    private SwipeMenuRecyclerView mRecyclerView;

    /**
     * Keeps a second "no orders" dialog from stacking while one is open. The confirm button or
     * cancelling that dialog resets it, so later empty results show the dialog again.
     */
    boolean isNoMsg = true;
    /**
     * Column flags for the pickerview date picker: only the first three are on, matching the
     * year/month/day format written back to the date field.
     */
    boolean[] type = new boolean[]{true, true, true, false, false, false};
    @ViewInject(R.id.refund_tv_sousuo)
    EditText refund_tv_sousuo;
    @ViewInject(R.id.refund_tv_date)
    TextView refund_tv_date;
    private RefundAdapter refundAdapter;
    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQ_CODE_PERMISSION = 0x1111;
    /**
     * Request code for the scanner; onActivityResult ignores results that carry any other code.
     */
    public static final int REQUEST_CODE = 100;
    AffirmDialog bindCardDialog;
    /**
     * Orders from the last successful search; null until a search succeeds, and onItemClick
     * indexes into it by position.
     */
    private List<SeachOrderBean.ResultBean> result;
    /**
     * Read once in initUI from shared preferences with "" as default, then sent with every search.
     */
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {

        userid = (String) SharedPreferencesUtils.getParam(this, "userid", "");
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.black_999999)));
        mRecyclerView.setSwipeItemClickListener(this);

        refund_tv_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's send action or a hardware Enter; any other action
                // returns false so the text field handles it itself.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter arrives as both a down and an up event; only the down event
                    // searches and the other is consumed, so one press sends one request.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    requestData(refund_tv_sousuo.getText().toString(), refund_tv_date.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });


    }

    private RecyclerView.LayoutManager getLayoutManager() {
        // 这里用线性显示 类似于listview
        return new LinearLayoutManager(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position maps straight into result because the adapter was built from that same list
        // in updateUI.
        mOperation.addParameter("result", result.get(position));
        mOperation.forward(RefundOrderActivity.class);
    }

    @Event({R.id.refund_img_scan, R.id.refund_tv_date})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.refund_img_scan:
                scanCode();
                break;
            case R.id.refund_tv_date:
                Log.i(TAG, "..........");
                timeSelect(refund_tv_date);
                break;

        }
    }

    private void scanCode() {
        // Without camera permission the scanner is not opened here; the answer to the system
        // prompt arrives in onRequestPermissionsResult, which opens it on grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
        } else {
            // 二维码扫码
            startCaptureActivityForResult();
        }
    }

    /**
     * 打开扫描界面扫描条码
     */
    public void startCaptureActivityForResult() {
        Intent intent = new Intent(this, MyCaptureActivity.class);
        boolean isFromHome = false;
        intent.putExtra("isFromHome", isFromHome);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION: {
                // An empty grantResults array, as when the request is interrupted, is treated like
                // a denial and shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        ) {
                    startCaptureActivityForResult();
                } else {
                    Toast.makeText(this, "权限被禁止，无法使用扫码功能！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text under result_string and 2 signals a
                // failed decode; any other value does nothing.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    // Drops the first character of the scan, and the loop below then skips leading
                    // characters. Example: "X000123" becomes "000123", ch1 stops at index 3,
                    // leaving "123". A character below '0', such as '-', is skipped as well, since
                    // only characters greater than '0' stop the scan.
                    result = result.substring(1, result.length());
                    char ch[] = result.toCharArray();
                    // 跳过开头的 '0'，全部为 '0' 时保留原串
                    int ch1 = 0;
                    for (int i = 0; i < ch.length; i++) {
                        if (ch[i] > '0') {
                            ch1 = i;
                            break;
                        }
                    }
                    result = result.substring(ch1, ch.length);
                    // The scanned number is searched with an empty date, so no date filter is
                    // sent. It is also put into the search field, so a later date pick reuses it.
                    requestData(result, "");
                    refund_tv_sousuo.setText(result);
                    Log.i(TAG, "result:" + result);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void timeSelect(final TextView tv) {
        // On selection the date is written into tv as yyyy/MM/dd, and a search runs right away
        // with the current text and that date.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String times = sdf.format(date);
                tv.setText(times);
                requestData(refund_tv_sousuo.getText().toString(), refund_tv_date.getText().toString().trim());
            }
        }).setType(type).build();

        // The picker opens on the current date from Calendar.getInstance.
        Calendar calendar = Calendar.getInstance();

        //时间选择器
        pvTime.setDate(calendar);

        pvTime.show();

    }

    private void requestData(String result, String data) {
        showDialog();
        // The picker's slashes become dashes, so yyyy/MM/dd is sent as yyyy-MM-dd; an empty date
        // stays empty.
        String data1 = data.replace("/", "-");
        if (!data.equals("")) {
            data1 = data.replace("/", "-");
            Log.i(TAG, "datas:" + data1);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, so the UI
        // updates inside them are allowed. closeDialog runs on either completion or error, ending
        // the loading dialog opened above.
        getApiService().getSeachOrderBean(userid, result, data1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SeachOrderBean>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        Toast.makeText(RefundActivity.this, "数据访问失败：", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(SeachOrderBean seachOrderBean) {
                        // Only code 1 counts as success; any other code leaves the previous result
                        // and adapter in place and shows the server's msg.
                        if (seachOrderBean.getCode() == 1) {
                            RefundActivity.this.result = seachOrderBean.getResult();

                            Log.i(TAG, RefundActivity.this.result.size() + "......");
                            updateUI();
                        } else {
                            Log.i(TAG, seachOrderBean.getMsg());
                            Toast.makeText(RefundActivity.this, seachOrderBean.getMsg(), Toast.LENGTH_LONG).show();
                        }

                    }
                });

    }

    private void updateUI() {
        // A new adapter is built on each search instead of updating the old one, so the shown rows
        // are fully replaced.
        refundAdapter = new RefundAdapter(result);
        mRecyclerView.setAdapter(refundAdapter);
        // Example: two empty searches in a row while the alert is still open show it only once,
        // yet both empty the list, because each builds a new adapter with no rows.
        if (result.size() == 0 && isNoMsg) {
            isNoMsg = false;
            new AlertDialog.Builder(this).setTitle("提示").setMessage("没有订单").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    isNoMsg = true;
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isNoMsg = true;
                }
            }).show();
        }
    }

}
