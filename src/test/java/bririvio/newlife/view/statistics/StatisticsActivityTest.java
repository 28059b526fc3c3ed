/*
 * Tests the sales statistics screen against cash orders stored through OrderRun. open launches
 * StatisticsActivity, tab taps a tab in its scrolling strip by position, and shows polls until a
 * TextView holds the exact text. The first test checks the same two orders, 68 + 128 = 196, under
 * the shop, cashier and payment type tabs and on the cashier's sales screen. The second narrows
 * the dates to a range with no orders and expects zero totals and an empty list.
 */
package bririvio.newlife.view.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.view.orderlist.OrderRun;

/** Sales statistics. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    /**
     * True if the text appears before waitFor gives up, false otherwise.
     */
    private static boolean shows(Activity a, int id, String text) {
        return AppRun.waitFor(() -> ((TextView) a.findViewById(id)).getText().toString().equals(text));
    }

    private static StatisticsActivity open() {
        return AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class));
    }

    private static void tab(StatisticsActivity stats, int position) {
        // The tab views are children of the strip's first child, indexed by the INDICATOR_
        // positions.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) stats.findViewById(R.id.statistics_scrollview_tab)).getChildAt(0);
        AppRun.tap(tabs.getChildAt(position));
    }

    @Test
    public void totalsByShopCashierAndPaymentTypeAddUpToTwoCashOrders() {
        OrderRun.ready(false);
        // Two cash orders totalling 68 + 128 = 196.
        OrderRun.cashOrder("68.00", "1", "A100100000000001");
        OrderRun.cashOrder("128.00", "2", "A100200000000001");
        StatisticsActivity stats = open();
        // The bottom cell shows the order count and the amount on two lines, "2\n196".
        assertTrue(shows(stats, R.id.statistics_text_bottom4, "2\n196"));
        assertEquals("2", ((TextView) stats.findViewById(R.id.statistics_text_bottom2)).getText().toString());

        RecyclerView rows = stats.findViewById(R.id.statistics_list);
        // The shop tab's adapter is kept; the cashier tab sets a new one, so a different instance
        // means the switch has happened.
        RecyclerView.Adapter<?> byShop = rows.getAdapter();
        tab(stats, StatisticsActivity.INDICATOR_CASHIER);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != byShop));
        assertTrue(shows(stats, R.id.statistics_text_bottom4, "2\n196"));
        // The first cashier row opens that cashier's sales, with the same totals and the amount to
        // two decimals.
        AppRun.tap(AppRun.row(rows, 0));
        StatisticsSalesActivity cashier = AppRun.launch(AppRun.nextStarted(stats));
        assertTrue(shows(cashier, R.id.statistics_sale_bottom3, "2\n196.00"));

        tab(stats, StatisticsActivity.INDICATOR_PAY_TYPE);
        // The payment type tab shows the cash total and an order count of 2 in its own views.
        assertTrue(shows(stats, R.id.tv_xjNum, "196.00"));
        assertEquals("订单数：2个", ((TextView) stats.findViewById(R.id.tv_ordewrNum)).getText().toString());
        RecyclerView byPayment = stats.findViewById(R.id.list);
        assertTrue(AppRun.waitFor(() -> byPayment.getAdapter().getItemCount() == 2));
    }

    @Test
    public void aDateRangeWithNoOrdersShowsNone() {
        OrderRun.ready(false);
        OrderRun.cashOrder("68.00", "1", "A100100000000001");
        StatisticsActivity stats = open();
        assertTrue(shows(stats, R.id.statistics_text_bottom4, "1\n68"));
        // Both ends are set through their own pickers; OrderRun.pickDate answers the picker each
        // click opened.
        AppRun.click(stats, R.id.statistics_time_start);
        OrderRun.pickDate(2025, 1, 1);
        AppRun.click(stats, R.id.statistics_time_end);
        OrderRun.pickDate(2025, 1, 31);
        // No order falls in the range, so count and amount both read 0, the end label shows the
        // picked date and the list is empty.
        assertTrue(shows(stats, R.id.statistics_text_bottom4, "0\n0"));
        assertEquals("2025/01/31", ((TextView) stats.findViewById(R.id.statistics_time_end)).getText().toString());
        assertEquals(0, ((RecyclerView) stats.findViewById(R.id.statistics_list)).getAdapter().getItemCount());
    }
}
