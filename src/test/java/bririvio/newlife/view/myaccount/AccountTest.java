/*
 * Drives the My account screens under Robolectric against the stub server. Each test logs in,
 * shows the My tab and opens My account from its tile; withdrawal tests go on to the withdraw form
 * and type in an amount. The helpers chain, so withdraw builds on account, and account only
 * returns once the total has left "0.00元". A successful withdrawal is checked by reopening My
 * account and reading its totals and records; a refused one by its toast, by no screen being
 * started and by the withdrawable total staying put.
 */
package bririvio.newlife.view.myaccount;

import static bririvio.newlife.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.view.main.MainActivity;

/** My account from the My tab: totals, withdrawal records, withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The main screen built in setUp; both helpers open their screens from it, so every test
     * starts on the My tab.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The server and the login are prepared before MainActivity is built, so the activity
        // starts against them.
        AppRun.server();
        AppRun.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
        // Tab index 2 is the My tab; its tile appears later, so nothing is clicked until
        // my_pos_info exists.
        AppRun.waitFor(() -> main.findViewById(R.id.my_pos_info) != null);
    }

    /** Opens My account from the tile and waits for its totals. */
    private MyAccountActivity account() {
        AppRun.click(main, R.id.my_pos_info);
        MyAccountActivity account = AppRun.launch(AppRun.nextStarted(main));
        // "0.00元" counts as not yet loaded; a real zero balance would keep this waiting until
        // waitFor gives up, and its result is ignored here.
        AppRun.waitFor(() -> !"0.00元".equals(text(account, R.id.ama_money)));
        return account;
    }

    /** Opens the withdraw form from My account and enters the amount. */
    private WithdrawActivity withdraw(String amount) {
        MyAccountActivity account = account();
        AppRun.click(account, R.id.ama_t);
        WithdrawActivity withdraw = AppRun.launch(AppRun.nextStarted(account));
        android.app.Dialog loading = ShadowDialog.getLatestDialog(); // closes when the bound account is in
        // The form is only filled in once the loading dialog has closed.
        AppRun.waitFor(() -> !loading.isShowing());
        ((EditText) withdraw.findViewById(R.id.ama_edit)).setText(amount);
        return withdraw;
    }

    @Test
    public void withdrawalLowersTheBalanceAndShowsInTheRecords() {
        // 100 is below the withdrawable 980.50 seen in the refused case, so the submit goes
        // through and starts the success screen.
        WithdrawActivity withdraw = withdraw("100");
        AppRun.click(withdraw, R.id.ama_comit);
        Intent done = AppRun.nextStarted(withdraw);
        assertEquals(WithdrawScuessActivity.class.getName(), done.getComponent().getClassName());

        MyAccountActivity account = account();
        assertEquals("1480.50元", text(account, R.id.ama_money));
        // 880.50 is the withdrawable 980.50 less the 100 just withdrawn.
        assertEquals("880.50", text(account, R.id.ama_tmoney));
        RecyclerView list = account.findViewById(R.id.ama_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // The newest record comes first: row 0 is this request, shown as 100.00元.
        android.view.View first = AppRun.row(list, 0);
        assertEquals("发起提现", ((TextView) first.findViewById(R.id.amai_title)).getText().toString());
        assertEquals("100.00元", ((TextView) first.findViewById(R.id.amai_money)).getText().toString());
    }

    @Test
    public void amountOverTheBalanceIsRefused() {
        // 1000 is above the withdrawable 980.50, so the form refuses with a toast and starts
        // nothing.
        WithdrawActivity withdraw = withdraw("1000");
        AppRun.click(withdraw, R.id.ama_comit);
        assertTrue(AppRun.waitFor(() -> "提现金额超过可提现余额".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(withdraw).getNextStartedActivity());
        // A freshly reopened My account still shows 980.50 withdrawable.
        assertEquals("980.50", text(account(), R.id.ama_tmoney));
    }
}
