/*
 * Covers the order list, an order's detail and the return and exchange screen, each started by an
 * intent after OrderRun.ready. Some tests first place a cash order through OrderRun.cashOrder so
 * the list includes it; others use the orders the stub already holds. rows waits until a list has
 * an exact number of rows and fails otherwise. refunded opens the return screen (type 0) or the
 * exchange screen (type 1) and waits until its scan button shows. confirm accepts the prompt of
 * the screen's DialogFragment. Outcomes are checked through unitState, where 200 means a unit is
 * free and 604 means it is sold.
 */
package bririvio.newlife.view.orderlist;

import static bririvio.newlife.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.view.shopping.CartRun;

/** Order list, order detail, return and exchange. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView rows = a.findViewById(id);
        // The wait's result is asserted, so a list that never reaches count fails here rather than
        // later on a stale row.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == count));
        return rows;
    }

    /** What /order/check-goods answers for this unit now: 200 free, 604 sold. */
    private static int unitState(String goodsId, String uid) {
        // Fixed token, blocking call; only the answer's code is returned.
        return NetworkManager.getApiService().checkGoods("token-100001", goodsId, uid).blockingFirst().getCode();
    }

    /** The return/exchange screen as OrderdetailActivity starts it. */
    private static RefundedActivity refunded(String orderId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundedActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);
        RefundedActivity refunded = AppRun.launch(intent);
        // Scans only start once the right-menu button tv_menu_right has become visible.
        AppRun.waitFor(() -> refunded.findViewById(R.id.tv_menu_right).getVisibility() == View.VISIBLE);
        return refunded;
    }

    /** Confirms the prompt the screen shows (view/orderlist/DialogFragment). */
    private static void confirm(Activity a) {
        // DialogFragment.getInstance() has a view only once the prompt is shown, so the tap waits
        // for it; the 100 ms pause afterwards lets the confirm's work run.
        AppRun.waitFor(() -> DialogFragment.getInstance().getView() != null);
        AppRun.tap(DialogFragment.getInstance().getView().findViewById(R.id.btn_confirm));
        AppRun.waitFor(() -> false, 100);
    }

    @Test
    public void checkoutOrderShowsInTheListAndDetailAndOneOfItsGoodsIsReturned() {
        // With the catalogue downloaded and the camera allowed, the return scan below can run.
        OrderRun.ready(true);
        // Cash order for 157.00 holding one unit each of goods 1 and 4; the answer gives its
        // orderSn.
        JsonObject order = OrderRun.cashOrder("157.00", "1", "A100100000000001", "4", "A100400000000001");
        OrderListActivity list = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("formType", 1));
        // The list has three orders, and the new one is first.
        RecyclerView orders = rows(list, R.id.vr_list, 3);
        View first = AppRun.row(orders, 0);
        assertEquals(order.get("orderSn").getAsString(), ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("157.00元", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());

        AppRun.tap(first);
        OrderdetailActivity detail = AppRun.launch(AppRun.nextStarted(list));
        AppRun.waitFor(() -> text(detail, R.id.tv_orderNum).equals(order.get("orderSn").getAsString()));
        assertEquals("157.00", text(detail, R.id.tv_pay_Ze));
        // The detail lists the order's two goods.
        rows(detail, R.id.vr_list, 2);

        AppRun.click(detail, R.id.tv_button);
        // The all-goods option of the refund dialog starts RefundedActivity.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.selectrefund_dialog_tv_all));
        RefundedActivity refunded = AppRun.launch(AppRun.nextStarted(detail));
        AppRun.waitFor(() -> refunded.findViewById(R.id.tv_menu_right).getVisibility() == View.VISIBLE);
        AppRun.click(refunded, R.id.tv_menu_right);
        // The scanned unit of goods 1 is the one later checked as A100100000000001, and it becomes
        // the single row to return.
        CartRun.scan(refunded, CartRun.code("A1001000", 1));
        rows(refunded, R.id.vr_list, 1);
        AppRun.click(refunded, R.id.tv_button);
        confirm(refunded);
        Intent finish = AppRun.nextStarted(refunded);
        assertEquals(RefundedFinishAcvity.class.getName(), finish.getComponent().getClassName());
        // The returned unit is free again, while the other unit of the order stays sold.
        assertEquals(200, unitState("1", "A100100000000001"));
        assertEquals(604, unitState("4", "A100400000000001"));
    }

    @Test
    public void aReturnedGoodsCannotBeReturnedAgain() {
        OrderRun.ready(true);
        String goods = "[{\"goodsID\":\"1\",\"goodsQRCode\":\"A100100000000006\"}]";
        // The first refund of unit 006 on order 1 succeeds with 200; a repeat is refused with 412,
        // so the unit is already returned before the screen opens.
        assertEquals(200, NetworkManager.getApiService().refund_goods("token-100001", "1", goods).blockingFirst().getCode());
        assertEquals(412, NetworkManager.getApiService().refund_goods("token-100001", "1", goods).blockingFirst().getCode());

        RefundedActivity refunded = refunded("1", 0);
        AppRun.click(refunded, R.id.tv_menu_right);
        CartRun.scan(refunded, CartRun.code("A1001000", 6));
        // Scanning the returned unit now only shows a toast and adds no row.
        assertEquals("原订单不包含该商品，请确认", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) refunded.findViewById(R.id.vr_list)).getAdapter().getItemCount());
    }

    @Test
    public void aReturnScanAskedBeforeTheCameraWasAllowedStillReturns() {
        OrderRun.ready(true);
        // With the camera denied, the scan button asks for the permission instead of opening the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RefundedActivity refunded = refunded("1", 0);
        AppRun.click(refunded, R.id.tv_menu_right);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered by calling onRequestPermissionsResult directly with request code
        // 0x1111; the scan that follows still lands in the list.
        refunded.onRequestPermissionsResult(0x1111, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        CartRun.scan(refunded, CartRun.code("A1001000", 6));
        rows(refunded, R.id.vr_list, 1);
    }

    @Test
    public void anExchangeRecordsTheNewGoods() {
        OrderRun.ready(true);
        RefundedActivity refunded = refunded("1", 1);
        AppRun.click(refunded, R.id.tv_menu_right);
        // For an exchange the screen asks before each scan: first for the old unit (serial 6),
        // then for the new one (serial 2), which goes into vr_list1.
        confirm(refunded);
        CartRun.scan(refunded, CartRun.code("A1001000", 6));
        confirm(refunded);
        CartRun.scan(refunded, CartRun.code("A1001000", 2));
        rows(refunded, R.id.vr_list1, 1);
        AppRun.click(refunded, R.id.tv_button);
        confirm(refunded);
        AppRun.nextStarted(refunded);
        // The new unit 002 is now sold, the old unit 006 is free, and order 1's uid list includes
        // 002.
        assertEquals(604, unitState("1", "A100100000000002"));
        assertEquals(200, unitState("1", "A100100000000006"));
        assertTrue(NetworkManager.getApiService().get_goods_uid_lis("token-100001", "1").blockingFirst()
                .getResult().stream().anyMatch(g -> g.getUid().equals("A100100000000002")));
    }

    @Test
    public void searchingByOrderNumberKeepsOnlyThatOrder() {
        // No catalogue is needed; the stub's two orders fill the list.
        OrderRun.ready(false);
        OrderListActivity list = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("formType", 1));
        rows(list, R.id.vr_list, 2);
        EditText search = list.findViewById(R.id.refund_tv_sousuo);
        search.setText("202404110002");
        // IME_ACTION_SEND is the key that starts the search on order numbers.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView orders = rows(list, R.id.vr_list, 1);
        assertEquals("202404110002", ((TextView) AppRun.row(orders, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aMembersOrdersAreListedAndOneOpensItsDetail() {
        OrderRun.ready(false);
        // as VipRegisterActivity starts it for 李梅 (wxid 2001): of the dealer's two orders, hers
        OrderListActivity list = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("formType", 0).putExtra("id", "1").putExtra("name", "李梅").putExtra("mobile", "13900000001").putExtra("wxid", "2001"));
        // formType 0 with the member's extras narrows the dealer's two orders to the one order of
        // wxid 2001.
        RecyclerView orders = rows(list, R.id.vr_list, 1);
        View first = AppRun.row(orders, 0);
        assertEquals("202404110002", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        AppRun.tap(first);
        OrderdetailActivity detail = AppRun.launch(AppRun.nextStarted(list));
        assertTrue(AppRun.waitFor(() -> text(detail, R.id.tv_orderNum).equals("202404110002")));
        assertEquals("128.00", text(detail, R.id.tv_pay_Ze));
    }
}
