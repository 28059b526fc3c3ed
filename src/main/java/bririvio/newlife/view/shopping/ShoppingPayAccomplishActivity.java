/*
 * Shows the result of a finished payment and lets the cashier schedule a reminder for the member.
 * initUI reads the payment details and the ids needed later from the launching Intent and fills
 * the labels. The exit button closes every activity except MainActivity and starts UploadUtil's
 * upload. The reminder button opens a SelectDialog offering 30 days, 60 days or a date picker, and
 * each path ends in setTx with a yyyy-MM-dd date. setTx posts the stored order lines, the member
 * and dealer ids and that date to the reminder endpoint, but only when a member name is present;
 * the back key is consumed, so the screen is left only through its buttons.
 */
package bririvio.newlife.view.shopping;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.OrderDetail;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.Sava_list_To_Json;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.ToolApp;
import bririvio.newlife.utils.UploadUtil;
import bririvio.newlife.view.main.MainActivity;
import bririvio.newlife.view.my.SelectDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_shoppingpayaccomplish)
public class ShoppingPayAccomplishActivity extends BaseActivity {
    @ViewInject(R.id.complish_paytype)
    TextView complish_paytype;
    @ViewInject(R.id.complish_payss)
    TextView complish_payss;
    @ViewInject(R.id.complish_paytzl)
    TextView complish_paytzl;
    @ViewInject(R.id.complish_order)
    TextView complish_order;
    @ViewInject(R.id.complish_casher)
    TextView complish_casher;
    @ViewInject(R.id.complish_huiyuan)
    TextView complish_huiyuan;
    @ViewInject(R.id.shoppingpayaccomplish_tx)
    Button shoppingpayaccomplish_tx;

    private String ss;
    private String zl;
    private String vipName;
    private String cid;
    private String wid;
    private String dealer_id;
    private String sdealer_id;
    private String payType;
    /**
     * Passed to TimePickerView.setType: the first three flags (year, month, day) are shown and the
     * three time fields are hidden, so only a date is picked.
     */
    boolean[] type = {true, true, true, false, false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        Intent intent = getIntent();
        // ss is later sent as allAmount in the reminder request.
        ss = intent.getStringExtra("ss");
        zl = intent.getStringExtra("zl");
        String type = intent.getStringExtra("type");
        String orderNo = intent.getStringExtra("orderNo");
        String casher = intent.getStringExtra("casher");
        vipName = intent.getStringExtra("vipName");

        cid = intent.getStringExtra("cid");
        wid = intent.getStringExtra("wid");
        dealer_id = intent.getStringExtra("dealer_id");
        sdealer_id = intent.getStringExtra("sdealer_id");
        payType = intent.getStringExtra("payType");

        complish_paytype.setText(type);
        // ss and zl must be numeric strings; a missing or non-numeric extra makes
        // Double.parseDouble throw and the screen fails to open.
        complish_payss.setText(DoubleSave.formatDouble(Double.parseDouble(ss)) + "");
        complish_paytzl.setText(DoubleSave.formatDouble(Double.parseDouble(zl)) + "");
        complish_order.setText(orderNo);
        complish_casher.setText(casher);
        // When vipName is null the label keeps its layout text; the same field also decides
        // whether setTx sends anything.
        if (vipName != null) {
            complish_huiyuan.setText(vipName);
        }
    }

