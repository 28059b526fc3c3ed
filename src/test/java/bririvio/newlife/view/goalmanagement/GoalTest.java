/*
 * Drives the goal-management screens under Robolectric. Setup logs in, switches MainActivity to
 * its third tab and taps the goals entry, then keeps the GoalManagementActivity that opens. Each
 * screen a test starts goes through open, which records its controller so that close can tear the
 * screens down after the test. Tests reach a goal list by tapping a card and read rows through
 * rows and text. Both lay the RecyclerView out at a fixed size first, so that view holders exist.
 * saveAndReturn saves on a details screen and resumes the list before the checks.
 */
package bririvio.newlife.view.goalmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.view.goalmanagement.Monthly.MonthlyDetailsActivity;
import bririvio.newlife.view.goalmanagement.Personal.PersonalDetailsActivity;
import bririvio.newlife.view.main.MainActivity;
import bririvio.newlife.widget.wheel.WheelVerticalView;

/** Goal management: the four goal lists, goals saved per month and year, the gap page. */
@RunWith(RobolectricTestRunner.class)
public class GoalTest {

    /**
     * Controllers of the activities started by open, in start order. close walks the list
     * backwards, so a screen is destroyed before the one that opened it.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private GoalManagementActivity management;

    /** Logs in and opens the goals entry of the My tab, as MainActivity shows it. */
    @Before
    public void openGoals() {
        AppRun.server();
        AppRun.login();
        MainActivity main = (MainActivity) open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
        // Switching tabs fills in the My tab later, so wait until its goals entry exists before
        // clicking it.
        AppRun.waitFor(() -> main.findViewById(R.id.my_xssz) != null);
        AppRun.click(main, R.id.my_xssz);
        // The click only records the intent the main screen started. open builds that activity
        // from the intent and keeps its controller for teardown.
        management = (GoalManagementActivity) open(AppRun.nextStarted(main)).get();
    }

    /** The pages keep their fragments in static caches: close the screens as leaving them does. */
    @After
    public void close() {
        // Newest first: each screen is paused, stopped and destroyed in the reverse of the order
        // it was opened.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /**
     * Builds the activity named by the intent's component and runs it through setup. It then idles
     * the main looper so that work posted at start runs before the test reads views. The class is
     * resolved by name because captured intents carry only the component; a name that does not
     * resolve becomes an IllegalStateException.
     */
    private ActivityController<? extends Activity> open(Intent intent) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(c);
            shadowOf(Looper.getMainLooper()).idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * RecyclerView binds view holders only during layout. An exact 720 by 6000 layout gives rows
     * far down the list, such as position 11, a chance to be bound instead of returning null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
    }

    /** Taps the card of the goal type (0 to 3) and returns the list screen it opens. */
    private ActivityController<? extends Activity> goalList(int type) {
        RecyclerView cards = management.findViewById(R.id.recycler_view);
        layout(cards);
        AppRun.tap(cards.findViewHolderForAdapterPosition(type).itemView.findViewById(R.id.card_view));
        return open(AppRun.nextStarted(management));
    }

