/*
 * Robolectric tests of the event screens, run against the stub server: the event list with its
 * paging and search, the detail screen, and the data upload screen that the detail's upload button
 * opens. Each test builds its first activity directly, then launches the intents that screen
 * started through AppRun.launch, much as the system would. Server answers arrive asynchronously,
 * so each step polls with AppRun.waitFor before it asserts. Where a screen's result alone cannot
 * show that its request went out, the test reads StubServer.count for the path first and waits for
 * the count to rise.
 */
package bririvio.newlife.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import stubserver.StubServer;

/** Events: list -> detail -> data upload (ZnEvent/*, NewApi/upImg). */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Runs before every test, so each test starts with the stub server up and AppRun.login already
     * done, in that order.
     */
    @Before
    public void setUp() {
        AppRun.server();
        AppRun.login();
    }

    @Test
    public void eventDetailOpensFromTheList() {
        // PageBFragment starts the list with no extras
        ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_list);
        // The first page holds 10 rows; the result of this wait is not asserted, so a page that
        // never loads shows up as a failed tap or assertion below.
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Row 1 is the second row, and the assertion expects it to carry the event id "2" as a
        // string extra.
        AppRun.tap(AppRun.row(rows, 1));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("id"));

        // The detail screen's title is filled only once the server answers, so the title check
        // waits rather than reading at once.
        ActivityDetailActivity detail = AppRun.launch(next);
        TextView title = detail.findViewById(R.id.activity_detail_title);
        assertTrue(AppRun.waitFor(() -> "会员积分兑换周".equals(title.getText().toString())));
    }

    @Test
    public void searchAfterLoadMoreShowsTheHitsAsTheRows() {
        ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_list);
        AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Gives the list a size (720 by 400 px), so that scrolling can reach its last rows and
        // bind them.
        rows.layout(0, 0, 720, 400);
        rows.scrollBy(0, 100000); // to the end: page 2 loads
        // Binding the last rows asks for page 2, which adds one row: 10 becomes 11.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 11));

        TextView search = list.findViewById(R.id.activity_search_et);
        search.setText("讲座");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search hits replace the 11 loaded rows rather than being appended to them, so the
        // count drops to 2.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        assertEquals("健康生活讲座", ((TextView) AppRun.row(rows, 0).findViewById(R.id.activity_title)).getText().toString());
        assertEquals("冬季养生讲座", ((TextView) AppRun.row(rows, 1).findViewById(R.id.activity_title)).getText().toString());
    }

    @Test
    public void uploadShowsInThatEventsUploads() throws Exception {
        // Read before the screen opens, so the wait below can tell when this screen's own list
        // request has been made.
        int loads = StubServer.count("loadmyupload");
        DataUploadActivity upload = openUpload("1");
        AppRun.waitFor(() -> StubServer.count("loadmyupload") > loads);

        AppRun.click(upload, R.id.data_upload_add);
        Intent pick = shadowOf(upload).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".png");
        // The file only has to exist and begin with the PNG signature bytes for the upload to go
        // ahead.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Hands the picked photo back as ImagePicker's result: its result code, with the items
        // list under its result extra.
        shadowOf(upload).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        AppRun.waitFor(() -> false, 350); // xUtils drops a second click within 300 ms
        AppRun.click(upload, R.id.data_upload_submit);
        assertTrue(AppRun.waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast())));

        // a fresh screen for the same event lists it from the server; another event does not
        RecyclerView again = openUpload("1").findViewById(R.id.data_upload_list);
        // A new screen for event 1 shows the single upload from the server.
        assertTrue(AppRun.waitFor(() -> again.getAdapter().getItemCount() == 1));
        int before = StubServer.count("loadmyupload");
        RecyclerView other = openUpload("2").findViewById(R.id.data_upload_list);
        AppRun.waitFor(() -> StubServer.count("loadmyupload") > before);
        // The count rises when event 2's request is made, possibly before its answer is shown; the
        // extra 300 ms keeps a zero count from being read too early.
        AppRun.waitFor(() -> false, 300);
        assertEquals(0, other.getAdapter().getItemCount());
    }

    @Test
    public void endedEventRefusesUpload() {
        // Event 3 has already ended, so its upload button refuses.
        ActivityDetailActivity detail = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class).putExtra("id", "3"));
        TextView date = detail.findViewById(R.id.activity_detail_date);
        // The date shows "~" only once the detail has loaded, so the tap below meets a loaded
        // screen.
        assertTrue(AppRun.waitFor(() -> date.getText().toString().contains("~")));
        AppRun.click(detail, R.id.activity_detail_upload_btn);
        assertEquals("该活动已经结束！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void uploadTappedBeforeTheDetailLoadsDoesNothing() {
        // created only: setup() would already handle the detail's answer
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent().putExtra("id", "1")).create().get();
        // The layout's placeholder text, which shows that no answer has arrived yet.
        assertEquals("活动时间", AppRun.text(detail, R.id.activity_detail_date)); // not loaded yet
        AppRun.click(detail, R.id.activity_detail_upload_btn);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The upload screen as ActivityDetailActivity's upload button opens it. */
    private static DataUploadActivity openUpload(String id) {
        // The date wait matters here: as uploadTappedBeforeTheDetailLoadsDoesNothing shows, an
        // early tap starts nothing, and the launch below would get a null intent.
        ActivityDetailActivity detail = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class).putExtra("id", id));
        TextView date = detail.findViewById(R.id.activity_detail_date);
        assertTrue(AppRun.waitFor(() -> date.getText().toString().contains("~")));
        AppRun.click(detail, R.id.activity_detail_upload_btn);
        return AppRun.launch(shadowOf(detail).getNextStartedActivity());
    }
}