    @Event({R.id.shoppingpayaccomplish_exit, R.id.shoppingpayaccomplish_tx})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoppingpayaccomplish_exit:
                //关闭所有activity
                ToolApp.getAppManager().exceptActivity(MainActivity.class);
                //开启上传
                UploadUtil.startUpload(ShoppingPayAccomplishActivity.this);
                break;
            case R.id.shoppingpayaccomplish_tx:
                //弹出选择框设置提醒时间
                List<String> strings = new ArrayList<>();
                strings.add("30天之后");
                strings.add("60天之后");
                strings.add("选择日期");
                // showSelctDialog already shows the dialog when the activity is not finishing,
                // before show() is called on it here.
                SelectDialog selectDialog = showSelctDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int possition, long id) {

                        // The position is the index in strings: 0 and 1 add 30 and 60 days to
                        // today, and 2 opens the date picker.
                        switch (possition) {
                            case 0:
                                // 0 Calendar 对象 （得到date = 当前日期 + 30天）
                                Calendar start = getStartDate(30);
                                Date date = start.getTime();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String dataStr = format.format(date);
                                setTx(dataStr);
                                break;
                            case 1:
                                // 0 Calendar 对象 （得到date = 当前日期 + 60天）
                                Calendar start1 = getStartDate(60);
                                Date date1 = start1.getTime();
                                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                                String dataStr1 = format1.format(date1);
                                setTx(dataStr1);
                                break;
                            case 2:
                                timeSelect();
                                break;
                            default:
                                break;
                        }
                    }
                }, strings);
                selectDialog.show();
                break;
            default:
                break;
        }
    }

    private void timeSelect() {
        // The picker allows dates from tomorrow up to 5 * 365 days ahead and starts on tomorrow;
        // the chosen date is formatted the same way as the fixed options before setTx.
        TimePickerView pvTime11 = new TimePickerView.Builder(ShoppingPayAccomplishActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dataStr = format.format(date);
                setTx(dataStr);
            }
        }).setType(type)
                .setSubmitText("发送提醒")
                .setRangDate(getStartDate(1), getStartDate1()).build();
        pvTime11.setDate(getStartDate(1)); //默认为明天
        pvTime11.show();
    }

    //获取当前日期之后count天的日期
    private Calendar getStartDate(int count) {
        Date date = new Date();// 当前日期
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        // Calendar.add rolls over month and year boundaries and keeps the current time of day; a
        // count of 0 gives now.
        cl.add(Calendar.DATE, count);
        return cl;
    }

    private Calendar getStartDate1() {
        Date date = new Date();// 当前日期
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        // 5 * 365 = 1825 days, which does not count leap days, so the limit can fall a day or two
        // short of five calendar years.
        cl.add(Calendar.DATE, 5 * 365);
        return cl;
    }

    /**
     * Returns true only when date is strictly after now plus two days. The comparison includes the
     * time of day, so a date two days out at an earlier clock time gives false.
     */
    private Boolean isRightTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date();// 当前日期
        Calendar cl = Calendar.getInstance();
        cl.setTime(date1);
        cl.add(Calendar.DATE, 2);
        Date time = cl.getTime();
        Log.i("time", "-------起始日期" + format.format(time));
        if (date.after(time)) {
            return true;
        }
        return false;
    }

    // 重写按键点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it does nothing here; every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    private void setTx(String str) {
        // 设置提醒
        if (vipName != null && !vipName.equals("")) {
            SharedPreferences sharedPreferences = getSharedPreferences("shoppingGoodsMsg",
                    Context.MODE_PRIVATE);
            // 使用getString方法获得value，注意第2个参数是value的默认值
            String tinxing = sharedPreferences.getString("msg", "");
            // 转为List<OrderDetail>;
            List<OrderDetail> mData;
            // The order lines are read from the JSON string stored under "msg" in the
            // "shoppingGoodsMsg" preferences.
            mData = Sava_list_To_Json.changeToList(tinxing);
            JSONArray jsonArray = new JSONArray();
            for (OrderDetail orderDetail : mData) {
                // Each order line becomes one JSON object tagged with cid. A JSONException skips
                // only that line, because the object is added to the array after all its puts
                // succeed.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", orderDetail.getCode());
                    jsonObject.put("name", orderDetail.getName());
                    jsonObject.put("price", orderDetail.getPrice());
                    jsonObject.put("number", orderDetail.getNumber());
                    jsonObject.put("saleAmount", orderDetail.getSaleAmount());
                    jsonObject.put("totalAmount",
                            orderDetail.getTotalAmount());
                    jsonObject.put("c_id", cid);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // type is fixed to "2", allAmount is the ss extra and time is the date string chosen
            // by the caller of setTx.
            RequestParams params = new RequestParams();
            params.add("type", "2");
            params.add("orderData", jsonArray.toString());
            params.add("memberid", wid);
            params.add("dealer_id", dealer_id);
            params.add("sdealer_id", sdealer_id);

            params.add("payType",payType);

            params.add("allAmount", ss);
            params.add("time", str);
            Log.i("msg", params.toString());

            String url = "http://api.shop.example/jpush/buyPush";
            Server server = new bririvio.newlife.utils.Server();
            // On success the reminder button is hidden, so a second reminder cannot be sent from
            // this screen; on failure only a toast appears and the button stays for another try.
            server.getConnect(this, url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str = new String(responseBody);
                    Log.i("tixin", str);
                    shoppingpayaccomplish_tx.setVisibility(View.INVISIBLE);
                    Toast.makeText(ShoppingPayAccomplishActivity.this, "发送提醒成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Toast.makeText(ShoppingPayAccomplishActivity.this, "发送提醒失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The dialog is shown here only when the activity is not finishing, so no window is opened for
     * an activity that is closing.
     */
    private SelectDialog showSelctDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names, "请选择发送时间");
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
