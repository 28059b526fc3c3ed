/*
 * Shows one WeChat fan's details, passed in the "fans" extra, and offers to register that fan as a
 * member. initData runs once from onCreate and fills in the photo, nickname, sex, region and fan
 * id; it also hides the register button for status "1". Tapping register forwards the same fan
 * object to VipRegisterActivity as "wechatInfo" with mode 2. VipListAdapter uses mode 1 when it
 * opens that screen for existing members.
 */
package bririvio.newlife.view.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.FansBean;
import bririvio.newlife.utils.ToolString;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_we_chat_register)
public class WeChatRegisterActivity extends BaseActivity {

    @ViewInject(R.id.wechat_register_back)
    ImageView back;
    @ViewInject(R.id.we_chat_photo)
    ImageView photo;
    @ViewInject(R.id.we_chat_nickname)
    TextView nickName;
    @ViewInject(R.id.we_chat_register)
    TextView register;
    @ViewInject(R.id.we_chat_sex)
    TextView sex;
    @ViewInject(R.id.we_chat_address)
    TextView address;
    @ViewInject(R.id.we_chat_number)
    TextView number;

    /**
     * Set in initData and read by the register click, so it is null there when the extra was
     * missing.
     */
    private FansBean.Result data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }


    private void initData() {
        data = (FansBean.Result) getIntent().getSerializableExtra("fans");
        // Without the extra, every view keeps its layout default.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getHeadimgurl())) {
                // Only a non-empty URL is loaded, and oval2 shows until Picasso finishes.
                Picasso.with(this).load(data.getHeadimgurl()).placeholder(R.mipmap.oval2).into(photo);
            }
            // getStatus() may be null here. Status "1" hides the register button.
            if ("1".equals(data.getStatus())) {
                register.setVisibility(View.GONE);
            }
            nickName.setText(ToolString.setNUllText(data.getNickname()));
            // Province and city are joined with no separator, so "Guangdong" and "Shenzhen" give
            // "GuangdongShenzhen". A null part counts as empty.
            String area = (data.getProvince() == null ? "" : data.getProvince())
                    + (data.getCity() == null ? "" : data.getCity());
            // An empty join is passed on as null, so when both parts are missing setNUllText
            // receives null rather than "".
            address.setText(ToolString.setNUllText(TextUtils.isEmpty(area) ? null : area));
            // Sex "1" shows male (男), and any other non-null value shows female (女). A null sex
            // leaves the layout text unchanged.
            if (data.getSex() != null) {
                if (data.getSex().equals("1")) {
                    sex.setText("男");
                } else {
                    sex.setText("女");
                }
            }
            number.setText(ToolString.setNUllText(data.getFanid()));
        }
    }

    @Event(value = {R.id.we_chat_register, R.id.wechat_register_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.we_chat_register:
                Intent intent = new Intent(this, VipRegisterActivity.class);
                intent.putExtra("wechatInfo", data);
                intent.putExtra("isFromWechat",true);
                intent.putExtra("mode", 2);
                startActivity(intent);
                break;
            case R.id.wechat_register_back:
                finish();
                break;
        }
    }
}
