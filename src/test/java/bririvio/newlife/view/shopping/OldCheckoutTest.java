/*
 * Drives the older checkout screens under Robolectric, started as their callers would start them.
 * payScreen fills a fresh cart by scanning units, relaunches the cart with a member in its "goods"
 * extra, and taps the confirm bar of an AffirmBuyPopupWindow built over the cart lines, which
 * starts the payment screen. sellForCash pays that screen in cash, and kept reads the stored order
 * back from OrderDb. Both tests read MApplication.maxNo as the order number the sale uses, and
 * compare StubServer request counts taken before the payment with counts taken after it.
 */
package bririvio.newlife.view.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.db.OrderDb;
import bririvio.newlife.db.ShoppingDb;
import bririvio.newlife.globaldata.MApplication;
import bririvio.newlife.model.OrderMaster;
import bririvio.newlife.model.VipBean;
import bririvio.newlife.view.my.POSInfoActivity;
import stubserver.StubServer;

/** The older checkout: screens no screen of the app starts, started as their callers would. */
@RunWith(RobolectricTestRunner.class)
public class OldCheckoutTest {

    /** The stored order with this number, or null. */
    public static OrderMaster kept(String no) {
        // Scans every stored order, with no index by number; null lets a test assert that a sale
        // was never stored.
        for (OrderMaster o : new OrderDb().findAll()) {
            if (no.equals(o.getNo())) {
                return o;
            }
        }
        return null;
    }

    public static ShoppingPayActivity payScreen() {
        // A single unit, so the amount due is 68.
        return payScreen(1);
    }

    /**
     * Units 1..units of A1001000 (68 each) in the cart for the member 李梅 (13900000001), as the
     * cart holds them once VipActivity hands it the member; then the payment screen as
     * AffirmBuyPopupWindow's confirm bar starts it.
     */
    public static ShoppingPayActivity payScreen(int units) {
        // Opens an empty, logged-in cart with the catalogue downloaded.
        ShoppingTrolleyActivity cart = CartRun.openCart();
        for (int n = 1; n <= units; n++) {
            CartRun.scanIn(cart, CartRun.code("A1001000", n));
        }
        // The member the cart would receive from VipActivity; dealer 100001 matches the cashier
        // the cart lines are stored under.
        VipBean.Member member = new VipBean.Member();
        member.setCid("1");
        member.setWxid("2001");
        member.setDealer_id("100001");
        member.setRelname("李梅");
        member.setMobile("13900000001");
        // A second cart built with the member as its "goods" extra, as VipActivity hands a picked
        // member back.
        cart = Robolectric.buildActivity(ShoppingTrolleyActivity.class,
                new Intent(cart, ShoppingTrolleyActivity.class).putExtra("goods", member)).setup().get();
        // The total string is 68 per unit, e.g. "136" for two; the lines are read back from
        // ShoppingDb for dealer 100001.
        AffirmBuyPopupWindow sheet = new AffirmBuyPopupWindow(cart, new ShoppingDb().finddealerID("100001"), String.valueOf(68 * units), null, false);
        // Tapping the bottom bar makes the cart start the payment screen, which is launched next.
        AppRun.tap(sheet.getContentView().findViewById(R.id.affrmbuy_layout_bottom));
        return AppRun.launch(AppRun.nextStarted(cart));
    }

    /** A cash sale through the payment screen; returns the screen it goes on to. */
    public static ShoppingPayAccomplishActivity sellForCash(ShoppingPayActivity pay, String received) {
        // Cash opens a dialog for the amount received; submitting it, then the pay bar, finishes
        // the sale.
        AppRun.click(pay, R.id.shoppingpay_iv_cash);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_price_edit_shishou)).setText(received);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_price_edit_submit));
        AppRun.click(pay, R.id.shoppingpay_layout_submit);
        return AppRun.launch(AppRun.nextStarted(pay));
    }

    @Test
    public void cashSaleIsKeptInOrderDbAndUploaded() {
        ShoppingPayActivity pay = payScreen();
        assertEquals("68.00", ((TextView) pay.findViewById(R.id.pay_yingshou)).getText().toString());
        // Read before paying: the number the sale will be stored under.
        String no = MApplication.maxNo;
        // Counted before the sale, so the wait below can see one more purchase push.
        int pushes = StubServer.count("buypush");
        ShoppingPayAccomplishActivity done = sellForCash(pay, "100");
        assertEquals(no, ((TextView) done.findViewById(R.id.complish_order)).getText().toString());
        // Change is 100 - 68 = 32.00.
        assertEquals("32.00", ((TextView) done.findViewById(R.id.complish_paytzl)).getText().toString());
        OrderMaster order = kept(no);
        // The stored order is marked uploaded, carries the pay type code for this cash sale and
        // the member's phone, and the cart lines for the dealer are cleared.
        assertEquals("1", order.getIsUpload());
        assertEquals("3", order.getPayTpe());
        assertEquals("68.00", order.getSaleAmount());
        assertEquals("13900000001", order.getWxphone());
        assertEquals(0, new ShoppingDb().finddealerID("100001").size());
        // the member's purchase push went out too
        assertTrue(AppRun.waitFor(() -> StubServer.count("buypush") > pushes));
    }

    @Test
    public void scanToPayAnswersUnpaidAndTheSaleIsNotKept() {
        ShoppingPayActivity pay = payScreen();
        // Enters the POS settings through their own screen, with edit, fill and save, before a
        // scan-to-pay can be tried.
        POSInfoActivity pos = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), POSInfoActivity.class));
        AppRun.click(pos, R.id.pos_edit);
        ((EditText) pos.findViewById(R.id.pos_appid)).setText("00000051");
        ((EditText) pos.findViewById(R.id.pos_cusid)).setText("990440148166000");
        ((EditText) pos.findViewById(R.id.pos_key)).setText("allinpay888");
        AppRun.click(pos, R.id.pos_edit_save);

        // Counted before paying, so a failed payment can be shown to upload nothing.
        int uploads = StubServer.count("uporder");
        AppRun.click(pay, R.id.iv_pay_wx);
        AppRun.click(pay, R.id.shoppingpay_layout_submit);
        // Submitting a WeChat payment opens the scanner; it is answered with a payment code, which
        // the gateway reports as unpaid.
        CartRun.scan(pay, "134567890123456789");
        assertTrue(AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败")));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("交易未支付"));
        // The failed sale leaves no stored order, its one cart line stays, and the upload count is
        // unchanged.
        assertNull(kept(MApplication.maxNo));
        assertEquals(1, new ShoppingDb().finddealerID("100001").size());
        assertEquals(uploads, StubServer.count("uporder"));
    }
}
