/*
 * Tests MainActivity's scan button by driving MyCaptureActivity by hand. scan opens the scanner,
 * feeds it a decoded QR result and passes any result back to the main screen; confirm taps the
 * dialog the main screen then shows. The cases are coupon write-off, outside-member binding, an
 * unknown code shown as a hint, and codes checked by the server; each code is scanned twice where
 * the second scan must be refused. setUp grants the camera permission before the main screen is
 * built.
 */
package bririvio.newlife.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.view.main.MainActivity;
import bririvio.newlife.view.vip.VipActivity;

/** The main screen's scan button: coupon write-off, outside member, code check, bad codes. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Kept as a controller so a test can deliver a new intent to the main screen through
     * main.newIntent.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        AppRun.server();
        AppRun.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Taps the scan button and lets the scanner read the text; what MyCaptureActivity sets as its
     * result goes back to the main screen, an activity it starts is returned.
     */
    private Intent scan(String text) {
        // The condition is never true, so this waits the full 350 ms before the scan button is
        // clicked.
        AppRun.waitFor(() -> false, 350);
        AppRun.click(main.get(), R.id.main_img_saoyisao);
        // The scanner is started for a result, and its intent is also used to launch it and to
        // route the result back.
        Intent capture = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        MyCaptureActivity scanner = AppRun.launch(capture);
        CaptureFragment camera = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // Calling handleDecode with a QR result stands in for the camera reading the text.
        camera.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        ShadowActivity shadow = shadowOf(scanner);
        assertTrue(scanner.isFinishing());
        if (shadow.getResultIntent() != null) {
            shadow.receiveResult(capture, shadow.getResultCode(), shadow.getResultIntent());
            // Only a scanner that set a result has it delivered to the main screen's result
            // handling.
            shadowOf(main.get()).receiveResult(capture, shadow.getResultCode(), shadow.getResultIntent());
        }
        // When no result was set, this returns any activity the scanner started itself; an unknown
        // code starts MainActivity with a hint.
        return shadow.getNextStartedActivity();
    }

    /** Waits for the dialog fragment the main screen shows under this tag and taps its confirm button. */
    private Dialog confirm(String tag) {
        DialogFragment[] shown = new DialogFragment[1];
        // The one-element array lets the lambda keep the fragment it found.
        assertTrue(AppRun.waitFor(() -> (shown[0] = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag(tag)) != null));
        Dialog dialog = shown[0].getDialog();
        ImageView image = dialog.findViewById(R.id.iv_coupon);
        if (image != null) {
            // the coupon's picture is on (at once when it is cached) before the user taps: the dialog has no views after it closes
            assertTrue(AppRun.waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.ic_image || image.getBackground() != null));
        }
        AppRun.tap(dialog.findViewById(R.id.btn_confirm));
        // The condition is never true, so this lets queued work run for 100 ms after the tap.
        AppRun.waitFor(() -> false, 100);
        return dialog;
    }

    private static String hint() {
        // Reads the hint text of the latest dialog shown, whatever screen showed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_hint_content)).getText().toString();
    }

    @Test
    public void couponIsWrittenOffOnceAndRefusedTheSecondTime() {
        scan("nlm_coupon_202404010000000001");
        confirm("CoupondetailFragment");
        assertTrue(AppRun.waitFor(() -> "优惠券核销成功".equals(ShadowToast.getTextOfLatestToast())));

        // The same coupon code scanned again must be refused with the used-coupon toast.
        scan("nlm_coupon_202404010000000001");
        assertTrue(AppRun.waitFor(() -> "该优惠券已使用".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void eightCharacterCodeIsBoundAsOutsideMember() {
        // An eight-character code leads to OutsiderFragment, and confirming it starts VipActivity.
        scan("00003002");
        confirm("OutsiderFragment");
        Intent next = AppRun.nextStarted(main.get());
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());

        scan("00003002");
        assertTrue(AppRun.waitFor(() -> "用户已绑定该经销商".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void unknownCodeShowsTheHint() {
        Intent back = scan("ABC12");
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The hint only shows once the intent the scanner started is delivered to the main screen.
        main.newIntent(back);
        assertEquals("扫描到的条码不是ES管家条码，请确认。", hint());
    }

    @Test
    public void otherCodesAreCheckedOnceByTheServer() {
        scan("nlm_coupon_HX20240001");
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HintDialog));
        assertEquals("核销成功：到店礼：旅行装洁面乳一支", hint());
        // Clearing the dialog record keeps the second wait from matching the first hint dialog.
        ShadowDialog.reset();

        scan("nlm_coupon_HX20240001");
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HintDialog));
        assertEquals("该码已核销", hint());
    }
}
