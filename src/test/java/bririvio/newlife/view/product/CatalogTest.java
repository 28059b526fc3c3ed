/*
 * Browses the catalogue stored by the launch download. setUp runs LaunchActivity until it starts
 * MainActivity, waiting up to 20000 ms, so every test begins with the catalogue in place. The
 * tests walk from category to goods classes to brand list to product details through open, which
 * taps a row and launches whatever screen the tap started. They also cover details opened for a
 * shipped item that is not in the catalogue, and keyword search in SearchActivity, including a
 * search that finds nothing.
 */
package bririvio.newlife.view.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.view.custom.MyCaptureActivity;
import bririvio.newlife.view.main.LaunchActivity;
import bririvio.newlife.view.main.MainActivity;
import bririvio.newlife.view.search.SearchActivity;

/** Browse the catalogue the launch download stored. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Before
    public void setUp() {
        AppRun.server();
        AppRun.login();
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent main = AppRun.nextStarted(launch, 20000);
        // Checking that MainActivity started shows the launch got all the way through, not stopped
        // on some other screen.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** Clicks a row of the screen's list and returns the screen it opens. */
    static <T extends Activity> T open(Activity screen, int listId, int row) {
        // T is inferred from the caller's variable, so if the tap starts a different screen the
        // caller fails with a ClassCastException.
        AppRun.tap(AppRun.row(screen.findViewById(listId), row));
        return AppRun.launch(AppRun.nextStarted(screen));
    }

    @Test
    public void categoryLeadsToItsGoodsAndAProductsDetails() {
        ProductCatalogActivity catalog = Robolectric.buildActivity(ProductCatalogActivity.class).setup().get();
        CosmeticsActivity goods = open(catalog, R.id.recycler_view, 0);
        assertEquals("化妆品", ((TextView) goods.findViewById(R.id.system_tv_title)).getText().toString());
        RecyclerView rows = goods.findViewById(R.id.recycler_view);
        // its classes 护肤系列 and 彩妆系列; their sub-classes are not among them
        assertEquals(2, rows.getAdapter().getItemCount());
        BrandListActivity brand = open(goods, R.id.recycler_view, 0);
        assertEquals("护肤系列", ((TextView) brand.findViewById(R.id.clearing_tv_title)).getText().toString());
        // Row 2 of the 护肤系列 brand list is 保湿面霜, priced at 128.00.
        ProductDetailsActivity details = open(brand, R.id.recycler_view, 2);
        assertEquals("保湿面霜", ((TextView) details.findViewById(R.id.productdetails_title)).getText().toString());
        assertEquals("￥128.00", ((TextView) details.findViewById(R.id.productdetails_marketprice)).getText().toString());
    }

    @Test
    public void aShippedItemThatIsNotInTheCatalogueClosesItsDetailsWithAToast() {
        // as ExpressActivity opens a box's item
        Intent item = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("ActType", "WL").putExtra("boxCode", "NOT-IN-CATALOGUE");
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, item).setup().get();
        // No product matches the boxCode, so the screen finishes during setup and shows a toast.
        assertTrue(details.isFinishing());
        assertEquals("未找到该商品，请确认", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keywordSearchFindsTheMatchingGoodsAndAnUnknownOneNone() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.search_edt_keyword);
        keyword.setText("霜");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.search_list_result);
        // "霜" matches two goods.
        assertEquals(2, results.getAdapter().getItemCount());

        keyword.setText("不存在的商品");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An unknown keyword shows a hint dialog and leaves the previous two results in the list.
        TextView hint = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_content);
        assertEquals("未找到该商品", hint.getText().toString());
        assertEquals(2, results.getAdapter().getItemCount());
    }

    @Test
    public void cartIconOfARowStillShownAfterASearchThatFindsNothingStartsTheScan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.search_edt_keyword);
        keyword.setText("霜");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        keyword.setText("不存在的商品");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.search_list_result);
        // The earlier results are still listed, so row 0's cart icon still responds; with the
        // camera allowed it starts MyCaptureActivity.
        AppRun.tap(AppRun.row(results, 0).findViewById(R.id.item_search_add_cart));
        assertEquals(MyCaptureActivity.class.getName(), AppRun.nextStarted(search).getComponent().getClassName());
    }
}
