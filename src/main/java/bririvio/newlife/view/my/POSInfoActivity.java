/*
 * Shows and edits three POS settings, appid, cusid and key, kept in the private "posMsg"
 * preferences file, next to the cached user's name and avatar. The fields start with the stored
 * values. The edit icon unlocks them unless the stored isManager flag is set, and the save button
 * locks them again and rewrites the file. The save and edit buttons swap visibility so only one
 * shows at a time.
 */
package bririvio.newlife.view.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToolString;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * POS信息
 */
@ContentView(R.layout.activity_posinfo)
public class POSInfoActivity extends BaseActivity {

    @ViewInject(R.id.pos_edit_save)
    TextView pos_edit_save;
    @ViewInject(R.id.pos_info_image_photo)
    CircleImageView pos_info_image_photo;
    @ViewInject(R.id.pos_info_text_name)
    TextView pos_info_text_name;
    @ViewInject(R.id.pos_edit)
    ImageView pos_edit;
    @ViewInject(R.id.pos_appid)
    EditText pos_appid;
    @ViewInject(R.id.pos_cusid)
    EditText pos_cusid;
    @ViewInject(R.id.pos_key)
    EditText pos_key;
    /**
     * Cached user record read once in onCreate and used only for the header name and avatar.
     */
    LoginBean.ResultBean.UserinfoBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intiMsg();
    }

    private void intiMsg() {
        UserDb db = new UserDb();
        user = db.find();
        db.dbClose();
        pos_info_text_name.setText(ToolString.setNUllText(user.getName()));
        // Missing keys default to empty text, so the first run shows blank fields.
        SharedPreferences sharedPreferences = getSharedPreferences("posMsg", Context.MODE_PRIVATE);
        pos_appid.setText(sharedPreferences.getString("appid", ""));
        pos_cusid.setText(sharedPreferences.getString("cusid", ""));
        pos_key.setText(sharedPreferences.getString("key", ""));
        ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.tuxiang).setFailureDrawableId(R.mipmap.tuxiang).build();
        x.image().loadDrawable(user.getHeadimg(), imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                pos_info_image_photo.setImageDrawable(result);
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
     * 点击事件处理
     *
     * @param view
     */
    @Event(value = {R.id.pos_back, R.id.pos_edit_save, R.id.pos_edit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.pos_back:
                finish();
                break;
            case R.id.pos_edit_save:
                // The fields are locked before saving; savePos still reads their current text,
                // because disabling a field does not change it.
                pos_edit_save.setVisibility(View.GONE);
                pos_edit.setVisibility(View.VISIBLE);
                pos_appid.setEnabled(false);
                pos_cusid.setEnabled(false);
                pos_key.setEnabled(false);
                savePos();
                break;
            case R.id.pos_edit:
                // The manager flag is read on each tap rather than held in a field, so a changed
                // preference applies without reopening the screen.
                boolean isManager = (boolean) SharedPreferencesUtils.getParam(POSInfoActivity.this, "isManager", false);
                if (isManager) {
                    Toast.makeText(POSInfoActivity.this, "您不能进行编辑操作！", Toast.LENGTH_LONG).show();
                } else {
                    pos_edit_save.setVisibility(View.VISIBLE);
                    pos_edit.setVisibility(View.GONE);
                    pos_appid.setEnabled(true);
                    pos_cusid.setEnabled(true);
                    pos_key.setEnabled(true);
                }
                break;
        }
    }

    private void savePos() {
        SharedPreferences sharedPreferences = getSharedPreferences("posMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear drops any other keys in posMsg, leaving only the three written below; values are
        // trimmed, so surrounding spaces are not stored.
        editor.clear();
        editor.putString("appid", pos_appid.getText().toString().trim());
        editor.putString("cusid", pos_cusid.getText().toString().trim());
        editor.putString("key", pos_key.getText().toString().trim());
        // commit writes synchronously, so the values are stored before the click handler returns.
        editor.commit();
    }
}
