package bririvio.newlife;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import bririvio.newlife.view.main.LaunchActivity;

/**
 * The program's start (README: mvn -Pstart test): runs the app from its launcher activity against
 * the stub server, follows each activity it starts, prints its name and saves a screenshot of each
 * screen under target/screens. With -Dlogin=account:password it logs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() {
        AppRun.server();
        File dir = new File("target/screens");
        String login = System.getProperty("login", "");
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        for (int step = 1; activity != null && step <= 20; step++) {
            AppRun.layout(activity);
            AppRun.waitFor(() -> false, 1500);
            String name = activity.getClass().getName();
            System.out.println("activity " + step + ": " + name);
            System.out.println("  screenshot: " + AppRun.screenshot(activity, dir, step + "-" + activity.getClass().getSimpleName()));
            if (name.endsWith(".LoginActivity") && login.contains(":")) {
                ((EditText) activity.findViewById(R.id.login_edit_account)).setText(login.substring(0, login.indexOf(':')));
                ((EditText) activity.findViewById(R.id.login_edit_password)).setText(login.substring(login.indexOf(':') + 1));
                login = "";
                AppRun.click(activity, R.id.login_btn_submit);
            }
            Intent next = AppRun.nextStarted(activity, 15000);
            activity = next == null ? null : AppRun.launch(next);
        }
    }
}
