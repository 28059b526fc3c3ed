/*
 * Checks the app's entry without a stored login: LaunchActivity goes on to LoginActivity. An empty
 * account is refused by the login screen itself, which the unchanged count of tologin requests at
 * the stub proves.
 */
package bririvio.newlife.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppRun.server();
    }

    @Test
    public void launchWithoutLoginOpensLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = AppRun.nextStarted(launch);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyAccountIsRefusedLocally() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("123456");
        // Requests the stub has received on tologin before the click, compared afterwards to prove
        // that none was sent.
        int before = StubServer.count("tologin");
        AppRun.click(login, R.id.login_btn_submit);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        // Gives any late request or started screen 300 ms to show up before the checks.
        AppRun.waitFor(() -> false, 300);
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        assertEquals(before, StubServer.count("tologin"));
    }
}
