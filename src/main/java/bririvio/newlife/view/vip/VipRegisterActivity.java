/*
 * Shows one member's profile form in three modes chosen by the "mode" extra: read-only details
 * (MODE_SCAN), new-member registration after scanning the member's QR code (MODE_ADD), and editing
 * (MODE_MODIFY). initMode sets the title, button text and which inputs are editable, initData
 * fills the form from a serialized member in the launching intent, and the pickers write dates,
 * job and region text back into the form. Both submit paths call getFormData, which validates the
 * inputs and rebuilds the shared registerData map that signIn or editUser then posts. In add mode
 * a scan must succeed first: checkUser stores wxidStr, which unlocks the form and is later sent as
 * openid. After a successful edit, update fetches the member again through the endpoint that
 * vipIndex selects.
 */
package bririvio.newlife.view.vip;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.globaldata.AreaArray;
import bririvio.newlife.model.Areas;
import bririvio.newlife.model.BaseResponses;
import bririvio.newlife.model.FansBean;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.model.MemberBean;
import bririvio.newlife.model.VipBean;
import bririvio.newlife.net.BaseObserver;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.view.custom.MyCaptureActivity;
import bririvio.newlife.view.orderlist.OrderListActivity;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//会员注册、编辑界面
@ContentView(R.layout.activity_vip_register)
public class VipRegisterActivity extends BaseActivity {

    @ViewInject(R.id.register_back)
    ImageView back;
    @ViewInject(R.id.level_layout)
    LinearLayout level_layout;

    /**
     * In add mode it shows a QR icon that opens the scanner, in scan mode an edit icon that
     * switches to modify mode, and in modify mode it is hidden.
     */
    @ViewInject(R.id.register_scan_code)
    ImageView scanCode;//或者编辑文字切换

    /**
     * Its label and action depend on mode: in add mode it submits the registration, and in scan
     * and modify modes it opens the member's order list.
     */
    @ViewInject(R.id.register_vip_btn)
    Button registerBtn;//提交按钮

    /**
     * Visible only in modify mode, and never when the screen was opened from WeChat; its click
     * runs editUser.
     */
    @ViewInject(R.id.vip_register_modify)
    TextView modifySubmit;//提交编辑按钮

    @ViewInject(R.id.register_shop_address)
    TextView shopAddressText;//店铺地址

    @ViewInject(R.id.register_name_edt)
    EditText nameEdt;

    @ViewInject(R.id.register_phone_edt)
    EditText phoneEdt;

    @ViewInject(R.id.register_email_edt)
    EditText emailEdt;

    @ViewInject(R.id.register_text_birth)
    TextView birthText;

    @ViewInject(R.id.vip_register_text_job)
    TextView jobText;

    @ViewInject(R.id.vip_register_text_address1)
    TextView address1Text;

    @ViewInject(R.id.register_address2_edt)
    EditText address2Edt;

    @ViewInject(R.id.register_text_anniversary)
    TextView anniversaryText;

    @ViewInject(R.id.vip_register_image)
    ImageView vipPhoto;

    @ViewInject(R.id.vip_register_radio_man)
    RadioButton manRadio;

    @ViewInject(R.id.vip_register_radio_woman)
    RadioButton womanRadio;

    @ViewInject(R.id.vip_register_radio_married)
    RadioButton marriedRadio;

    @ViewInject(R.id.vip_register_radio_unmarried)
    RadioButton unMarriedRadio;

    @ViewInject(R.id.register_recommend_person)
    TextView recommendPerson;

    @ViewInject(R.id.vip_register_title)
    TextView title;

    @ViewInject(R.id.register_birthday_layout)
    LinearLayout birth;

    @ViewInject(R.id.register_job_layout)
    LinearLayout job;

    @ViewInject(R.id.register_address1_layout)
    LinearLayout address1;

    @ViewInject(R.id.register_anniversary_layout)
    LinearLayout anniversary;

    /**
     * Hidden in add mode; in the other modes initData fills noticeText from the member's follow
     * flag.
     */
    @ViewInject(R.id.notice_layout)
    LinearLayout noticeLayout;//微信公众号关注信息布局
    @ViewInject(R.id.notice_text)
    TextView noticeText;//关注否文本

