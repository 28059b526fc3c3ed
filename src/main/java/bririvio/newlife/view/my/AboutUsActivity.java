/*
 * Shows the installed version name of the app's own package, read from the package manager, and
 * closes on the back button. If the lookup fails, the version label keeps its text from the
 * layout.
 */
package bririvio.newlife.view.my;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于我们：应用名称与版本号
 */
@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {

    @ViewInject(R.id.about_us_version)
    TextView about_us_version;//版本号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Flags 0 request no extra package details, since only versionName is needed.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            about_us_version.setText("版本号 v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Event({R.id.about_us_back})
    private void onClick(View view) {
        finish();
    }
}
