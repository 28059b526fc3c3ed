/*
 * Drives the older refund flow end to end under Robolectric. Each test first sells an order
 * through OldCheckoutTest's helpers or relies on the seeded stub server, then finds the order by
 * typing a phone or order number into RefundActivity's search. search launches the screen and
 * waits for an adapter; refundWhole taps the first row, launches the RefundOrderActivity that
 * started, waits for its lines and picks the whole-order option in the refund dialog. The tests
 * then check which screen follows, and whether a fresh search shows the row's status changed or
 * still marked as a sale.
 */
package bririvio.newlife.view.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.globaldata.MApplication;
import bririvio.newlife.view.shopping.OldCheckoutTest;

/** The older refund: RefundActivity is started as a plain screen, as nothing starts it. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    /**
     * Lays the list out at a fixed 720x1280 on every call so the RecyclerView binds its rows;
     * without a layout pass getChildAt returns null even when the adapter has items, and rows that
     * arrive later would never be bound.
     */
    private static RecyclerView list(RefundActivity refund) {
        RecyclerView list = refund.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /**
     * Returns -1 while no adapter is set, so search can tell a search that has not answered yet
     * from an answered one with zero rows.
     */
    private static int rows(RefundActivity refund) {
        RecyclerView.Adapter<?> adapter = list(refund).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Reads only the first laid-out row, so callers rely on the search having narrowed the list to
     * the row they mean.
     */
    private static String rowText(RefundActivity refund, int id) {
        return ((TextView) list(refund).getChildAt(0).findViewById(id)).getText().toString();
    }

    /** Types the phone and sends it with the key the layout gives the keyboard. */
    private static RefundActivity search(String phone) {
        RefundActivity refund = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class));
        EditText key = refund.findViewById(R.id.refund_tv_sousuo);
        key.setText(phone);
        // Masking imeOptions with IME_MASK_ACTION gives the action the layout declares, so the
        // editor listener receives the same code the keyboard would send instead of a hard-coded
        // one.
        key.onEditorAction(key.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // The search answers asynchronously; waiting for any adapter, an empty one included, keeps
        // rows from being read before they exist.
        AppRun.waitFor(() -> rows(refund) >= 0);
        return refund;
    }

    /** The order of the first row, refunded whole through the refund choice. */
    private static RefundOrderActivity refundWhole(RefundActivity refund) {
        AppRun.tap(list(refund).getChildAt(0));
        // Clicking the row only records an Intent; launching it builds the order screen the click
        // asked for.
        RefundOrderActivity order = AppRun.launch(AppRun.nextStarted(refund));
        // Waits for the order's lines, so the refund is not requested for an order that has not
        // loaded.
        AppRun.waitFor(() -> ((ListView) order.findViewById(R.id.refundorder_list)).getAdapter() != null);
        AppRun.click(order, R.id.refundorder_tv_refund);
        // The refund choice is the most recent dialog shown; its all option refunds every line at
        // once.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.selectrefund_dialog_tv_all));
        return order;
    }

    @Test
    public void soldOrderIsFoundByPhoneAndDateAndRefundedWhole() {
        // One unit at 68 paid with exactly 68, so the sale leaves no change; MApplication.maxNo
        // then holds the new order's number, which the row check below compares.
        OldCheckoutTest.sellForCash(OldCheckoutTest.payScreen(), "68");
        RefundActivity refund = search("13900000001");
        // by phone alone: the member's seeded order of 2024-04-11 and today's
        assertEquals(2, rows(refund));
        AppRun.click(refund, R.id.refund_tv_date);
        // Accepting the date picker's offered value keeps only the order sold today, so one row is
        // left.
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppRun.waitFor(() -> rows(refund) == 1));
        assertEquals(MApplication.maxNo, rowText(refund, R.id.item_refund_tv_no));

        RefundOrderActivity order = refundWhole(refund);
        Intent done = AppRun.nextStarted(order);
        assertEquals(RefundAccomplishActivity.class.getName(), done.getComponent().getClassName());
        AppRun.launch(done);
        // A fresh search by the order number, not the phone, so the only row is the refunded
        // order.
        RefundActivity again = search(MApplication.maxNo);
        assertEquals("退货", rowText(again, R.id.item_refund_tv_status));
    }

    @Test
    public void wholeRefundOfALineOfTwoUnitsIsAccepted() {
        // Two units of the same goods, 2 x 68 = 136, paid exactly.
        OldCheckoutTest.sellForCash(OldCheckoutTest.payScreen(2), "136");
        String no = MApplication.maxNo;
        RefundOrderActivity order = refundWhole(search(no));
        ListView lines = order.findViewById(R.id.refundorder_list);
        // The ListView also needs a layout pass before getChildAt returns a line.
        lines.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 720, 1280);
        // one line of the two units
        assertEquals(1, lines.getAdapter().getCount());
        // Both units sit on one line whose quantity reads 2.
        assertEquals("2", ((TextView) lines.getChildAt(0).findViewById(R.id.refundorder_sum)).getText().toString());
        assertEquals(RefundAccomplishActivity.class.getName(), AppRun.nextStarted(order).getComponent().getClassName());
        assertEquals("退货", rowText(search(no), R.id.item_refund_tv_status));
    }

    @Test
    public void refundOfAWeChatPaymentIsRefusedByTheGateway() {
        AppRun.server();
        // No sale here, so the phone matches only the seeded order, which is partly paid by
        // WeChat.
        AppRun.login();
        // the seeded order of 李梅: 100 by WeChat, 28 cash
        RefundActivity refund = search("13900000001");
        assertEquals(1, rows(refund));
        RefundOrderActivity order = refundWhole(refund);
        assertEquals("微信", ((TextView) order.findViewById(R.id.refun_payType)).getText().toString());
        // The refund goes to the gateway, which refuses it; the test waits for the app's failure
        // toast.
        assertTrue(AppRun.waitFor(() -> "退款失败，请重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No screen starts within 500 ms, and the order's status below stays that of a sale.
        assertNull(AppRun.nextStarted(order, 500));
        assertEquals("销售", rowText(search("13900000001"), R.id.item_refund_tv_status));
    }
}
