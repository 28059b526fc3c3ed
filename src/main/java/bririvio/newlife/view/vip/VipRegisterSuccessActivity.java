/*
 * Shows the registration-success screen. Both the back icon and the main button start MainActivity
 * and finish this activity, so it is removed from the back stack.
 */
package bririvio.newlife.view.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.view.main.MainActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

//注册成功
@ContentView(R.layout.activity_vip_register_success)
public class VipRegisterSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Event({R.id.register_success_icon_back,R.id.register_success_button})
    private void onClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same navigation.
            case R.id.register_success_icon_back:
            case R.id.register_success_button:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
}
