/*
 * Tests partial stocktakes on tab 3 and full stocktakes on tab 4 of ExpressAndInventoryActivity,
 * reusing StockInTest's login, search and layout helpers. A test begins by accepting the start
 * dialog, adds goods through SearchStocktakingActivity or ScanStocktakingActivity, types counts
 * into rows, saves, and confirms on EnsureStocktakingListActivity; stock is then read back through
 * the API. Screens that return goods do so with intents that the test feeds to the stocktake
 * screen through controller.newIntent, so the controller is kept alongside the activity.
 */
package bririvio.newlife.view.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.view.main.MainActivity;
import bririvio.newlife.view.search.SearchStocktakingActivity;
import stubserver.StubServer;

/** Partial and full stocktakes: begin, add goods, count, save, confirm or cancel. */
@RunWith(RobolectricTestRunner.class)
public class StocktakingTest {

    private ActivityController<ExpressAndInventoryActivity> controller;
    private ExpressAndInventoryActivity screen;

    @Before
    public void setUp() {
        StockInTest.loggedInWithCatalogue();
        controller = Robolectric.buildActivity(ExpressAndInventoryActivity.class, StockInTest.fromHome()).setup();
        screen = controller.get();
    }

    /** Presses a button of the dialog that shows this message. */
    static void answer(String message, int button) {
        // Matches the message exactly, so a different alert still on screen does not satisfy the
        // wait; the main looper is idled after the tap so the answer's work has run.
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a stocktake tab and begins the stocktake it offers; returns its list. */
    private RecyclerView begin(int tab, int listId) {
        screen.setPagerIndex(tab);
        answer("您还未开始盘点，是否开始盘点", DialogInterface.BUTTON_POSITIVE);
        // Tab 3 holds the partial stocktake fragment; any other tab reads the full one.
        RecyclerView list = (tab == 3 ? screen.part : screen.all).getView().findViewById(listId);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null));
        return list;
    }

    /** Searches a goods from the stocktake tab's keyword field and picks it; returns what the search starts. */
    private Intent pick(int keywordId, String materielid) {
        // Clicking the keyword field starts the search screen, the first result is laid out and
        // tapped, and the intent the search then starts is returned.
        AppRun.click(screen, keywordId);
        SearchStocktakingActivity search = AppRun.launch(shadowOf(screen).getNextStartedActivity());
        StockInTest.search(search.findViewById(R.id.search_edt_keyword), materielid);
        RecyclerView results = search.findViewById(R.id.search_list_result);
        StockInTest.shown(results);
        AppRun.tap(results.findViewHolderForAdapterPosition(0).itemView);
        return AppRun.nextStarted(search);
    }

    /** Adds one goods to the partial stocktake through the search screen, as the user picks it. */
    private void addBySearch(String materielid) {
        Intent back = pick(R.id.stocktaking_part_edt_keyword, materielid);
        // An index extra of 3 means the returned intent targets the partial stocktake tab.
        assertEquals(3, back.getIntExtra("index", 0));
        controller.newIntent(back);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void count(RecyclerView list, int row, int editId, String number) {
        // Lays the list out first so the holder at that row exists; without it
        // findViewHolderForAdapterPosition returns null.
        StockInTest.shown(list);
        ((EditText) list.findViewHolderForAdapterPosition(row).itemView.findViewById(editId)).setText(number);
    }

    /**
     * Confirms the counted list the save opened and waits for the way back to the main screen;
     * returns what the list showed.
     */
    private List<String> confirm() {
        EnsureStocktakingListActivity ensure = AppRun.launch(AppRun.nextStarted(screen));
        RecyclerView rows = ensure.findViewById(R.id.stocktaking_ensure_list_list);
        // Waits both for the rows and for the confirm button to be enabled before it is clicked.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != null && ensure.findViewById(R.id.stocktaking_ensure_list_button_ensure).isEnabled()));
        List<String> shown = StockInTest.shown(rows);
        AppRun.click(ensure, R.id.stocktaking_ensure_list_button_ensure);
        // Confirming must lead back to the main screen; the texts were read beforehand.
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted(ensure).getComponent().getClassName());
        return shown;
    }

    @Test
    public void partialStocktakeOfTwoGoodsConfirmedSetsTheirStock() {
        RecyclerView list = begin(3, R.id.stocktaking_part_list);
        addBySearch("A1001000");
        addBySearch("A1004000");
        // A1001000 shows its stock of 10 and A1004000 shows 0 before counting.
        assertTrue(StockInTest.shown(list).containsAll(java.util.Arrays.asList("A1001000", "10", "A1004000", "0")));
        count(list, 0, R.id.item_part_count, "8");
        count(list, 1, R.id.item_part_count, "3");
        AppRun.click(screen, R.id.stocktaking_part_save);
        confirm();
        assertEquals(8, StockInTest.stock("A1001000"));
        assertEquals(3, StockInTest.stock("A1004000"));
        // A1002000 was not part of the partial stocktake, so it keeps its 4.
        assertEquals(4, StockInTest.stock("A1002000"));
    }

    @Test
    public void cancelledStocktakeChangesNothing() {
        RecyclerView list = begin(3, R.id.stocktaking_part_list);
        addBySearch("A1001000");
        count(list, 0, R.id.item_part_count, "2");
        AppRun.click(screen, R.id.stocktaking_part_cancel);
        // The exit question is answered with the negative button, and the screen still returns to
        // the main screen with stock unchanged.
        answer("是否退出盘点", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted(screen).getComponent().getClassName());
        assertEquals(10, StockInTest.stock("A1001000"));
        // nothing is left open: the tab offers a new stocktake
        ExpressAndInventoryActivity again = StockInTest.open(StockInTest.fromHome());
        again.setPagerIndex(3);
        // Answering this start question with the negative button only closes it.
        answer("您还未开始盘点，是否开始盘点", AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void fullStocktakeSetsOnlyTheCountedGoods() {
        RecyclerView list = begin(4, R.id.stocktaking_all_list);
        // The full stocktake lists 4 goods; row 1 is A1002000, counted as 9, while the uncounted
        // A1001000 keeps 10.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 4));
        count(list, 1, R.id.item_all_count, "9");
        AppRun.click(screen, R.id.stocktaking_all_save);
        confirm();
        assertEquals(9, StockInTest.stock("A1002000"));
        assertEquals(10, StockInTest.stock("A1001000"));
    }

    @Test
    public void goodsWithNoStockAddedByScanOrSearchAreConfirmedWithTheFullStocktake() {
        RecyclerView list = begin(4, R.id.stocktaking_all_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 4));
        // B2001000 has no stock record of 100001: picked, it opens the scan list to be counted
        ScanStocktakingActivity scan = AppRun.launch(pick(R.id.stocktaking_all_edt_keyword, "B2001000"));
        RecyclerView counted = scan.findViewById(R.id.scan_stocktaking_list);
        assertTrue(AppRun.waitFor(() -> counted.getAdapter() != null));
        count(counted, 0, R.id.item_scan_count, "5");
        AppRun.click(scan, R.id.scan_stocktaking_save);
        // The scan screen's save starts an intent that is delivered to the stocktake screen,
        // adding the counted goods and growing the list from 4 to 5 rows.
        controller.newIntent(AppRun.nextStarted(scan));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
        AppRun.click(screen, R.id.stocktaking_all_save);
        assertTrue(confirm().contains("B2001000"));
        assertEquals(5, StockInTest.stock("B2001000"));
        assertEquals(10, StockInTest.stock("A1001000"));
    }

    @Test
    public void unknownScannedCodeOnlySaysNotFound() {
        // The stock-query count is taken first so the later check compares only this test's
        // queries.
        int queries = StubServer.count("checkinventory");
        ScanStocktakingActivity scan = AppRun.launch(new Intent(screen, ScanStocktakingActivity.class)
                .putExtra("result", "9999999999999").putExtra("mode", 0));
        assertTrue(AppRun.waitFor(() -> "未找到商品".equals(ShadowToast.getTextOfLatestToast())));
        AppRun.waitFor(() -> false, 500); // a stock query sent anyway is answered by then
        // no stock query for goods that are not there (one sent anyway finds no goods to fill: NPE)
        assertEquals(queries, StubServer.count("checkinventory"));
        // No goods were found, so the scan list never gets an adapter.
        assertNull(((RecyclerView) scan.findViewById(R.id.scan_stocktaking_list)).getAdapter());
    }
}
