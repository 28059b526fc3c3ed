/*
 * Shows the signed-in user's profile, lets a non-manager edit the phone number and avatar, and
 * pushes those changes to the server. onCreate reads the manager flag, then initMsg fills the
 * views from the single user record in UserDb, picks a role label and a QR image, and configures
 * the shared ImagePicker singleton. Edit mode is a toggle held in isEse: the edit icon turns it on
 * and unlocks the phone field, the password link and avatar taps. Picking an image goes through
 * the permission check, the selection dialog, the picker activity and onActivityResult, then
 * uploads the image. Saving, or an avatar upload, goes through upImg and then upLoad, which writes
 * the accepted values back into UserDb.
 */
package bririvio.newlife.view.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.utils.BitmapFileSetting;
import bririvio.newlife.utils.PermissionUtil;
import bririvio.newlife.utils.Server;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.view.custom.CoverSelelctPopupWindow;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is inflated and the annotated views are injected by xUtils from these annotations, so
 * the fields are filled before onCreate runs its own code.
 */
@ContentView(R.layout.activity_person_info)
public class PersonInfoActivity extends BaseActivity {
    @ViewInject(R.id.person_info_image_photo)
    CircleImageView person_info_image_photo;
    @ViewInject(R.id.person_info_text_name)
    TextView person_info_text_name;
    @ViewInject(R.id.user_id)
    TextView user_id;
    @ViewInject(R.id.user_leibie)
    TextView user_leibie;//类别
    @ViewInject(R.id.user_phone)
    EditText user_phone;//手机号
    @ViewInject(R.id.user_sdealerid)
    TextView user_sdealerid;//推荐人工号
    /**
     * Edit-mode flag: true between a tap on the edit icon and a tap on save; the password link and
     * avatar taps do nothing while it is false.
     */
    boolean isEse = false;
    @ViewInject(R.id.person_info_layout_modify_password)
    RelativeLayout person_info_layout_modify_password;//点击修改密码
    @ViewInject(R.id.person_info_layout_qr)
    LinearLayout person_info_layout_qr;
    @ViewInject(R.id.persn_edit)
    ImageView persn_edit;//编辑
    @ViewInject(R.id.person_edit_save)
    TextView person_edit_save;//保存
    @ViewInject(R.id.shopinfo_qr)
    ImageView shopinfo_qr;//二维码
    @ViewInject(R.id.person_modify)
    TextView person_modify;
    /**
     * Read once in onCreate; when true, every edit action shows a toast and returns before
     * changing any state.
     */
    boolean isManager;
    LoginBean.ResultBean.UserinfoBean user;
    private CoverSelelctPopupWindow coverSelelctPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before any click can arrive, because onClick checks the field rather
        // than rereading the preference.
        isManager = (Boolean) SharedPreferencesUtils.getParam(this, "isManager", false);
        initMsg();
        initImagePicker();
    }

    /**
     * ImagePicker is a process-wide singleton, so these settings also hold for the picker activity
     * started later from CameraToImageDialog.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderS());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        // Cropping is off, so the chosen image comes back as it is and is only scaled later by
        // BitmapFileSetting before upload; the crop frame and output sizes below stay configured
        // but unused while this is false.
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);             //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                     //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(300);                        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(300);                       //保存文件的高度。单位像素
    }

    /**
     * 初始化控件
     */
    private void initMsg() {
        // The database is opened only to load the stored user and closed at once; the loaded
        // object is kept in user and later updated in memory and written back by upLoad.
        UserDb userDb = new UserDb();
        user = userDb.find();
        userDb.dbClose();

        // setNUllText wraps each value so that a missing field in the stored record still gives
        // the view something to show.
        person_info_text_name.setText(ToolString.setNUllText(user.getName()));
        user_id.setText(ToolString.setNUllText(user.getDealerid()));
        String work = user.getWork();
        boolean isManager = (boolean) SharedPreferencesUtils.getParam(this, "isManager", false);
       // The dealer QR payload is the referrer id and the own id joined by a comma, e.g. referrer
       // "A12" and id "B34" give "A12,B34".
       String dealerCode=user.getSdealerid()+","+user.getDealerid();//经销商二维码
        // The string code is first mapped to an int; any value other than "0", "1" or "2" maps to
        // -1, matches no case in the second switch, and leaves the role label and QR view
        // untouched.
        if(!TextUtils.isEmpty(work)){
            int i ;
            switch (work) {

                case "0":
                    i = 0;
                    break;
                case "1":
                    i = 1;
                    break;
                case "2":
                    i = 2;
                    break;
                default:
                    i = -1;

            }

            // Role "0" loads a server-issued QR image through showCode, while roles "1" and "2"
            // draw a 400×400 QR locally from dealerCode, so the picture differs by role even
            // though both show the same view.
            switch (i) {
                case 0:
                    user_leibie.setText("经销商");
                    showCode();
                    break;
                case 1:
                    user_leibie.setText("实习经销商");
                    mBitmap = CodeUtils.createImage(dealerCode, 400, 400, null);
                    shopinfo_qr.setImageBitmap(mBitmap);
                    break;
                case 2:
                    user_leibie.setText("店销员");
                    //生成二维码
                    mBitmap = CodeUtils.createImage(dealerCode, 400, 400, null);
                    shopinfo_qr.setImageBitmap(mBitmap);
                    break;
            }
        }
        // The manager label is applied after the role switch on purpose, so it replaces whatever
        // label the work code set, while the QR image chosen there stays.
        if (isManager)
            user_leibie.setText("经理");
        user_phone.setText(ToolString.setNUllText(user.getTel()));
        user_sdealerid.setText(ToolString.setNUllText(user.getSdealerid()));

        ImageOptions opt = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.mipmap.tuxiang)
                .setFailureDrawableId(R.mipmap.tuxiang)
                .build();
        // The avatar loads asynchronously; until it arrives, and when it fails, the placeholder
        // from the options stays in the view, because onError does nothing.
        x.image().loadDrawable(user.getHeadimg(), opt, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                person_info_image_photo.setImageDrawable(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Shows the stored QR ticket as an image, but only when a ticket was saved under "qrcode" and
     * the user's work code is "0"; otherwise the QR view keeps its current visibility and image.
     */
    private void showCode() {
        ImageOptions opt = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.mipmap.tuxiang)
                .setFailureDrawableId(R.mipmap.tuxiang)
                .build();
        // The empty-string default makes the equals check below return false instead of failing
        // when no ticket was ever saved.
        String qr = (String) SharedPreferencesUtils.getParam(this, "qrcode", "");
        if (!qr.equals("") && user.getWork().equals("0")) {
            shopinfo_qr.setVisibility(View.VISIBLE);
            // The saved value is only a ticket, so it is appended to the fixed show-QR URL to form
            // a loadable image address.
            qr = "https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=" + qr;
            x.image().loadDrawable(qr, opt, new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable result) {
                    shopinfo_qr.setImageDrawable(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


    @Event({R.id.person_back, R.id.persn_edit, R.id.person_info_layout_modify_password, R.id.person_edit_save, R.id.person_info_image_photo})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_back:
                finish();
                break;
            case R.id.persn_edit:
                // Managers can view but not edit, so edit mode is never entered for them.
                if (isManager) {
                    Toast.makeText(this, "您不能进行编辑操作！", Toast.LENGTH_LONG).show();
                    return;
                }
                user_phone.setEnabled(true);
                persn_edit.setVisibility(View.GONE);//编辑
                person_edit_save.setVisibility(View.VISIBLE);//保存
                person_info_layout_modify_password.setVisibility(View.VISIBLE);//点击修改密码
                // Turning this on is what lets the password link and the avatar tap through their
                // own checks.
                isEse = true;
                break;
            case R.id.person_info_layout_modify_password:
                if (isManager) {
                    Toast.makeText(this, "您不能进行编辑操作！", Toast.LENGTH_LONG).show();
                    return;
                }
                // The link is made visible only in edit mode, but the flag is checked again in
                // case a tap arrives otherwise; "isFromLogin" false tells ModifyPasswordActivity
                // it was opened from the profile.
                if (isEse) {
                    mOperation.addParameter("isFromLogin", false);
                    mOperation.forward(ModifyPasswordActivity.class);
                }
                break;
            case R.id.person_edit_save:
                user_phone.setEnabled(false);//设置不可编辑
                persn_edit.setVisibility(View.VISIBLE);//显示编辑
                person_edit_save.setVisibility(View.GONE); //不显示保存
                person_info_layout_modify_password.setVisibility(View.GONE);//点击修改密码
                // The progress dialog opened here is closed by the response handlers of upImg or
                // upLoad on every outcome.
                showDialog();
                // With a null file, upImg skips the image request and calls upLoad(null) directly,
                // so only the phone number is sent.
                upImg(file);
                isEse = false;
                break;
            case R.id.person_info_image_photo:
                if (isEse) {
                    // Request code 223 ties a deferred permission grant back to
                    // onRequestPermissionsResult; when the permission is already held the choice
                    // dialog opens at once.
                    if (PermissionUtil.getCameraPermissions(this, 223))
                        CameraToImageDialog();
                }
                break;
        }


    }

    Bitmap mBitmap;
    private File file;

    /**
     * Two-step save: the image is uploaded first, and the server path it returns is passed to
     * upLoad, which saves it together with the phone number.
     */
    private void upImg(File fileBrr) {
        RequestParams params = new RequestParams();
        if (fileBrr != null) {
            try {
                // A missing file only prints a stack trace; the request is still sent without the
                // "img" part.
                params.put("img", fileBrr);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Server server = new Server();
            server.getConnect(this, "https://api.company.example/NewApi/upImg", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result;
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // Only code 1 counts as success; any other code, unparsable JSON or a
                        // network failure closes the dialog and shows the same upload-failed
                        // toast, and setInfo is not called.
                        if (jsonObject.getInt("code") == 1) {
                            result = jsonObject.getString("result");
                            upLoad(result);
                        } else {
                            closeDialog();
                            ToastUtil.show(PersonInfoActivity.this, "头像上传失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        closeDialog();
                        ToastUtil.show(PersonInfoActivity.this, "头像上传失败");
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    error.printStackTrace();
                    closeDialog();
                    ToastUtil.show(PersonInfoActivity.this, "头像上传失败");
                }
            });
        } else {
            final String phone = user_phone.getText().toString().trim();
            upLoad(null);
        }
    }

    /**
     * Sends the avatar path (or null) and the current phone text to setInfo; the local record is
     * changed only after the server answers with code 1.
     */
    private void upLoad(final String headimg) {
        RequestParams params = new RequestParams();
        params.put("headimg", headimg);
        params.put("tel", user_phone.getText().toString());
        Server server = new Server();
        server.getConnect(this, "https://api.company.example/NewApi/setInfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // The phone is copied from the field again at response time, so it matches
                    // what was sent unless the field was edited while the request ran.
                    if (jsonObject.getInt("code") == 1) {
                        user.setTel(user_phone.getText().toString());
                        // A null headimg means only the phone changed, so the stored avatar path
                        // is kept.
                        if (headimg != null) //只改手机号时头像不变
                            user.setHeadimg(headimg);
                        // The updated user is persisted so that the next initMsg, which reads from
                        // UserDb, shows the saved values.
                        UserDb userDb = new UserDb();
                        userDb.update(user);
                        userDb.dbClose();
                        closeDialog();
                        ToastUtil.show(PersonInfoActivity.this, "修改成功");
                    } else {
                        closeDialog();
                        ToastUtil.show(PersonInfoActivity.this, "修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeDialog();
                    ToastUtil.show(PersonInfoActivity.this, "修改失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                closeDialog();
                ToastUtil.show(PersonInfoActivity.this, "修改失败");
            }
        });
    }

    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 选择图片请求码
     */
    public static final int REQUEST_CODE_SELECT = 100;

    /**
     * 预览图片请求码
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Holds the last list returned by the picker; only its first entry is ever used, matching the
     * select limit of 1.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Both branches upload as soon as an image is picked, independent of the save button: a
     * selection returns RESULT_CODE_ITEMS, a preview returns RESULT_CODE_BACK, and each uses its
     * own extra key.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is also checked so that a result code from an unrelated activity does
        // not trigger an upload.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    // The new avatar is shown at 300×300 before the upload finishes, so the view
                    // may show an image the server later rejects.
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(0).path, person_info_image_photo, 300, 300);
                    // Any earlier saved head image is deleted before the new one is written to the
                    // same path.
                    if (file != null && file.exists())
                        file.delete();
                    // An IOException while decoding or saving is only logged, so no upload starts
                    // and no dialog or toast is shown.
                    try {
                        //将图片压缩并保存到指定路径后上传
                        upImg(BitmapFileSetting.saveBitmapFile(BitmapFileSetting.decodeFile(images.get(0).path), getApplicationContext().getFilesDir().getAbsolutePath() + "head.png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            // Same steps as the selection branch, but the list comes from the preview extra.
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null && images.size() > 0) {
                    ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(0).path, person_info_image_photo, 300, 300);
                    if (file != null && file.exists())
                        file.delete();
                    try {
                        //将图片压缩并保存到指定路径后上传
                        upImg(BitmapFileSetting.saveBitmapFile(BitmapFileSetting.decodeFile(images.get(0).path), getApplicationContext().getFilesDir().getAbsolutePath() + "head.png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Handles the deferred answer to the camera permission request started from the avatar tap;
     * other request codes are only passed to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 223:
                PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtil.OnRequestPermissionsResultCallbacks() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {

                        // The callback opens the dialog without checking isAllGranted, so it runs
                        // whenever PermissionUtil reports a grant.
                        CameraToImageDialog();
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms, boolean hasPermanentlyDenied) {
                        Toast.makeText(PersonInfoActivity.this, "相机权限禁用了。请开启相机权限", Toast.LENGTH_SHORT).show();
                    }
                });


                break;
        }
    }

    /**
     * Creates and shows a list dialog with the given entries and a transparent frame style; the
     * listener receives the tapped position.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        dialog.show();
        return dialog;
    }

    /**
     * Offers camera or album; both start ImageGridActivity with REQUEST_CODE_SELECT, so
     * onActivityResult handles both results the same way.
     */
    public void CameraToImageDialog() {
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match the order of names: 0 is "拍照" (take a photo), 1 is "相册" (album).
                switch (position) {
                    case 0:
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(PersonInfoActivity.this, ImageGridActivity.class);
                        // This extra makes the picker open the camera directly instead of the
                        // grid, even though the grid itself hides its camera button.
                        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent imageIntent = new Intent(PersonInfoActivity.this, ImageGridActivity.class);
                        startActivityForResult(imageIntent, REQUEST_CODE_SELECT);
                        break;
                }
            }
        }, names);
    }


}
