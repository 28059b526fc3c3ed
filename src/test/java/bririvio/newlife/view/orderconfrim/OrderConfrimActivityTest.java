/*
 * Exercises checkout from the confirmation screen to the receipt or the payment-wait screen
 * against the stub server. It checks each outcome both on screen and through the server's own
 * answers. The confirmation screen is reached two ways: from a cart filled by CartRun scans, or
 * started directly with an intent that carries one cart line, a member and a cashier id. Both
 * confirm helpers wait for the screen's is-passed-branch-auth call to reach the stub and then a
 * little longer, so no click lands before startup is done. unitState asks the API whether an order
 * sold, reserved or freed a unit.
 */
package bririvio.newlife.view.orderconfrim;

import static bririvio.newlife.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.db.ShoppingDb;
import bririvio.newlife.model.ShoppingBean;
import bririvio.newlife.model.VipBean;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.view.shopping.CartRun;
import bririvio.newlife.view.shopping.ShoppingTrolleyActivity;
import stubserver.StubServer;

/** Checkout and payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfrimActivityTest {

    /** What /order/check-goods answers for this unit now: 200 free, 601 in an unpaid order, 604 sold. */
    private static int unitState(String goodsId, String uid) {
        // Calls the API service directly with the fixed token and blocks for its first answer;
        // only the code is kept.
        return NetworkManager.getApiService().checkGoods("token-100001", goodsId, uid).blockingFirst().getCode();
    }

    /** The cart's submit: the confirmation screen as the cart starts it. */
    private static OrderConfrimActivity confirm(ShoppingTrolleyActivity cart) {
        AppRun.click(cart, R.id.shopping_layout_submit);
        OrderConfrimActivity confirm = AppRun.launch(AppRun.nextStarted(cart));
        // The cart-started screen counts as ready once the stub has seen any is-passed-branch-auth
        // call, allowing up to 3000 ms.
        AppRun.waitFor(() -> StubServer.count("is-passed-branch-auth") > 0, 3000);
        // A condition that never holds turns waitFor into a plain 200 ms pause, giving the
        // screen's other startup calls time to finish.
        AppRun.waitFor(() -> false, 200);
        return confirm;
    }

    /** The confirmation screen started directly with one cart line, as OrderConfrimActivity.start builds it. */
    private static OrderConfrimActivity confirm(String id, String price, int num, String uids, String wxid) {
        // Each direct start resets the server and the login itself, so tests that use this
        // overload need no setUp.
        AppRun.server();
        AppRun.login();
        ShoppingBean line = new ShoppingBean();
        line.setId(id);
        line.setTitle("修护晚霜");
        line.setThumb("http://api.shop-service.example/img/goods-3.png");
        line.setMarketprice(price);
        line.setNum(num);
        // uids is a JSON array of unit codes held in a string, such as ["A100100000000001"].
        line.setUniquecode(uids);
        VipBean.Member member = new VipBean.Member();
        member.setWxid(wxid);
        member.setRelname("李梅");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfrimActivity.class);
        intent.putExtra("key", new OrderConfrimActivity.PassBean(Collections.singletonList(line), false));
        intent.putExtra("member", member);
        intent.putExtra("cashierID", "100001");
        // The count is taken before the launch, so the wait below needs a new call and not one
        // left over from earlier.
        int auth = StubServer.count("is-passed-branch-auth");
        OrderConfrimActivity confirm = AppRun.launch(intent);
        AppRun.waitFor(() -> StubServer.count("is-passed-branch-auth") > auth, 3000);
        AppRun.waitFor(() -> false, 200);
        return confirm;
    }

    @Test
    public void cashOrderOfTwoGoodsIsRecordedAndTheReceiptShowsIt() {
        ShoppingTrolleyActivity cart = CartRun.openCart();
        CartRun.scanIn(cart, CartRun.code("A1001000", 1));
        CartRun.scanIn(cart, CartRun.code("A1002000", 1));
        OrderConfrimActivity confirm = confirm(cart);
        // Two scans of different goods make two lines, hence "共2件商品".
        assertEquals("共2件商品", text(confirm, R.id.oc_good_ncount));
        AppRun.click(confirm, R.id.oc_comit);
        OrderDetialActivity receipt = AppRun.launch(AppRun.nextStarted(confirm));
        // No payment button is clicked, so the receipt shows the whole 196.00 total paid in cash.
        assertEquals("订单总金额：￥196.00", text(receipt, R.id.od_order_money));
        assertEquals("现金支付：￥196.00", text(receipt, R.id.od_order_xianjin));
        assertEquals(2, ((LinearLayout) receipt.findViewById(R.id.od_good_body)).getChildCount());
        assertTrue(confirm.isFinishing());
        // After the submit, the local ShoppingDb holds no cart lines for dealer 100001.
        assertEquals(0, new ShoppingDb().finddealerID("100001").size());
        // Both units now answer 604, sold.
        assertEquals(604, unitState("1", "A100100000000001"));
        assertEquals(604, unitState("2", "A100200000000001"));
    }

    @Test
    public void onlineOrderStaysUnpaidAndCancellingFreesItsGoods() {
        ShoppingTrolleyActivity cart = CartRun.openCart();
        CartRun.scanIn(cart, CartRun.code("A1003000", 1));
        OrderConfrimActivity confirm = confirm(cart);
        // With WeChat chosen, the order is submitted but stays unpaid, and the wait screen shows
        // the 158.00 to collect.
        AppRun.click(confirm, R.id.oc_pay_wx);
        AppRun.click(confirm, R.id.oc_comit);
        OrderWaitActivity wait = AppRun.launch(AppRun.nextStarted(confirm));
        assertEquals("微信收款：￥158.00", text(wait, R.id.ow_txt_other));
        int polls = StubServer.count("queryorderstate");
        // Four simulated seconds on the main looper, each followed by a real 150 ms pause for the
        // stub, must produce more than one new queryorderstate poll.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppRun.waitFor(() -> false, 150);
        }
        assertTrue(StubServer.count("queryorderstate") > polls + 1);
        // The stub reports no payment, so the wait screen starts nothing; meanwhile the unit
        // answers 601, held by the unpaid order.
        assertNull(shadowOf(wait).getNextStartedActivity());
        assertEquals(601, unitState("3", "A100300000000001"));

        // Backing out asks whether to cancel; dialog_bind_card_yes accepts, which sends
        // cancelorder.
        wait.onBackPressed();
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bind_card_yes));
        // Both the cancelorder call and the unit's return to 200 must be seen before the asserts
        // run.
        AppRun.waitFor(() -> StubServer.count("cancelorder") > 0 && unitState("3", "A100300000000001") == 200);
        assertEquals(200, unitState("3", "A100300000000001"));
        assertTrue(wait.isFinishing());
    }

    @Test
    public void eVoucherAmountOverTheLimitShowsDialog250() {
        ShoppingTrolleyActivity cart = CartRun.openCart();
        // two units of 射频美容仪 (12800 each)
        CartRun.scanIn(cart, CartRun.code("E5001000", 1));
        // The second scan uses serial 2, so it adds a second unit of the same goods rather than
        // repeating the first.
        CartRun.scanIn(cart, CartRun.code("E5001000", 2));
        // the member 李梅, as VipActivity hands her to the cart (e-vouchers are a member's)
        VipBean.Member member = new VipBean.Member();
        member.setWxid("2001");
        member.setRelname("李梅");
        // A new cart is built with the member in the "goods" extra, and it still carries both
        // units to checkout.
        cart = Robolectric.buildActivity(ShoppingTrolleyActivity.class, new Intent(cart, ShoppingTrolleyActivity.class).putExtra("goods", member)).setup().get();
        OrderConfrimActivity confirm = confirm(cart);
        assertEquals("共2件商品", text(confirm, R.id.oc_good_ncount));
        // E-voucher payment for the two units, 25600 in all, opens Dialog250 instead of
        // submitting.
        AppRun.click(confirm, R.id.oc_pay_ka);
        int submits = StubServer.count("submitonlineorders");
        AppRun.click(confirm, R.id.oc_comit);
        assertTrue(confirm.getSupportFragmentManager().findFragmentByTag("Dialog250") instanceof Dialog250);
        // After a 300 ms pause the submitonlineorders count is unchanged, so no submit went out.
        AppRun.waitFor(() -> false, 300);
        assertEquals(submits, StubServer.count("submitonlineorders"));
    }

    @Test
    public void membersCouponIsConfirmedAndShowsOnTheReceipt() {
        // One unit of goods 1 at 68.00 for the member with wxid 2001.
        OrderConfrimActivity confirm = confirm("1", "68.00", 1, "[\"A100100000000001\"]", "2001");
        // The camera is allowed before the coupon scan, so the scanner can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AppRun.click(confirm, R.id.oc_coupon_add);
        // The scanned text carries the nlm_coupon_ prefix; the screen shows only the code after
        // it.
        CartRun.scan(confirm, "nlm_coupon_C20240001");
        AppRun.waitFor(() -> text(confirm, R.id.oc_coupon_txt).equals("优惠券：C20240001"));
        AppRun.click(confirm, R.id.oc_comit);
        // A submit with a coupon first asks for confirmation, and dialog_toast_yes accepts it
        // before the receipt starts.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_toast_yes));
        OrderDetialActivity receipt = AppRun.launch(AppRun.nextStarted(confirm));
        assertEquals("C20240001", text(receipt, R.id.od_coupon));
    }

    @Test
    public void refusedSubmitIsLoggedAndShowsTheServersMessage() {
        // The stub refuses this unit as sold, and the member has an empty wxid.
        OrderConfrimActivity confirm = confirm("1", "68.00", 1, "[\"A100100000000006\"]", "");
        int logs = StubServer.count("submit-failed-log");
        AppRun.click(confirm, R.id.oc_comit);
        // A refused submit posts to submit-failed-log; the toast repeats the server's message
        // naming the unit.
        AppRun.waitFor(() -> StubServer.count("submit-failed-log") > logs);
        assertEquals("商品已被出售：A100100000000006", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }
}