    /** The rows of the page (tab) once its list has loaded the twelve months (two pages). */
    private static RecyclerView rows(Activity list, int tab) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<index>, so this tag
        // finds the fragment of page tab without a reference to the adapter.
        View page = ((GoalListActivity) list).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_contactsCont + ":" + tab).getView();
        RecyclerView rows = page.findViewById(R.id.vr_list);
        // Lays the list out on every poll because loaded rows are bound only after a layout. The
        // page counts as loaded at twelve or more items, and the assertion fails if that never
        // happens.
        assertTrue(AppRun.waitFor(() -> {
            layout(rows);
            return rows.getAdapter().getItemCount() >= 12;
        }));
        layout(rows);
        return rows;
    }

    /**
     * Lays out first because an earlier change may have left holders stale. A position with no
     * bound holder fails with a NullPointerException.
     */
    private static String text(RecyclerView rows, int position, int id) {
        layout(rows);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Saves on the details screen, which closes itself after its toast, and returns to the list. */
    private static void saveAndReturn(Activity details, ActivityController<? extends Activity> listScreen) {
        AppRun.click(details, R.id.tv_menu_right);
        assertTrue(AppRun.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        // Moves the looper clock 1.5 seconds on so the details screen's delayed close runs after
        // its toast; the next line checks that it happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(details.isFinishing());
        // Pausing and resuming the list imitates coming back from the closed details screen, so
        // whatever the list does on resume runs before the checks.
        listScreen.pause().resume();
    }

    @Test
    public void aMonthlyTargetSavedForMarchShowsInMarchAndNotInAnotherYear() {
        // Type 0 is the first card. Row 2 is March, counting January as 0.
        ActivityController<? extends Activity> listScreen = goalList(0);
        Activity list = listScreen.get();
        RecyclerView rows = rows(list, 0);
        assertEquals("3月", text(rows, 2, R.id.tv_month));
        AppRun.tap(rows.findViewHolderForAdapterPosition(2).itemView);

        Activity details = open(AppRun.nextStarted(list)).get();
        assertEquals(MonthlyDetailsActivity.class, details.getClass());
        ((TextView) details.findViewById(R.id.et_details_val1)).setText("3000");
        ((TextView) details.findViewById(R.id.et_details_val2)).setText("2000");
        ((TextView) details.findViewById(R.id.et_details_val3)).setText("1000");
        // The total is the sum of the three fields, 3000 + 2000 + 1000 = 6000, and it updates
        // while typing, before any save.
        assertEquals("6000", ((TextView) details.findViewById(R.id.tv_details_total)).getText().toString());
        saveAndReturn(details, listScreen);
        // March shows the total, 6000, and the first field, 3000, in the dealer column. April (row
        // 3) stays at 0, so the save touched only March.
        assertTrue(AppRun.waitFor(() -> "6000元".equals(text(rows, 2, R.id.tv_totalPrice))));
        assertEquals("3000元", text(rows, 2, R.id.tv_dealerPrice));
        assertEquals("0元", text(rows, 3, R.id.tv_totalPrice));

        AppRun.click(list, R.id.ff_menu_right);
        View picker = ((GoalListActivity) list).getSupportFragmentManager().findFragmentByTag("DatePickerFragment").getView();
        ((WheelVerticalView) picker.findViewById(R.id.dialog_year)).setCurrentItem(8);
        AppRun.tap(picker.findViewById(R.id.btn_confirm));
        // After wheel item 8 is confirmed, the title must read the current year minus one, and
        // March there shows 0. Goals are therefore kept per year.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertEquals(lastYear + "年", ((TextView) list.findViewById(R.id.tv_menu_right)).getText().toString());
        assertTrue(AppRun.waitFor(() -> "0元".equals(text(rows, 2, R.id.tv_totalPrice))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theYearPickerDrawsItsYears() {
        // The wheel's pixels are checked directly, which needs native graphics mode to draw real
        // pixels.
        Activity list = goalList(0).get();
        AppRun.click(list, R.id.ff_menu_right);
        View wheel = ((GoalListActivity) list).getSupportFragmentManager().findFragmentByTag("DatePickerFragment").getView().findViewById(R.id.dialog_year);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 600, 320);
        Bitmap bitmap = Bitmap.createBitmap(600, 320, Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(bitmap));
        int text = 0; // pixels of the labels' dark grey (text_mine); the separator lines are light
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 320; y++) {
                // A pixel counts as label text when its alpha (top byte) is above 128 and its blue
                // byte is below 0x80. For example, opaque 0xFF404040 counts, while transparent
                // background or a light 0xFFE0E0E0 line does not.
                text += bitmap.getPixel(x, y) >>> 24 > 128 && (bitmap.getPixel(x, y) & 0xFF) < 0x80 ? 1 : 0;
            }
        }
        assertTrue(text > 100);
    }

    @Test
    public void eachGoalTypeOpensItsListOfTheTwelveMonths() {
        // Titles in card order; each list screen gets its card's title as the Title extra.
        String[] titles = {"月目标", "入库目标", "店内员工招聘", "销售目标"};
        for (int type = 0; type < 4; type++) {
            Activity list = goalList(type).get();
            assertEquals(titles[type], list.getIntent().getStringExtra("Title"));
            assertEquals("12月", text(rows(list, 0), 11, R.id.tv_month));
            View team = list.findViewById(R.id.btn_teamStatus);
            // Only types 0 and 1 show the team status button; types 2 and 3 hide it with GONE.
            assertEquals(type < 2 ? View.VISIBLE : View.GONE, team.getVisibility());
            if (type < 2) {
                // Team status shows pager page 3, which also runs from January (row 0) to December
                // (row 11).
                AppRun.tap(team);
                assertEquals("1月", text(rows(list, 3), 0, R.id.tv_month));
                assertEquals("12月", text(rows(list, 3), 11, R.id.tv_month));
            }
        }
    }

    @Test
    public void aPersonalTargetShowsInItsListAndAsTheGapThatCannotBeEdited() {
        ActivityController<? extends Activity> listScreen = goalList(2);
        Activity list = listScreen.get();
        AppRun.tap(rows(list, 0).findViewHolderForAdapterPosition(0).itemView);
        Activity details = open(AppRun.nextStarted(list)).get();
        assertEquals(PersonalDetailsActivity.class, details.getClass());
        ((TextView) details.findViewById(R.id.et_details_fieldworkDealerNum)).setText("2");
        ((TextView) details.findViewById(R.id.et_details_fieldworkDealerPrice)).setText("300");
        ((TextView) details.findViewById(R.id.et_details_shopAssistantNum)).setText("1");
        ((TextView) details.findViewById(R.id.et_details_shopAssistantPrice)).setText("100");
        // The total sums the two amounts, 300 + 100 = 400, and does not multiply them by the head
        // counts 2 and 1.
        assertEquals("400", ((TextView) details.findViewById(R.id.tv_details_total)).getText().toString());
        saveAndReturn(details, listScreen);
        RecyclerView targets = rows(list, 0);
        // This list writes a space before the unit ("400 元"), unlike the monthly list's "6000元".
        assertTrue(AppRun.waitFor(() -> "400 元".equals(text(targets, 0, R.id.tv_totalPrice))));
        assertEquals("2 人", text(targets, 0, R.id.tv_fieldworkDealerNum));

        // Gap calculation shows pager page 2, whose first row must carry the same 400.
        AppRun.click(list, R.id.btn_gapCalculation);
        RecyclerView gaps = rows(list, 2);
        assertTrue(AppRun.waitFor(() -> "400 元".equals(text(gaps, 0, R.id.tv_totalPrice))));
        AppRun.tap(gaps.findViewHolderForAdapterPosition(0).itemView);
        // Tapping a gap row starts no screen, so a gap cannot be edited.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theInventoryListShowsEachMonthOnce() {
        Activity list = goalList(1).get();
        RecyclerView rows = rows(list, 0);
        AppRun.waitFor(() -> false, 1500); // a second load, if one was started, has come back
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly twelve: a second load that appended its months again would give 24.
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void aDotTypedInAPersonalAmountLeavesTheTotalAsShown() {
        Activity list = goalList(2).get();
        AppRun.tap(rows(list, 0).findViewHolderForAdapterPosition(0).itemView);
        Activity details = open(AppRun.nextStarted(list)).get();
        ((TextView) details.findViewById(R.id.et_details_fieldworkDealerPrice)).setText("300");
        ((TextView) details.findViewById(R.id.et_details_shopAssistantPrice)).setText(".");
        assertEquals("300", ((TextView) details.findViewById(R.id.tv_details_total)).getText().toString());
    }
}
