/*
 * Tests real-name verification at login with account 100003, which the server answers with a
 * verification dialog instead of a plain login. The long test walks through the dialog, the check
 * form with its clause and SMS code, phone binding and the state screen. It then logs in again and
 * reaches MainActivity. The short test starts the binding screen directly and types a wrong code.
 * Typing, debounced taps, toast waits and SMS codes come from RetrievePasswordTest.
 */
package bririvio.newlife.view.main;

import static bririvio.newlife.view.main.RetrievePasswordTest.smsCode;
import static bririvio.newlife.view.main.RetrievePasswordTest.tap;
import static bririvio.newlife.view.main.RetrievePasswordTest.toasted;
import static bririvio.newlife.view.main.RetrievePasswordTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.view.custom.ClasuseDialog;
import bririvio.newlife.view.custom.VerifiedDialog;

/** Real-name verification, bank card and phone binding at log-in. */
@RunWith(RobolectricTestRunner.class)
public class VerifiedTest {

    /**
     * Toast shown after a code is sent, on both the check screen and the bind screen.
     */
    private static final String SENT = "验证码已发送，请注意查收！";

    @Before
    public void setUp() {
        AppRun.server();
    }

    @Test
    public void unverifiedLoginIsVerifiedThenReachesMain() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edit_account, "100003");
        type(login, R.id.login_edit_password, "123456");
        tap(login, R.id.login_btn_submit);
        // Account 100003 is not verified yet, so login shows VerifiedDialog; its yes button opens
        // VerifiedCheckActivity.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifiedDialog));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_verified_yes));
        VerifiedCheckActivity check = AppRun.launch(AppRun.nextStarted(login));
        type(check, R.id.v_name, "陈静");
        type(check, R.id.v_identity, "11010519491231002X");
        type(check, R.id.v_card, "6222020200112233445");
        type(check, R.id.v_phone, "13900000003");

        AppRun.click(check, R.id.v_clause);
        // Clause entry 1 of the clause dialog opens the terms screen, whose WebView must be loaded
        // with HTML containing the terms title.
        AppRun.tap(((ClasuseDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dc_clause1));
        VerifiedClasuseActivity clause = AppRun.launch(AppRun.nextStarted(check));
        assertTrue(AppRun.waitFor(() -> shadowOf(clause.webview).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(clause.webview).getLastLoadDataWithBaseURL().data.contains("实名认证服务条款"));

        // Ticks the select box, then asks for a code for the form's phone.
        AppRun.click(check, R.id.v_select);
        AppRun.click(check, R.id.v_gcode);
        assertTrue(toasted(SENT));
        type(check, R.id.v_code, smsCode("13900000003"));
        AppRun.click(check, R.id.v_comit);
        VerifiedBindPhoneActivity bind = AppRun.launch(AppRun.nextStarted(check));
        type(bind, R.id.v_phone, "13900000003");
        // The bind screen shows the same sent-toast text the check screen already showed, so
        // toasts are reset; otherwise toasted would pass at once.
        ShadowToast.reset();
        AppRun.click(bind, R.id.v_gcode);
        assertTrue(toasted(SENT));
        type(bind, R.id.v_code, smsCode("13900000003"));
        AppRun.click(bind, R.id.v_comit);
        VerifiedStateActivity state = AppRun.launch(AppRun.nextStarted(bind));
        assertEquals("实名认证成功", ((TextView) state.findViewById(R.id.v_stxt)).getText().toString());

        // Waits out the 300 ms debounce before logging in again. The now verified account must
        // reach MainActivity through LaunchActivity.
        AppRun.waitFor(() -> false, 310);
        AppRun.login("100003", "123456");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted(launch, 20000).getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifiedBindPhoneActivity.class);
        // Only the dealerId extra is given.
        intent.putExtra("dealerId", "100003");
        VerifiedBindPhoneActivity bind = AppRun.launch(intent);
        type(bind, R.id.v_phone, "13900000003");
        AppRun.click(bind, R.id.v_gcode);
        assertTrue(toasted(SENT));
        type(bind, R.id.v_code, "000000");
        AppRun.click(bind, R.id.v_comit);
        assertTrue(toasted("验证码错误"));
        assertNull(shadowOf(bind).getNextStartedActivity());
    }
}