    /**
     * Shown in scan and modify modes and hidden in add mode; initData fills it with the member's
     * level name.
     */
    @ViewInject(R.id.level_text)
    TextView levelText;//会员等级


    @ViewInject(R.id.register_coupon_vip_btn)
    Button couponButton;//绑定领券按钮

    /**
     * Chooses the lookup endpoint in update: 1 calls getVip, 2 calls outsider_list, and any other
     * value makes update send no request. It defaults to 1 when the extra is absent.
     */
    private int vipIndex;//status=1为vip, 2为outsider

    /**
     * Passed to the time picker's setType with the first three flags on and the last three off,
     * matching the yyyy/MM/dd text that timeSelect writes.
     */
    boolean[] type = {true, true, true, false, false, false};//生日显示类型

    /**
     * Request body shared by signIn and editUser; getFormData replaces it with a fresh map on
     * every call, so keys from an earlier attempt never carry over.
     */
    Map<String, String> registerData = new HashMap<>();//注册请求map

    /**
     * The mode can change at runtime: the edit icon moves scan to modify, and a successful
     * editUser moves modify back to scan.
     */
    public static final int MODE_SCAN = 1, MODE_ADD = 2, MODE_MODIFY = 3;
    private int mode;

    /**
     * Kept distinct from REQ_CODE_PERMISSION (0x1111), so onActivityResult and
     * onRequestPermissionsResult each recognise only their own callback.
     */
    public final static int REQUEST_CODE = 100;//扫码相机界面返回码
    /**
     * The launching intent, kept so initData can read the vipInfo or wechatInfo extras after
     * onCreate.
     */
    Intent intent;

    /**
     * Logged-in user loaded from UserDb; it fills the shop address and referrer lines and stays
     * null if the database has no user.
     */
    LoginBean.ResultBean.UserinfoBean userInfoBean;
    /**
     * When true, editing is blocked: modify mode leaves the form as it was, and the main button
     * only shows a toast.
     */
    boolean isManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initMode, which branches on it in modify mode.
        isManager = (boolean) SharedPreferencesUtils.getParam(this, "isManager", false);

        intent = getIntent();
        // Without a mode extra the screen opens as read-only details, and initData then reads the
        // vipInfo extra.
        mode = intent.getIntExtra("mode", MODE_SCAN);
        vipIndex = intent.getIntExtra("vipIndex", 1);
        Log.e("vipIndex  === ", vipIndex + "");

        // Must be set before initMode, because initMode and initData both branch on it.
        isFromWechat = intent.getBooleanExtra("isFromWechat", false);

        // Runs after super.onCreate because it touches the annotated views.
        initMode();

        UserDb userDb = new UserDb();
        userInfoBean = userDb.find();//获取用户信息
        userDb.dbClose();

