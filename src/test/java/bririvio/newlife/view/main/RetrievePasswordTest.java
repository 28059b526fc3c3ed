/*
 * Tests the forgot-password flow through RetrievePasswordActivity, VerifyMessageActivity and
 * SetNewPasswordActivity against the stub server. VerifiedTest reuses its helpers through static
 * imports. smsCode fetches from the stub the code last sent to a phone, so a test can type what a
 * user would read. tap waits out the click debounce before clicking, and toasted waits for a given
 * toast text.
 */
package bririvio.newlife.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;

/** Forgot password: bound phone, SMS code, new password. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {

    @Before
    public void setUp() {
        AppRun.server();
    }

    /** The code the stub's SMS gateway sent last to the phone, as the phone would show it. */
    static String smsCode(String tel) throws IOException {
        // The stub answers with JSON whose result member holds the code. A reply without that
        // member throws, since get returns null.
        try (InputStream in = new URL("http://127.0.0.1/stub/sms?tel=" + tel).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("result").getAsString();
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view whose handler xUtils binds (@Event): it drops a click within 300 ms of the one before. */
    static void tap(Activity activity, int id) {
        // Waits 310 ms, 10 more than the 300 ms window, so the click is not dropped even right
        // after an earlier one.
        AppRun.waitFor(() -> false, 310);
        AppRun.click(activity, id);
    }

    static boolean toasted(String text) {
        // Only the latest toast is compared, so a later toast with other text hides an earlier
        // match.
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetThenOnlyTheNewPasswordLogsIn() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_forget_password);
        RetrievePasswordActivity retrieve = AppRun.launch(AppRun.nextStarted(login));
        type(retrieve, R.id.retrieve_dealer_edit, "100001");
        type(retrieve, R.id.retrieve_phone_edit, "13800000001");
        tap(retrieve, R.id.retrieve_next_step);
        Intent next = AppRun.nextStarted(retrieve);
        assertEquals(VerifyMessageActivity.class.getName(), next.getComponent().getClassName());
        VerifyMessageActivity verify = AppRun.launch(next);
        // The verify screen sends the SMS on opening; its toast confirms the sending before the
        // code is fetched.
        assertTrue(toasted("发送成功！"));
        type(verify, R.id.verify_code_edit, smsCode("13800000001"));
        tap(verify, R.id.verify_message_next_step);
        SetNewPasswordActivity set = AppRun.launch(AppRun.nextStarted(verify));
        type(set, R.id.set_new_password_edit1, "654321");
        type(set, R.id.set_new_password_edit2, "654321");
        tap(set, R.id.save_new_password);
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted(set).getComponent().getClassName());

        // A fresh login screen with the old password must now be refused.
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(old, R.id.login_edit_account, "100001");
        type(old, R.id.login_edit_password, "123456");
        tap(old, R.id.login_btn_submit);
        assertTrue(toasted("账号或密码错误"));
        // Waits out the debounce before the helper logs in with the new password, which must
        // succeed.
        AppRun.waitFor(() -> false, 310);
        AppRun.login("100001", "654321");
    }

    @Test
    public void wrongCodeIsRefused() {
        // Starts the verify screen directly with the dealer and phone extras.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VerifyMessageActivity.class);
        intent.putExtra("dealer", "100001");
        intent.putExtra("phone", "13800000001");
        VerifyMessageActivity verify = AppRun.launch(intent);
        assertTrue(toasted("发送成功！"));
        type(verify, R.id.verify_code_edit, "000000");
        tap(verify, R.id.verify_message_next_step);
        assertTrue(toasted("验证码错误"));
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void unboundPhoneIsRefusedAtTheFirstStep() {
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        type(retrieve, R.id.retrieve_dealer_edit, "100001");
        // Phone 13800000002 is not bound to dealer 100001, so the first step stops with that toast
        // and opens nothing.
        type(retrieve, R.id.retrieve_phone_edit, "13800000002");
        tap(retrieve, R.id.retrieve_next_step);
        assertTrue(toasted("该手机号未绑定此经销商"));
        assertNull(shadowOf(retrieve).getNextStartedActivity());
    }
}
