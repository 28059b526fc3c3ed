/*
 * Robolectric tests of the picture gallery. The first test taps a grid cell and checks the intent
 * that opens the single-picture screen, then launches that screen and checks that it requests the
 * image from the stub server. The second test pages through the grid by scrolling to its last item
 * until the item count stops growing, then taps the last seeded picture. Both tests rely on the
 * stub server and login that setUp prepares, in that order.
 */
package bririvio.newlife.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.view.download.AddFragmentActivity;
import stubserver.StubServer;

/** Picture gallery (/gallery/list) -> one picture. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() {
        AppRun.server();
        AppRun.login();
    }

    @Test
    public void pictureOpensAtItsPosition() {
        // PageBFragment starts the gallery with no extras
        DataDownLoadingActivity gallery = Robolectric.buildActivity(DataDownLoadingActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        // The wait returns false on timeout, so the assertion fails here instead of tapping a row
        // that was never loaded.
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getItemCount() >= 6));
        AppRun.tap(AppRun.row(grid, 2));

        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AddFragmentActivity.class.getName(), next.getComponent().getClassName());
        // Adapter positions start at 0 while the picture files start at 1: position 2 maps to
        // gallery-3, and position 6 maps to gallery-7 in the second test.
        assertEquals(2, next.getIntExtra("position", -1));
        assertEquals("http://api.shop-service.example/img/gallery-3.png", next.getStringExtra("picurl"));
        // The request count is taken before the launch, so the later wait only passes once the
        // opened screen itself fetches the picture, not the grid's earlier load.
        int before = StubServer.count("/img/gallery-3.png");
        AppRun.launch(next);
        assertTrue(AppRun.waitFor(() -> StubServer.count("/img/gallery-3.png") > before));
    }

    @Test
    public void everyPictureIsReachedByScrolling() {
        DataDownLoadingActivity gallery = Robolectric.buildActivity(DataDownLoadingActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getItemCount() > 0));
        int shown;
        // Each pass records the count, idles the main looper for 100 ms, scrolls to the last item
        // and lays the grid out so that item is bound, then waits up to 2 s for more items. A pass
        // that adds nothing ends the loop; for example, 6 items, then 7, then a pass with no
        // growth leaves shown at 7.
        do { // to the end of the grid, until no page comes
            shown = grid.getAdapter().getItemCount();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the grid's full-page check
            grid.scrollToPosition(shown - 1);
            AppRun.layout(gallery);
            int before = shown;
            // The result is ignored because the last pass is expected to time out.
            AppRun.waitFor(() -> grid.getAdapter().getItemCount() > before, 2000);
        } while (grid.getAdapter().getItemCount() > shown);
        assertEquals(7, shown); // every seeded picture
        // The last scroll and layout created a holder for position 6, the seventh item, so it can
        // be tapped here.
        AppRun.tap(grid.findViewHolderForAdapterPosition(6).itemView);
        assertEquals("http://api.shop-service.example/img/gallery-7.png", shadowOf(gallery).getNextStartedActivity().getStringExtra("picurl"));
    }
}