        if (userInfoBean != null) {
            shopAddressText.setText(userInfoBean.getShopname());
            // The referrer is shown as name(dealerid); for example, a user named Ann with dealer
            // id 12 reads "Ann(12)".
            recommendPerson.setText(userInfoBean.getName() + "(" + userInfoBean.getDealerid() + ")");//推荐人初始化
        }

    }

    /**
     * Applies the current mode to the title, button text and editability, and runs again whenever
     * onClick switches scan to modify. Only the scan branch, and the add branch when opened from
     * WeChat, call initData, so switching to modify keeps the values already on screen.
     */
    private void initMode() {

        String titleStr = "", submitStr = "";
        if (mode == MODE_SCAN) {

            titleStr = "会员详情";
            submitStr = "会员订单列表";
            initData();
            // Details stay read-only until the edit icon switches to modify mode.
            setViewEnabled(false);
            scanCode.setVisibility(View.VISIBLE);
            modifySubmit.setVisibility(View.GONE);
            level_layout.setVisibility(View.VISIBLE);
            scanCode.setImageResource(R.mipmap.icon_bj);

        } else if (mode == MODE_ADD) {

            titleStr = "会员注册";
            submitStr = "发送邀请";
            // The form stays locked until checkUser accepts a scanned code and enables it.
            setViewEnabled(false);
            scanCode.setVisibility(View.VISIBLE);
            modifySubmit.setVisibility(View.GONE);
            level_layout.setVisibility(View.GONE);
            scanCode.setImageResource(R.mipmap.icon_qrcode);
            // These defaults let a new registration pass the sex check in getFormData and send
            // marriage "N" unless the user changes them.
            manRadio.setChecked(true);
            unMarriedRadio.setChecked(true);

            if (isFromWechat) {
                initData();
            }

            couponButton.setVisibility(View.GONE);

            noticeLayout.setVisibility(View.GONE);

        } else if (mode == MODE_MODIFY) {

            titleStr = "会员详情";
            submitStr = "会员订单列表";
            scanCode.setVisibility(View.GONE);
            modifySubmit.setVisibility(View.VISIBLE);
            level_layout.setVisibility(View.VISIBLE);

            // A manager gets a warning and setViewEnabled is skipped, so the form keeps whatever
            // editability it already had, which is read-only when coming from scan mode.
            if (isManager) {
                Toast.makeText(VipRegisterActivity.this, "您不能进行编辑操作！", Toast.LENGTH_LONG).show();
            } else
                setViewEnabled(true);
        }

        // Applied after every branch, so a screen opened from WeChat never shows the modify submit
        // link.
        if (isFromWechat)
            modifySubmit.setVisibility(View.GONE);

        registerBtn.setText(submitStr);
        title.setText(titleStr);

    }

    /**
     * For WeChat launches only the fan record is stored, and the form is left as initMode set it.
     * Otherwise the vipInfo extra must be present, because its getters are called directly.
     */
    private void initData() {

        if (isFromWechat) {

            fans = (FansBean.Result) intent.getSerializableExtra("wechatInfo");

        } else {
            member = (VipBean.Member) intent.getSerializableExtra("vipInfo");

            nameEdt.setText(ToolString.setNUllText(member.getRelname()));
            phoneEdt.setText(ToolString.setNUllText(member.getMobile()));
            emailEdt.setText(ToolString.setNUllText(member.getEmail()));
            birthText.setText(ToolString.setNUllText(member.getBirthday()));
            jobText.setText(ToolString.setNUllText(member.getProfession()));
            levelText.setText(member.getLevelName());

            // The region line is shown only when all three parts are present, joined with no
            // separator. A partial region shows empty text, which getFormData then rejects as a
            // missing address 1.
            if (member.getProvince() != null && member.getCity() != null && member.getDistrict() != null)
                address1Text.setText(member.getProvince() + member.getCity() + member.getDistrict());
            else
                address1Text.setText("");
            // Non-null parts are copied into the fields that getFormData sends, and they stay
            // there until the region picker overwrites all three.
            if (member.getProvince() != null)
                province = member.getProvince();
            if (member.getCity() != null)
                city = member.getCity();
            if (member.getDistrict() != null)
                district = member.getDistrict();
            address2Edt.setText(ToolString.setNUllText(member.getAddress()));
            anniversaryText.setText(ToolString.setNUllText(member.getCommemorate()));

            if (!TextUtils.isEmpty(member.getHeadimgurl())) {
                Picasso.with(this).load(member.getHeadimgurl()).into(vipPhoto);
                // Kept so that an unchanged photo URL is sent again on edit; otherwise getFormData
                // would send an empty headimgurl.
                headimgurl = member.getHeadimgurl();//初始会员头像路径
            }

            String sex = member.getSex();
            // Null is mapped to the empty string because switching on a null String throws. Codes
            // other than "1" and "2" clear both buttons, which getFormData then reports as a
            // missing sex.
            switch (sex == null ? "" : sex) {//性别
                case "1":
                    manRadio.setChecked(true);
                    womanRadio.setChecked(false);
                    break;
                case "2":
                    manRadio.setChecked(false);
                    womanRadio.setChecked(true);
                    break;
                default:
                    manRadio.setChecked(false);
                    womanRadio.setChecked(false);
                    break;
            }

            // Unknown marriage values clear both buttons, and getFormData then leaves the marriage
            // key out entirely.
            if ("N".equals(member.getMarriage())) {
                marriedRadio.setChecked(false);
                unMarriedRadio.setChecked(true);
            } else if ("Y".equals(member.getMarriage())) {
                marriedRadio.setChecked(true);
                unMarriedRadio.setChecked(false);
            } else {
                marriedRadio.setChecked(false);
                unMarriedRadio.setChecked(false);
            }
            String wxStr;
            // Only "1" counts as followed; null or any other value shows not followed.
            if ("1".equals(member.getFollow())) {//是否关注微信公众号
                wxStr = "已关注";
            } else wxStr = "未关注";
            noticeText.setText(wxStr);

        }
    }

    /**
     * The current member, set from the intent in initData and replaced by update after a
     * successful edit. It supplies the wxid, cid and order-list extras, and it stays null in add
     * mode, so no wxid or cid is sent there.
     */
    private VipBean.Member member;//会员信息

    /**
     * Validates the form from top to bottom and returns false at the first problem after showing a
     * toast; true means registerData holds the full request. Name, phone, birthday, region and sex
     * are required, while email, job, address 2, anniversary and photo URL are sent as empty
     * strings when blank.
     */
    private boolean getFormData() {
        registerData = new HashMap<>();
        Toast toast = new Toast(VipRegisterActivity.this);
        toast.setGravity(Gravity.CENTER, 0, 0);

        if (member != null && !TextUtils.isEmpty(member.getWxid())) {
            registerData.put("wxid", member.getWxid());
        }

        String ret;
        String name = nameEdt.getText().toString();
        if (!TextUtils.isEmpty(name)) {

            String regex = "^[a-zA-Z\u4e00-\u9fa5\uac00-\ud7ff]*$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(name);
            boolean result = matcher.find();
            if (!result) {
                ret = "会员姓名不支持输入特殊符号";
                Toast.makeText(this, ret, Toast.LENGTH_SHORT).show();
                return false;
            } else registerData.put("relname", name);
        } else {
            ret = "请填写姓名";
            Toast.makeText(this, ret, Toast.LENGTH_SHORT).show();
            return false;
        }

        String phone = phoneEdt.getText().toString();
        // Only emptiness is checked here; the phone text is sent as typed.
        if (!TextUtils.isEmpty(phone))
            registerData.put("mobile", phone);
        else {
            ret = "请填写手机号";
            Toast.makeText(this, ret, Toast.LENGTH_SHORT).show();
            return false;
        }

        String email = emailEdt.getText().toString();
        if (!TextUtils.isEmpty(email)) {
            registerData.put("email", email);
        } else registerData.put("email", "");
        String birthday = birthText.getText().toString();
        if (!TextUtils.isEmpty(birthday))
            registerData.put("birthday", birthday);
        else {
            ret = "请填写生日";
            Toast.makeText(this, ret, Toast.LENGTH_SHORT).show();
            return false;
        }

        String profession = jobText.getText().toString();
        if (!TextUtils.isEmpty(profession))
            registerData.put("profession", profession);
        else registerData.put("profession", "");

        // Checks the visible region text but sends the province, city and district fields, which
        // the region picker or initData set.
        if (!TextUtils.isEmpty(address1Text.getText().toString())) {
            registerData.put("province", province);
            registerData.put("city", city);
            registerData.put("district", district);
        } else {
            ret = "请填写地址1";
            Toast.makeText(this, ret, Toast.LENGTH_SHORT).show();
            return false;
        }
        String address2 = address2Edt.getText().toString();
        if (!TextUtils.isEmpty(address2)) {
            registerData.put("address", address2);
        } else registerData.put("address", "");

        // With neither marriage button checked, the key is left out rather than sent empty.
        if (marriedRadio.isChecked())
            registerData.put("marriage", "Y");
        else if (unMarriedRadio.isChecked()) {
            registerData.put("marriage", "N");
        }
        if (manRadio.isChecked())
            registerData.put("sex", "1");
        else if (womanRadio.isChecked()) {
            registerData.put("sex", "2");
        } else if (!manRadio.isChecked() && !womanRadio.isChecked()) {
            ret = "请选择性别";
            Toast.makeText(this, ret, Toast.LENGTH_SHORT).show();
            return false;
        }
        String anniversary = anniversaryText.getText().toString();
        if (!TextUtils.isEmpty(anniversary)) {
            registerData.put("commemorate", anniversary);
        } else registerData.put("commemorate", "");

        // cid identifies the member on edit; in add mode member is null, so no cid is sent.
        if (member != null)
            registerData.put("cid", member.getCid());

        if (headimgurl != null) {
            registerData.put("headimgurl", headimgurl);
        } else registerData.put("headimgurl", "");

        return true;
    }

    private void setViewEnabled(boolean isClick) {//设置表单编辑不可编辑
        nameEdt.setFocusable(isClick);
        nameEdt.setFocusableInTouchMode(isClick);
        phoneEdt.setFocusable(isClick);
        phoneEdt.setFocusableInTouchMode(isClick);
        emailEdt.setFocusable(isClick);
        emailEdt.setFocusableInTouchMode(isClick);
        birth.setClickable(isClick);
        job.setClickable(isClick);
        address1.setClickable(isClick);
        address2Edt.setFocusable(isClick);
        address2Edt.setFocusableInTouchMode(isClick);
        anniversary.setClickable(isClick);

        manRadio.setEnabled(isClick);
        womanRadio.setEnabled(isClick);
        marriedRadio.setEnabled(isClick);
        unMarriedRadio.setEnabled(isClick);
    }

    @Event(R.id.register_birthday_layout)
    private void selectBirthday(View view) {
        // In add mode the picker opens only after a scan has set wxidStr.
        if (mode == MODE_ADD) {
            if (TextUtils.isEmpty(wxidStr)) {
                Toast.makeText(this, "请扫描您的会员二维码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        timeSelect(birthText);
    }

    /**
     * Opens a date picker and writes the choice into the given TextView as yyyy/MM/dd; for
     * example, 3 May 1990 becomes "1990/05/03". The birthday and anniversary rows both use it.
     */
    private void timeSelect(final TextView tv) {
        TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String str = new SimpleDateFormat("yyyy/MM/dd")
                        .format(date);
                tv.setText(str);
            }
        })
                .setType(type)
                .build();
        timePickerView.setDate(Calendar.getInstance());//注：根据需求来决定是否使用该方法（一般是精确到秒的情况），此项可以在弹出选择器的时候重新设置当前时间，避免在初始化之后由于时间已经设定，导致选中时间与当前时间不匹配的问题。
        timePickerView.show();//弹出时间选择器
    }

    @Event(R.id.register_job_layout)
    private void selectJob(View view) {
        if (mode == MODE_ADD) {
            if (TextUtils.isEmpty(wxidStr)) {
                Toast.makeText(this, "请扫描您的会员二维码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Job choices come from the jobs string array resource, copied into a list because the
        // picker takes a List.
        String[] jobArray = getResources().getStringArray(R.array.jobs);
        List<String> jobList = new ArrayList<>();
        Collections.addAll(jobList, jobArray);
        optionSelect(jobList);
    }

    /**
     * A single-column picker: options1 indexes the list passed in, and the chosen text always goes
     * to jobText, so this overload serves only the job row.
     */
    private void optionSelect(final List<String> array) {
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                jobText.setText(array.get(options1));
            }
        }).build();
        optionsPickerView.setPicker(array);
        optionsPickerView.show();
    }

    @Event(R.id.register_address1_layout)
    private void selectAddress1(View view) {
        if (mode == MODE_ADD) {
            if (TextUtils.isEmpty(wxidStr)) {
                Toast.makeText(VipRegisterActivity.this, "请扫描您的会员二维码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Parses the bundled AreaArray JSON on every tap and builds three index-aligned lists.
        // Entry i of cityList holds the cities of province i, and entry [i][j] of areaList holds
        // the districts of city j in province i; the linked picker columns depend on this
        // alignment.
        List<Areas> list = JSON.parseArray(AreaArray.DATA, Areas.class);

        List<String> provinceLists = new ArrayList<>();
        List<List<String>> cityList = new ArrayList<>();
        List<List<List<String>>> areaList = new ArrayList<>();
        List<String> cityArray;
        List<List<String>> areaArray;

        for (Areas areas : list) {
            provinceLists.add(areas.getName());

            List<Areas.City> city = areas.getCity();

            cityArray = new ArrayList<>();
            areaArray = new ArrayList<>();

            for (Areas.City city1 : city) {
                cityArray.add(city1.getName());
                areaArray.add(city1.getArea());
            }
            cityList.add(cityArray);
            areaList.add(areaArray);
        }

        optionSelect(provinceLists, cityList, areaList);
    }

    /**
     * Region parts sent by getFormData; the region picker sets all three together, while initData
     * copies only the non-null ones.
     */
    private String province, city, district;

    /**
     * A three-column linked picker whose returned indexes walk the aligned lists. For example, (2,
     * 0, 3) picks province 2, its first city and that city's fourth district, stores each part,
     * and shows them joined with no separator.
     */
    private void optionSelect(final List<String> provinceList, final List<List<String>> cityList, final List<List<List<String>>> areaList) {

        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String province1 = provinceList.get(options1);

                String address = province1 + cityList.get(options1).get(option2) + areaList.get(options1).get(option2).get(options3);

                province = provinceList.get(options1);
                city = cityList.get(options1).get(option2);
                district = areaList.get(options1).get(option2).get(options3);
                address1Text.setText(address);
            }
        }).build();

        optionsPickerView.setPicker(provinceList, cityList, areaList);
        optionsPickerView.show();
    }

    @Event(R.id.register_anniversary_layout)
    private void selectAnniversary(View view) {
        // Same add-mode scan gate as the birthday row; the chosen date goes to the anniversary
        // text.
        if (mode == MODE_ADD) {
            if (TextUtils.isEmpty(wxidStr)) {
                Toast.makeText(this, "请扫描您的会员二维码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        timeSelect(anniversaryText);
    }

    @Event({R.id.register_back, R.id.register_scan_code, R.id.register_vip_btn, R.id.vip_register_layout1,
            R.id.vip_register_layout2, R.id.vip_register_layout3, R.id.vip_register_layout4, R.id.vip_register_layout5,
            R.id.vip_register_layout6, R.id.vip_register_modify})
    private void onClick(View view) {
        Toast toast;
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.register_scan_code:
                // The icon starts scanning in add mode and switches scan mode to modify mode; in
                // modify mode it is hidden and never reaches this branch.
                if (mode == MODE_ADD)
                    scanCode();
                else if (mode == MODE_SCAN) {
                    mode = MODE_MODIFY;
                    initMode();
                }
                break;
            case R.id.register_vip_btn:
                // Ignores further taps for 800 ms, so a double tap does not start two requests or
                // open two order list screens.
                disabledView(registerBtn);
                // Checked before mode, so a manager gets this toast in every mode, including where
                // the order list would otherwise open.
                if (isManager) {
                    toast = Toast.makeText(VipRegisterActivity.this, "您不能进行编辑操作！", Toast.LENGTH_LONG);
                    toast.show();
                } else if (mode == MODE_SCAN || mode == MODE_MODIFY) {
                    // Hands the order list formType 0 plus the member's cid, name, mobile and
                    // wxid, all read from member.
                    Intent intent = new Intent(this, OrderListActivity.class);
                    intent.putExtra("formType", 0);
                    intent.putExtra("id", member.getCid());
                    intent.putExtra("name", member.getRelname());
                    intent.putExtra("mobile", member.getMobile());
                    intent.putExtra("wxid", member.getWxid());
                    startActivity(intent);
                } else if (mode == MODE_ADD) {
                    signIn();
                }
                break;
            case R.id.vip_register_modify:
                editUser();
                break;
            case R.id.vip_register_layout1:
            case R.id.vip_register_layout2:
            case R.id.vip_register_layout3:
            case R.id.vip_register_layout4:
            case R.id.vip_register_layout5:
            case R.id.vip_register_layout6:
                // The two else breaks keep toast definitely assigned before show(): only the
                // add-mode path with no scanned code reaches it.
                if (mode == MODE_ADD) {
                    if (TextUtils.isEmpty(wxidStr)) {
                        toast = Toast.makeText(VipRegisterActivity.this, "请扫描您的会员二维码", Toast.LENGTH_SHORT);
                    } else break;
                } else break;
                toast.show();
                break;
        }
    }

    /**
     * Posts the validated form to editUser and shows the server's msg for any parsed reply. On
     * code 1 the screen returns to read-only scan mode and update refreshes member; transport
     * errors only show a generic failure toast.
     */
    private void editUser() {
        if (!getFormData())
            return;
        getApiService().editUser(registerData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        Toast.makeText(VipRegisterActivity.this, "数据访问失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            Toast.makeText(VipRegisterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.getInt("code") == 1) {
                                // Mirrors the scan branch of initMode without calling initData, so
                                // the fields keep the values just submitted.
                                mode = MODE_SCAN;
                                setViewEnabled(false);
                                scanCode.setVisibility(View.VISIBLE);
                                modifySubmit.setVisibility(View.GONE);
                                scanCode.setImageResource(R.mipmap.icon_bj);
                                update();
                            }
                            Log.e("edit", responseBody.string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The scanned member code, non-null only after checkUser accepted a scan while a local user
     * was present. It gates the add-mode pickers and signIn and is sent as openid.
     */
    private String wxidStr;
    private static final int REQ_CODE_PERMISSION = 0x1111;
    /**
     * Photo URL sent with the form; it is set from the member in initData or from checkUser's
     * reply, and sent as "" when null.
     */
    private String headimgurl;//会员头像路径

    /**
     * Registers the scanned member. It needs wxidStr and a valid form, adds openid and the dealer
     * id stored under "userid" in preferences, and disables the button until a reply or error
     * arrives. Code 1 opens the success screen and closes this one; other codes show the server's
     * msg.
     */
    private void signIn() {

        if (wxidStr == null) {
            Toast.makeText(VipRegisterActivity.this, "请扫描您的会员二维码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!getFormData())
            return;

        if (wxidStr != null)
            registerData.put("openid", wxidStr);

        String dealerid = (String) SharedPreferencesUtils.getParam(this, "userid", "");//经销商ID
        registerData.put("dealer_id", dealerid);

        // The button stays disabled for the whole request, beyond disabledView's 800 ms click
        // block, so a slow reply cannot be submitted twice.
        registerBtn.setEnabled(false);

        getApiService().signIn(registerData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!registerBtn.isEnabled())
                            registerBtn.setEnabled(true);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (!registerBtn.isEnabled())
                            registerBtn.setEnabled(true);
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.getInt("code") == 1) {
                                Intent intent = new Intent(VipRegisterActivity.this, VipRegisterSuccessActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(VipRegisterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                            Log.e("signin", responseBody.string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * If the camera permission is missing, it requests it and the capture screen starts later from
     * onRequestPermissionsResult once granted; otherwise the capture screen starts right away.
     */
    private void scanCode() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
            return;
        }
        startCaptureActivityForResult();

    }

    /**
     * 开启扫描二维码的相机界面
     */
    public void startCaptureActivityForResult() {
        Intent intent = new Intent(this, MyCaptureActivity.class);
        // The capture screen gets isFromHome false, and its result comes back under REQUEST_CODE.
        intent.putExtra("isFromHome", false);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // An empty grantResults array, as for an interrupted request, is treated as a denial.
            case REQ_CODE_PERMISSION: {
                //如果权限被允许 有回调值
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    startCaptureActivityForResult();
                    //用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                } else {
                    //提醒用户,权限被禁止，无法使用扫码功能！
                    Toast.makeText(VipRegisterActivity.this, "权限被禁止，无法使用扫码功能！", Toast.LENGTH_SHORT).show();


                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CODE results that carry data are handled, and resultCode is not checked.
        // result_type 1 passes result_string to checkUser, 2 shows a parse failure, and any other
        // type is ignored.
        if (requestCode == REQUEST_CODE && data != null) {
            //处理扫描结果（在界面上显示）
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type: 1 = 解析成功, 2 = 解析失败
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                //解析wxid,并进行后续操作(注册)
                checkUser(result);

                Log.i(TAG, "result:" + result);

            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }

    }

    /*
                        验证用户是否可以升级成为会员
                     */
    private void checkUser(String wxid) {
        // An empty code is ignored. With no logged-in user in UserDb nothing happens either, and
        // wxidStr stays unset.
        if (TextUtils.isEmpty(wxid)) return;
        UserDb userDb = new UserDb();
        LoginBean.ResultBean.UserinfoBean info = userDb.find();
        userDb.dbClose();
        if (info != null) {
            // wxidStr is stored and the form unlocked before the server answers, so a network
            // error leaves the form editable with this code.
            wxidStr = wxid;//保存wxid
            setViewEnabled(true);
            String dealerid = info.getDealerid();
            getApiService().checkUser2(wxidStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                if (responseBody != null) {
                                    JSONObject jsonObject = new JSONObject(responseBody.string());
                                    String code = jsonObject.getString("code");
                                    // Code "0" means the member cannot be registered: a
                                    // non-cancelable dialog shows msg, and its only button closes
                                    // the screen.
                                    if (code.equals("0")) {
                                        new AlertDialog.Builder(VipRegisterActivity.this)
                                                .setTitle("提示")
                                                .setMessage(jsonObject.getString("msg"))
                                                .setPositiveButton("确定",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int arg1) {
                                                                finish();
                                                            }
                                                        })
                                                .setCancelable(false)
                                                .show();
                                    } else {
                                        // Any other code carries the member's photo URL in result.
                                        // It is stored for the form even when empty, and only a
                                        // non-empty URL is loaded, with a placeholder while
                                        // loading.
                                        String result = jsonObject.getString("result");
                                        headimgurl = result;
                                        if (!TextUtils.isEmpty(result)) {
                                            Picasso.with(VipRegisterActivity.this).load(result).placeholder(R.mipmap.oval2).into(vipPhoto);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }

    }

    /**
     * Looks up the member again by wxid with check=1 and replaces member with the first match.
     * vipIndex 1 uses getVip and 2 uses outsider_list with the stored token. The form text is not
     * refilled, and an empty list or a failure leaves member unchanged.
     */
    private void update() {

        Map<String, Object> map = new HashMap<>();
        map.put("check", "1");
        map.put("wxid", member.getWxid());

        if (vipIndex == 1) {
            getApiService().getVip(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<VipBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(VipBean vipBean) {
                            if (vipBean.getCode() == 1) {

                                List<VipBean.Member> memberList = vipBean.getResult().getMember();
                                if (memberList.size() > 0) {
                                    member = memberList.get(0);
                                }
                            }
                        }
                    });
        } else if (vipIndex == 2) {
            // This branch uses the RxJava 2 schedulers and the shared BaseObserver, unlike the
            // RxJava 1 Subscriber above.
            String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
            NetworkManager.getApiService()
                    .outsider_list(token, map)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(outsider_listobserver);
        }


    }

    /**
     * Handles outsider_list replies for update. Every outcome calls closeDialog, and only a
     * non-null result with a non-empty list replaces member with its first entry.
     */
    BaseObserver<BaseResponses<MemberBean>> outsider_listobserver = new BaseObserver<BaseResponses<MemberBean>>() {
        @Override
        public void onNextResponse(BaseResponses<MemberBean> baseResponse) {
            closeDialog();
            if (baseResponse.getResult() != null) {
                List<VipBean.Member> datas = baseResponse.getResult().getList();
                if (datas.size() > 0) {
                    member = datas.get(0);
                }
            }
        }

        @Override
        public void onErrorResponse(BaseResponses<MemberBean> baseResponse) {
            closeDialog();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            closeDialog();
        }
    };

    /**
     * Set by initData from the wechatInfo extra when the screen is opened from WeChat.
     */
    private FansBean.Result fans;
    /**
     * Set in onCreate from the isFromWechat extra. It makes initData read wechatInfo instead of
     * vipInfo and hides the modify link in every mode.
     */
    boolean isFromWechat;


    /**
     * 该方法用来给View禁用点击事件
     *
     * @param view
     */
    public void disabledView(final View view) {
        // Clicks are turned back on 800 ms later by a Handler bound to the calling thread's
        // looper, which is the main thread when called from onClick.
        view.setClickable(false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 800);/* 设置一个合适的时间，在该时间内View的点击事件是被禁用的 */
    }
}
