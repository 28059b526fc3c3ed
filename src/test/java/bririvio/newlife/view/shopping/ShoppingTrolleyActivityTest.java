/*
 * Tests the cashier cart through what a cashier does: scanning goods in, deleting a row, holding
 * and recalling an order, refused codes, and a member card with a discount. Every test starts from
 * CartRun.openCart's empty cart and scans label codes built by CartRun.code. row finds a cart row
 * by the materiel id it shows after a fixed-size layout, and menu drives the overflow popup. The
 * totals rest on the unit prices the expected numbers imply: 68 for A1001000, 128 for A1002000 and
 * 158 for A1003000.
 */
package bririvio.newlife.view.shopping;

import static bririvio.newlife.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.view.orderconfrim.OrderConfrimActivity;

/** The cashier cart. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTrolleyActivityTest {

    /** The cart row showing this materiel id. */
    private static View row(ShoppingTrolleyActivity cart, String materielid) {
        // The layout pass at 720x1280 binds the rows so their children can be searched.
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Only bound, laid-out rows are searched; the first row whose goods code equals the id is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView code = list.getChildAt(i).findViewById(R.id.tv_goodscode);
            if (code != null && materielid.equals(code.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Failing here names the missing id instead of a NullPointerException later.
        throw new AssertionError("no cart row for " + materielid);
    }

    private static void menu(ShoppingTrolleyActivity cart, int item) {
        AppRun.click(cart, R.id.shopping_iv_popup);
        // The overflow items live in the latest PopupWindow the application shadow has seen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.tap(popup.getContentView().findViewById(item));
        // waitFor with a condition that is never true serves as a fixed 100 ms pause for the cart
        // to apply the menu action.
        AppRun.waitFor(() -> false, 100);
    }

    @Test
    public void twoGoodsScannedInOneRemovedTotalFollows() {
        ShoppingTrolleyActivity cart = CartRun.openCart();
        CartRun.scanIn(cart, CartRun.code("A1001000", 1));
        CartRun.scanIn(cart, CartRun.code("A1002000", 1));
        // 68 + 128 = 196 once both scans have settled.
        AppRun.waitFor(() -> text(cart, R.id.tv_AllPrice).equals("196"));
        assertEquals("196", text(cart, R.id.tv_AllPrice));

        // Delete does not remove the row at once; it opens the scanner, and scanning the same
        // unit's code confirms the removal.
        AppRun.tap(row(cart, "A1002000").findViewById(R.id.iv_delete));
        CartRun.scan(cart, CartRun.code("A1002000", 1));
        AppRun.waitFor(() -> text(cart, R.id.tv_AllPrice).equals("68"));
        assertEquals("68", text(cart, R.id.tv_AllPrice));
        // The remaining row's own total equals the cart total.
        assertEquals("68", ((TextView) row(cart, "A1001000").findViewById(R.id.tv_totalPrice)).getText().toString());
    }

    @Test
    public void heldOrderComesBackWhole() {
        ShoppingTrolleyActivity cart = CartRun.openCart();
        // Units 2 and 3 of one goods plus one other: 2 x 68 + 158 = 294.
        CartRun.scanIn(cart, CartRun.code("A1001000", 2));
        CartRun.scanIn(cart, CartRun.code("A1001000", 3));
        CartRun.scanIn(cart, CartRun.code("A1003000", 1));
        AppRun.waitFor(() -> text(cart, R.id.tv_AllPrice).equals("294"));
        // baoliu stores the cart as a held order and empties it, so the total reads 0.
        menu(cart, R.id.baoliu);
        assertEquals("0", text(cart, R.id.tv_AllPrice));

        // quxiao opens SaveActivity, which lists the one held order.
        menu(cart, R.id.quxiao);
        SaveActivity held = AppRun.launch(AppRun.nextStarted(cart));
        ListView list = held.findViewById(R.id.lis_qudan);
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        ShoppingTrolleyActivity back = AppRun.launch(AppRun.nextStarted(held));
        assertEquals("294", text(back, R.id.tv_AllPrice));
        // The two units of A1001000 come back on one row with quantity 2.
        assertEquals("2", ((TextView) row(back, "A1001000").findViewById(R.id.tv_showNum)).getText().toString());
    }

    @Test
    public void unknownOrSoldCodeIsRefusedWithTheAppsMessage() {
        ShoppingTrolleyActivity cart = CartRun.openCart();
        // Unit 9 is not among the seeded units, so the cart refuses it as unknown goods.
        CartRun.scanIn(cart, CartRun.code("A1001000", 9));
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无法识别的商品(不是新生活的产品码.)", ShadowToast.getTextOfLatestToast());
        // Unit 6 belongs to a seeded order; the wait looks for the sold message itself so the
        // earlier toast is not read instead.
        CartRun.scanIn(cart, CartRun.code("A1001000", 6));
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("出售"));
        assertEquals("不能加入购物车(商品已被出售, 不能重复购买.)", ShadowToast.getTextOfLatestToast());
        // Neither refused code added anything.
        assertEquals("0", text(cart, R.id.tv_AllPrice));
    }

    @Test
    public void confirmedManagerCardDiscountsTheOrder() {
        ShoppingTrolleyActivity cart = CartRun.openCart();
        CartRun.scanIn(cart, CartRun.code("A1002000", 1));
        // A code of two comma-separated numbers is taken as a member card; the member name field
        // then shows the second number.
        CartRun.scanIn(cart, "100001,200001");
        AppRun.waitFor(() -> text(cart, R.id.shop_hy_name).equals("会员姓名:200001"));
        AppRun.click(cart, R.id.shopping_layout_submit);
        // Submitting with a member opens a discount dialog; 7 gives 128 x 0.7 = 89.6 on the
        // confirm screen.
        android.app.Dialog discount = ShadowDialog.getLatestDialog();
        ((EditText) discount.findViewById(R.id.dialog_bind_card_content)).setText("7");
        AppRun.tap(discount.findViewById(R.id.dialog_bind_card_yes));
        Intent next = AppRun.nextStarted(cart);
        assertEquals(OrderConfrimActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("￥89.6", text(AppRun.launch(next), R.id.oc_good_mcount));
    }
}
