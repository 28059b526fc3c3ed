/*
 * Shows the shop name, dealer id, owner and phone of the user read once from the local user
 * database in onCreate. The database is closed right after the read, and each value passes through
 * ToolString.setNUllText before display.
 */
package bririvio.newlife.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.utils.ToolString;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 店铺信息（“我的”页重新登录、更新用户信息后打开）
 */
@ContentView(R.layout.activity_shop_info)
public class ShopInfoActivity extends BaseActivity {

    @ViewInject(R.id.shop_info_name)
    TextView shop_info_name;//店铺名称
    @ViewInject(R.id.shop_info_dealerid)
    TextView shop_info_dealerid;//店铺编号
    @ViewInject(R.id.shop_info_owner)
    TextView shop_info_owner;//店主
    @ViewInject(R.id.shop_info_tel)
    TextView shop_info_tel;//电话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserDb userDb = new UserDb();
        // A user must exist here, because its getters are called without a null check.
        // WebRuleActivity's login path clears UserDb before saving one user.
        LoginBean.ResultBean.UserinfoBean user = userDb.find();
        userDb.dbClose();
        shop_info_name.setText(ToolString.setNUllText(user.getShopname()));
        shop_info_dealerid.setText(ToolString.setNUllText(user.getDealerid()));
        shop_info_owner.setText(ToolString.setNUllText(user.getName()));
        shop_info_tel.setText(ToolString.setNUllText(user.getTel()));
    }

    @Event({R.id.shop_info_back})
    private void onClick(View view) {
        finish();
    }
}
