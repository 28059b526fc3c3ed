/*
 * Tests logging in against the stub server, which each test starts in setup. The tests drive
 * LoginActivity, ManagerListActivity, LaunchActivity or MainActivity, then check what was left in
 * shared preferences and in the user, dealer and catalogue databases. pref reads a preference as a
 * string and defaults to an empty string, so a cleared or never-set token compares equal to "".
 */
package bririvio.newlife.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.db.DealerDb;
import bririvio.newlife.db.GoodsDb;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.db.PicturesDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.utils.SharedPreferencesUtils;

/** Log in, manager login, catalogue download at launch and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AppRun.server();
    }

    private static String pref(String key) {
        return String.valueOf(SharedPreferencesUtils.getParam(org.robolectric.RuntimeEnvironment.getApplication(), key, ""));
    }

    @Test
    public void rightPasswordStoresLogin() {
        // Account 100001 with its right password must store token-100001, a user row for that
        // dealer and a dealer row.
        AppRun.login("100001", "123456");
        assertEquals("token-100001", pref("token"));
        UserDb users = new UserDb();
        assertEquals("100001", users.find().getDealerid());
        DealerDb dealers = new DealerDb();
        assertNotNull(dealers.find());
    }

    @Test
    public void wrongPasswordShowsTheServersAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_account)).setText("100001");
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("654321");
        AppRun.click(login, R.id.login_btn_submit);
        // The toast carries the server's wrong-password answer. No screen may start and no token
        // may be stored.
        assertTrue(AppRun.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", pref("token"));
    }

    @Test
    public void managerPicksADealerAndLogsInAsIt() {
        // The controller is kept so that the intent ManagerListActivity sends back can be
        // delivered to this same login screen.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.login_edit_account)).setText("JL0001");
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("123456");
        AppRun.click(login, R.id.login_btn_submit);
        // The manager account JL0001 opens the dealer list instead of logging in; the list holds
        // two dealers.
        ManagerListActivity list = AppRun.launch(AppRun.nextStarted(login));
        RecyclerView rows = list.findViewById(R.id.manager_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is the second dealer, and its id 100002 becomes the stored dealer.
        AppRun.tap(AppRun.row(rows, 1));
        Intent back = AppRun.nextStarted(list);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // newIntent hands the returned intent to the existing login screen, which then starts
        // LaunchActivity as the picked dealer.
        controller.newIntent(back);
        Intent next = AppRun.nextStarted(login);
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100002", new UserDb().find().getDealerid());
        // Read with default false, so the assertion fails if the flag was never written.
        assertEquals(true, SharedPreferencesUtils.getParam(login, "isManager", false));
    }

    @Test
    public void storedLoginDownloadsTheCatalogueThenOpensMain() {
        AppRun.login();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A longer wait than elsewhere, because the catalogue is downloaded before MainActivity
        // starts.
        Intent next = AppRun.nextStarted(launch, 20000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(new GoodsDb().findAll().isEmpty());
        // More than one detail row is required, so a download that stored a single entry fails.
        assertTrue(new GoodsDetailDb().findAll().size() > 1);
        assertFalse(new PicturesDb().findAll().isEmpty());
    }

    @Test
    public void logOutClearsTheLoginAndShowsLogin() {
        AppRun.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
        AppRun.waitFor(() -> main.findViewById(R.id.exit_count) != null);
        AppRun.click(main, R.id.exit_count);
        Intent next = AppRun.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", pref("token"));
        // After logout the user row is still found but no longer has a dealer id.
        assertNull(new UserDb().find().getDealerid());
    }
}
