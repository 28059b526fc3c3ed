/*
 * Tests the member screens against the stub server: the member list, registering, editing, WeChat
 * fans and picking a member for the cart. Every test runs logged in with the camera granted, set
 * up in setUp. find and row locate views by the text they show, scan answers a scanner the caller
 * has just started, and tap waits out xUtils' 300 ms click filter before clicking. register chains
 * these to fill the register screen after a scanned member code and checks that the success screen
 * starts.
 */
package bririvio.newlife.view.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.model.VipBean;
import bririvio.newlife.view.custom.MyCaptureActivity;
import bririvio.newlife.view.shopping.ShoppingTrolleyActivity;
import stubserver.StubServer;

/** Members: own list, register, edit, WeChat fans, pick from the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VipTest {

    /**
     * Runs before each test, so every screen opens against a logged-in stub server and the scanner
     * may use the camera.
     */
    @Before
    public void setUp() {
        AppRun.server();
        AppRun.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The view showing exactly this text, or null. */
    static TextView find(View view, String text) {
        // contentEquals compares the CharSequence as shown; the tree is searched depth first, and
        // the first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof check in the loop condition makes leaf views end the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    static View row(Activity activity, String text) {
        // Climbs from the matching text to the child whose parent is a RecyclerView, i.e. the row
        // item; the text must be shown inside a RecyclerView row, or the climb ends in an
        // exception.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static boolean shows(Activity activity, String text) {
        return AppRun.waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    /** The caller has opened the scanner for a result: the scanner reads this code and answers. */
    static void scan(Activity caller, String code) {
        // Unlike CartRun.scan, this launches the scanner through AppRun.launch and leaves the main
        // looper to the caller's waits.
        Intent capture = AppRun.nextStarted(caller);
        MyCaptureActivity scanner = AppRun.launch(capture);
        ((CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container))
                .handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        shadowOf(caller).receiveResult(capture, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** A click as a user makes it: xUtils drops a click that comes within 300 ms of the one before. */
    static void tap(Activity activity, int id) {
        // A 310 ms pause keeps each click outside the 300 ms window, so consecutive taps are not
        // dropped.
        AppRun.waitFor(() -> false, 310);
        AppRun.click(activity, id);
    }

    /** Opens a picker and takes what it offers. */
    static void pick(Activity activity, int id) {
        tap(activity, id);
        // Accepts whatever value the picker offers first.
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** On the register screen: scan the member code, fill the required fields, send. */
    static void register(VipRegisterActivity register, String code, String name) {
        // Counted before the scan: a rise shows the scanned code has been checked with the server
        // before the form is filled.
        int checks = StubServer.count("fansvalidate");
        tap(register, R.id.register_scan_code);
        scan(register, code);
        AppRun.waitFor(() -> StubServer.count("fansvalidate") > checks);
        ((EditText) register.findViewById(R.id.register_name_edt)).setText(name);
        ((EditText) register.findViewById(R.id.register_phone_edt)).setText("13911112222");
        // Birthday and address are required; the picker defaults are enough.
        pick(register, R.id.register_birthday_layout);
        pick(register, R.id.register_address1_layout);
        tap(register, R.id.register_vip_btn);
        Intent next = AppRun.nextStarted(register);
        assertEquals(VipRegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    static VipActivity vipList(Intent intent) {
        return Robolectric.buildActivity(VipActivity.class, intent).setup().get();
    }

    @Test
    public void registeredMemberShowsInTheList() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VipActivity.class);
        // The same Intent opens the list twice, each time as a new activity that loads from the
        // server.
        VipActivity vip = vipList(open);
        assertTrue(shows(vip, "李梅"));
        tap(vip, R.id.register_vip);
        // The new member registers with code 2201.
        register(AppRun.launch(AppRun.nextStarted(vip)), "2201", "吴倩");

        VipActivity again = vipList(open);
        assertTrue(shows(again, "李梅"));
        // The name tab makes the search match member names; one member is found, showing the code
        // 2201.
        tap(again, R.id.vip_tab_name);
        EditText search = again.findViewById(R.id.vip_edit_search);
        search.setText("吴倩");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows(again, "2201"));
        assertEquals("1", ((TextView) again.findViewById(R.id.vip_text_count_total)).getText().toString());
    }

    @Test
    public void registeringWithoutAScannedCodeSendsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipRegisterActivity.class);
        intent.putExtra("vipIndex", 1);
        intent.putExtra("mode", 2);
        VipRegisterActivity register = AppRun.launch(intent);
        ((EditText) register.findViewById(R.id.register_name_edt)).setText("吴倩");
        // Counted before sending, so no register request must show as an unchanged count.
        int sent = StubServer.count("signin");
        tap(register, R.id.register_vip_btn);
        // Without a scanned code the screen only shows the scan prompt.
        assertEquals("请扫描您的会员二维码", ShadowToast.getTextOfLatestToast());
        // A 300 ms pause gives any late request time to show before the counts are compared.
        AppRun.waitFor(() -> false, 300);
        assertEquals(sent, StubServer.count("signin"));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void weChatFanRegisteredBecomesAMember() {
        WeChatSearchActivity fans = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), WeChatSearchActivity.class));
        assertTrue(shows(fans, "小雨"));
        // Tapping the fan's row opens the fan's page, whose register button opens the register
        // screen.
        AppRun.tap(row(fans, "小雨"));
        WeChatRegisterActivity fan = AppRun.launch(AppRun.nextStarted(fans));
        tap(fan, R.id.we_chat_register);
        register(AppRun.launch(AppRun.nextStarted(fan)), "2101", "王小雨");

        WeChatSearchActivity again = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), WeChatSearchActivity.class));
        assertTrue(shows(again, "小雨"));
        // Reopened, the fan's row shows the registered status.
        assertEquals("已注册", ((TextView) row(again, "小雨").findViewById(R.id.item_wechat_status)).getText().toString());
    }

    @Test
    public void fansSearchedInTheCacheShowWhenTheFetchIsRefused() {
        // The first visit fills the fans cache while the fetch still succeeds.
        assertTrue(shows(AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), WeChatSearchActivity.class)), "小雨"));
        StubServer.reset(); // no one is logged in on the back end now: the fans list answers 401
        int fetched = StubServer.count("fansList");
        WeChatSearchActivity fans = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), WeChatSearchActivity.class));
        // Waits for the refused fetch, then pauses so its failure is handled before searching.
        AppRun.waitFor(() -> StubServer.count("fansList") > fetched);
        AppRun.waitFor(() -> false, 300);
        EditText search = fans.findViewById(R.id.wechat_search_edt);
        search.setText("小雨");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The fan is found in the list although the server refused the fetch, so the search reads
        // the cached fans.
        assertTrue(AppRun.waitFor(() -> find(fans.findViewById(R.id.wechat_search_list), "小雨") != null));
    }

    @Test
    public void editedMemberShowsTheChange() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VipActivity.class);
        VipActivity vip = vipList(open);
        assertTrue(shows(vip, "赵敏"));
        AppRun.tap(row(vip, "赵敏"));
        VipRegisterActivity detail = AppRun.launch(AppRun.nextStarted(vip));
        tap(detail, R.id.register_scan_code);
        ((EditText) detail.findViewById(R.id.register_phone_edt)).setText("13700009999");
        // The modify button sends the changed phone; the success toast marks the server's answer.
        tap(detail, R.id.vip_register_modify);
        AppRun.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // A freshly opened list shows the new phone.
        assertTrue(shows(vipList(open), "13700009999"));
    }

    @Test
    public void scannedCardFromTheCartReturnsThatMember() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VipActivity.class);
        // The "shopping" extra makes tapping a member hand it back to the cart instead of opening
        // its details.
        open.putExtra("shopping", "ok");
        VipActivity vip = vipList(open);
        TextView total = vip.findViewById(R.id.vip_text_count_total);
        // All three members are listed before the scan.
        assertTrue(AppRun.waitFor(() -> "3".contentEquals(total.getText())));
        tap(vip, R.id.vip_scan_code);
        // The scanned card narrows the list to one member.
        scan(vip, "X00002001");
        assertTrue(AppRun.waitFor(() -> "1".contentEquals(total.getText())));
        AppRun.tap(row(vip, "李梅"));
        Intent next = AppRun.nextStarted(vip);
        assertEquals(ShoppingTrolleyActivity.class.getName(), next.getComponent().getClassName());
        // The cart receives the member in its "goods" extra, the same extra payScreen fills.
        assertEquals("2001", ((VipBean.Member) next.getSerializableExtra("goods")).getWxid());
    }

    @Test
    public void scanResultAloneFillsTheListAfterTheScannerCloses() {
        ActivityController<VipActivity> c = Robolectric.buildActivity(VipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipActivity.class)).setup();
        VipActivity vip = c.get();
        TextView total = vip.findViewById(R.id.vip_text_count_total);
        assertTrue(AppRun.waitFor(() -> "3".contentEquals(total.getText())));
        tap(vip, R.id.vip_scan_code);
        Intent capture = AppRun.nextStarted(vip);
        MyCaptureActivity scanner = AppRun.launch(capture);
        ((CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container))
                .handleDecode(new Result("X00002001", null, null, BarcodeFormat.QR_CODE), null);
        // The list is paused and stopped while the scanner is in front, then restarted and resumed
        // around the result, in the order Android uses.
        c.pause().stop();
        c.restart(); // onRestart, onStart: as Android does before it delivers the result
        shadowOf(vip).receiveResult(capture, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        c.resume();
        // The scanned member must still be the only row once the reload that onStart starts has
        // answered, so that reload must not replace the scan result.
        assertTrue(AppRun.waitFor(() -> "1".contentEquals(total.getText())));
        AppRun.waitFor(() -> false, 500); // the reload onStart would start has come back
        assertEquals(1, ((RecyclerView) vip.findViewById(R.id.vip_user_list)).getAdapter().getItemCount());
    }
}
