/*
 * Tests the three tabs of ExpressAndInventoryActivity that cover logistics-box stock-in, the stock
 * list and the in/out log; its static helpers are shared with StocktakingTest.
 * loggedInWithCatalogue runs LaunchActivity until it starts MainActivity, so the catalogue is
 * stored before any screen opens. Texts are read from views after a fixed layout, and stock is
 * read back through the API service's checkInventory call.
 */
package bririvio.newlife.view.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.model.InOutStorehouBean;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.view.custom.MyCaptureActivity;
import bririvio.newlife.view.main.LaunchActivity;
import bririvio.newlife.view.main.MainActivity;

/** Logistics box stock-in, stock list and in/out log. */
@RunWith(RobolectricTestRunner.class)
public class StockInTest {

    /**
     * The seeded box that two tests stock in; looking it up shows a box counter of "1/2".
     */
    static final String BOX = "WL2024050100001001";

    @Before
    public void setUp() {
        loggedInWithCatalogue();
    }

    /** Logs in and lets the launch screen store the catalogue, as the app does before its main screen. */
    static void loggedInWithCatalogue() {
        AppRun.server();
        AppRun.login();
        // The wait allows up to 20 s; seeing MainActivity started proves the launch screen
        // finished its work.
        Intent main = AppRun.nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get(), 20000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    static ExpressAndInventoryActivity open(Intent intent) {
        return Robolectric.buildActivity(ExpressAndInventoryActivity.class, intent).setup().get();
    }

    static Intent fromHome() {
        return new Intent(RuntimeEnvironment.getApplication(), ExpressAndInventoryActivity.class);
    }

    /** Types into the field and presses the keyboard's search key. */
    static void search(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the work the search action posted to the main looper before the caller reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text a list shows, laid out as on a phone screen. */
    static List<String> shown(RecyclerView list) {
        // An exact 720×4000 measure and layout makes the RecyclerView create child views for its
        // rows; without a layout it has no children, and texts finds no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return texts(list);
    }

    /** Every text shown under the view. */
    static List<String> texts(View view) {
        // Collects depth-first with a parent's text before its children's, so a row's texts stay
        // in screen order; callers rely on that order when they read the value two texts after a
        // goods code.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static int stock(String materielid) {
        // toBlocking().first() waits for the single response, and the inventory text is parsed as
        // an int, so a non-numeric value throws.
        return Integer.parseInt(NetworkManager.getApiService().checkInventory(materielid, "100001").toBlocking().first().getResult().getInventory());
    }

    /** Looks the box up and waits for its rows. */
    static void lookUp(ExpressAndInventoryActivity screen, String box) {
        search(screen.express.getView().findViewById(R.id.vip_edit_search), box);
        TextView boxes = screen.express.getView().findViewById(R.id.express_tv_boxnum);
        // The box counter changes to "1/2" once the box has loaded.
        assertTrue(AppRun.waitFor(() -> "1/2".equals(boxes.getText().toString())));
    }

    @Test
    public void boxStockedInRaisesStockListAndShowsInLog() {
        ExpressAndInventoryActivity screen = open(fromHome());
        lookUp(screen, BOX);
        assertTrue(shown(screen.express.getView().findViewById(R.id.recycler_view)).containsAll(java.util.Arrays.asList("A1001000", "6/12", "A1003000", "4/4")));
        AppRun.click(screen, R.id.express_button_add_inventory);
        assertTrue(AppRun.waitFor(() -> "入库成功".equals(ShadowToast.getTextOfLatestToast())));

        screen.setPagerIndex(1);
        RecyclerView stockList = screen.inventory.getView().findViewById(R.id.stock_list);
        // A1001 had 10 and the box holds 6; A1003 had none and the box holds 4
        assertTrue(AppRun.waitFor(() -> {
            List<String> shown = shown(stockList);
            int a1001 = shown.indexOf("A1001000"), a1003 = shown.indexOf("A1003000");
            // A row's stock is the second text after its goods code: A1001000 must show 16, that
            // is 10 plus the box's 6, and A1003000 must show 4.
            return a1001 >= 0 && a1003 >= 0 && shown.get(a1001 + 2).equals("16") && shown.get(a1003 + 2).equals("4");
        }));

        screen.setPagerIndex(2);
        search(screen.inOutStorehouse.getView().findViewById(R.id.inout_edit_mate), "A1001000");
        ListView log = screen.inOutStorehouse.getView().findViewById(R.id.inout_recycler_view);
        assertTrue(AppRun.waitFor(() -> log.getAdapter().getCount() == 1));
        InOutStorehouBean.ResultBean row = (InOutStorehouBean.ResultBean) log.getAdapter().getItem(0);
        // The log row records the old stock 10, the new stock 16 and the change 6, with the
        // stock-in type name.
        assertEquals("10 16 6 物流入库", row.getOldinventory() + " " + row.getNowinventory() + " " + row.getChangeinventory() + " " + row.getChangettpename());
    }

    @Test
    public void sameBoxAgainIsRefused() {
        // the home scanner hands a box code over in result_string
        ExpressAndInventoryActivity screen = open(fromHome().putExtra("result_string", BOX));
        TextView boxes = screen.express.getView().findViewById(R.id.express_tv_boxnum);
        // The extra alone loads the box, with no search typed.
        assertTrue(AppRun.waitFor(() -> "1/2".equals(boxes.getText().toString())));
        AppRun.click(screen, R.id.express_button_add_inventory);
        assertTrue(AppRun.waitFor(() -> "入库成功".equals(ShadowToast.getTextOfLatestToast())));

        lookUp(screen, BOX);
        AppRun.click(screen, R.id.express_button_add_inventory);
        assertTrue(AppRun.waitFor(() -> "该物流箱已入库，请勿重复入库".equals(ShadowToast.getTextOfLatestToast())));
        // Stock stays at 16, since only the first stock-in added the box's 6 to the 10 already
        // there.
        assertEquals(16, stock("A1001000"));
    }

    @Test
    public void unknownBoxShowsTheAppsMessage() {
        ExpressAndInventoryActivity screen = open(fromHome());
        // The stub has no box for this code, so an alert appears and no rows are laid out.
        search(screen.express.getView().findViewById(R.id.vip_edit_search), "WL2099123100009001");
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("请扫描正确的物流箱号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, screen.express.getView().<RecyclerView>findViewById(R.id.recycler_view).getChildCount());
    }

    @Test
    public void scanButtonOpensTheScanner() {
        // The permission is granted before the click, so the scan button starts the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ExpressAndInventoryActivity screen = open(fromHome());
        AppRun.click(screen, R.id.expressnormal_initiate);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyCaptureActivity.class.getName(), next.getComponent().getClassName());
    }
}
