/*
 * Tests the daily and monthly clearing tabs of ClearingActivity against orders that OrderRun
 * places. A cash order placed today must appear in the day's totals and in its cashier's sales
 * detail. The month tab must show the order for its first range and nothing once a range without
 * it is picked. Each tab's view is reached through its fragment tag, and OrderRun.ready runs
 * before each order is placed.
 */
package bririvio.newlife.view.clearing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.view.orderlist.OrderRun;

/** Daily and monthly clearing. */
@RunWith(RobolectricTestRunner.class)
public class ClearingActivityTest {

    private static boolean shows(View root, int id, String text) {
        // Waits until the TextView shows exactly this text and returns false on timeout, so
        // callers wrap it in assertTrue.
        return AppRun.waitFor(() -> ((TextView) root.findViewById(id)).getText().toString().equals(text));
    }

    private static ClearingActivity open() {
        return AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ClearingActivity.class));
    }

    @Test
    public void todaysCashOrderShowsInTheDayAndInItsCashiersDetail() {
        OrderRun.ready(false);
        // The order carries two goods codes, which the day's category count of 2 and the detail's
        // two lines reflect.
        OrderRun.cashOrder("157.00", "1", "A100100000000001", "4", "A100400000000001");
        ClearingActivity clearing = open();
        View day = clearing.getSupportFragmentManager().findFragmentByTag("日结").getView();
        // Only the total is waited for; the cash and category fields are then read at once.
        assertTrue(shows(day, R.id.clearing_day_total, "157.00"));
        assertEquals("157.00", ((TextView) day.findViewById(R.id.clearing_day_xj)).getText().toString());
        assertEquals("2", ((TextView) day.findViewById(R.id.clearing_day_category)).getText().toString());
        ListView cashiers = day.findViewById(R.id.clearing_list_market);
        assertEquals(1, cashiers.getCount());
        // Clicking the first and only cashier row opens StaffSalesDetailActivity, which is taken
        // from the next started intent.
        cashiers.performItemClick(cashiers.getAdapter().getView(0, null, cashiers), 0, 0);

        StaffSalesDetailActivity detail = AppRun.launch(AppRun.nextStarted(clearing));
        assertEquals("157.00", ((TextView) detail.findViewById(R.id.staffsalesdetail_num)).getText().toString());
        ListView lines = detail.findViewById(R.id.staffsalesdetail_list);
        // The detail lines load after the screen opens, so the wait covers both a missing adapter
        // and a partial list.
        assertTrue(AppRun.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2));
    }

    @Test
    public void aMonthRangeHoldingTheOrderShowsItAndOneWithoutShowsNothing() {
        OrderRun.ready(false);
        OrderRun.cashOrder("68.00", "1", "A100100000000001");
        ClearingActivity clearing = open();
        ((FragmentTabHost) clearing.findViewById(R.id.tabhost)).setCurrentTab(1);
        // The month fragment is added only after the tab switch, so the test waits for its tag
        // before reading its view.
        AppRun.waitFor(() -> clearing.getSupportFragmentManager().findFragmentByTag("月结") != null);
        View month = clearing.getSupportFragmentManager().findFragmentByTag("月结").getView();
        assertTrue(shows(month, R.id.clearing_month_total, "68.00"));

        AppRun.tap(month.findViewById(R.id.fragment_month_datestart));
        // A range that holds no order must bring the total to 0.00 and empty both lists.
        OrderRun.pickDate(2025, 1, 1);
        AppRun.tap(month.findViewById(R.id.fragment_month_dateend));
        OrderRun.pickDate(2025, 1, 31);
        assertTrue(shows(month, R.id.clearing_month_total, "0.00"));
        assertEquals(0, ((ListView) month.findViewById(R.id.clearing_list_market)).getCount());
        assertEquals(0, ((ListView) month.findViewById(R.id.clearing_list_clientvisit)).getCount());
    }
}
