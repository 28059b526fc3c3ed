/*
 * Drives the app from its launch screen to the main screen before each test, then follows tiles
 * and pictures into web pages. The first test walks the ENTRIES table row by row on one main
 * screen. For each row it switches tab, waits for the tile and taps it, then checks the started
 * activity and its url extra. It then launches that page, checks what the WebView loaded, fetches
 * the same URL to check the title it serves, and checks the title bar, the right menu icon and,
 * for the banner row, the share intent. The second test goes from a product's details to its goods
 * page and back, twice.
 */
package bririvio.newlife.view.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bririvio.newlife.AppRun;
import bririvio.newlife.R;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.view.main.LaunchActivity;
import bririvio.newlife.view.main.MainActivity;
import bririvio.newlife.view.product.ProductDetailsActivity;

/** The web pages the home, PageA, PageB and My tiles open. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /** tab, tile id (0: the banner's first picture), activity, URL, title ("" : the page's own title). */
    private static final Object[][] ENTRIES = {
            {0, 0, WebActivity.class, "http://h5.brand.example/news/spring", "春季新品上市"},
            {0, R.id.home_layout_gonggao, WebGongGaoActivity.class, "http://h5.brand.example/admin/notice-list?sixcode=100001", "公告列表"},
            {0, R.id.txlb, WebActivity.class, "http://h5.brand.example/admin/l-list?sixcode=100001", "提醒列表"},
            {0, R.id.imageView2, WebActivity.class, "http://e-jxs.brand.example/app/index.php?i=8&c=entry&do=index&m=yhh_video", "新生活播库"},
            {0, R.id.home_layout_lkkkkk, WebActivity.class, "http://e-jxs.brand.example/addons/dzp/ppt.html", "手册"},
            {0, R.id.home_layout_library, WebActivity.class, "http://wx.brand.example/magzine/index.a", "E-图书馆"},
            {0, R.id.home_layout_schedule, WebTxActivity.class, "http://h5.brand.example/home/index?sixcode=100001", "提醒"},
            {0, R.id.home_layout_leaveword, WebYuyueActivity.class, "http://h5.brand.example/admin/yuyue?sixcode=100001", "我的预约"},
            {0, R.id.imageView6, WebActivity.class, "http://e-jxs.brand.example/app/index.php?i=8&c=entry&op=display&do=tweet1&m=yhh_new&dealer_id=100001", "微信推文"},
            {0, R.id.fb_yuyue, WebYuyueActivity.class, "http://vote.example/app/index.php?i=8&c=entry&do=index&m=ewei_vote&dealerid=100001", "投票"},
            {2, R.id.my_invite, WebInviteActivity.class, "http://h5.shop-admin.example/admin/activation?dealer_id=100001", ""},
            {2, R.id.my_shengqing, WebActivity.class, "http://h5.shop-admin.example/admin/is-dianzhang?sixcode=100001", "申请店长"},
    };

    /**
     * Runs before each test, so each one starts from a fresh main screen. The launch screen is
     * built only after server() and login(). The activity it starts is then launched and stored as
     * main; 20000 is passed to AppRun.nextStarted as given.
     */
    @Before
    public void setUp() {
        AppRun.server();
        AppRun.login();
        main = AppRun.launch(AppRun.nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get(), 20000));
    }

    private MainActivity main;

    @Test
    public void eachTileOpensItsPageFromTheStub() throws Exception {
        // All rows run on the same main screen, one after the other; the tab is set first so the
        // row's tile is on the tab being shown.
        for (Object[] e : ENTRIES) {
            ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab((Integer) e[0]);
            int id = (Integer) e[1];
            // A one-element array lets the lambda below hand out the view it finds, since a lambda
            // may only capture effectively final locals.
            View[] tile = new View[1];
            // Tile id 0 stands for the banner's first picture, which bannerPicture gives as null
            // until the pager has built it; the row's URL is the failure message, so a missing
            // tile names its row.
            assertTrue(String.valueOf(e[3]), AppRun.waitFor(() -> (tile[0] = id == 0 ? bannerPicture(main) : main.findViewById(id)) != null));
            AppRun.tap(tile[0]);
            // The tap must start the row's activity class with the row's URL, unchanged, in the
            // url extra.
            Intent next = AppRun.nextStarted(main);
            assertEquals(((Class<?>) e[2]).getName(), next.getComponent().getClassName());
            assertEquals(e[3], next.getStringExtra("url"));

            // The result is held as a WebActivity, so each class in the table's third column is
            // expected to be WebActivity or a subclass of it.
            WebActivity page = AppRun.launch(next);
            WebView web = page.findViewById(R.id.webview);
            assertEquals(e[3], shadowOf(web).getLastLoadedUrl());
            // The page is fetched again over HTTP; its title must be the address without the
            // scheme, with & written as &amp;, e.g. the video row needs
            // <title>e-jxs.brand.example/app/index.php?i=8&amp;c=entry&amp;do=index&amp;m=yhh_video</title>.
            // The body is the failure message.
            String body = fetch((String) e[3]);
            String asked = ((String) e[3]).substring("http://".length());
            assertTrue(body, body.contains("<title>" + asked.replace("&", "&amp;") + "</title>"));
            // the stub page's title reaches the page's chrome client; the bar keeps the caller's title when it gave one
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, asked);
            String title = ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
            // Only the invite row gives "", so its bar shows the fed title, here
            // h5.shop-admin.example/admin/activation?dealer_id=100001; every other row must keep
            // the table's title.
            assertEquals("".equals(e[4]) ? asked : e[4], title);
            // The right menu icon shows only on the banner's page and is gone on every tile's
            // page.
            assertEquals(id == 0 ? View.VISIBLE : View.GONE, page.findViewById(R.id.iv_menu_right).getVisibility());
            if (id == 0) { // the banner's page shares its address
                AppRun.click(page, R.id.iv_menu_right);
                // The started intent carries the share intent under EXTRA_INTENT, as an
                // Intent.createChooser wrapper does, and that inner intent holds the address as
                // EXTRA_TEXT.
                Intent share = AppRun.nextStarted(page).getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(e[3], share.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }

    /**
     * A product's picture opens its goods page; buying there opens the product as the h5 page does,
     * and that product's goods page then just closes on buy.
     */
    @Test
    public void goodsPageBuysThroughItsProductAndClosesWhenOpenedFromIt() {
        // Takes the first stored goods record, so GoodsDetailDb must already hold at least one
        // when this runs; an empty list fails here with an index error.
        GoodsDetailBean.ResultBean bean = new GoodsDetailDb().findAll().get(0);
        // Opens the details screen as a list would, with the bean under the GoodsDetailBean extra.
        Intent fromList = new Intent(main, ProductDetailsActivity.class).putExtra("GoodsDetailBean", bean);
        ProductDetailsActivity details = AppRun.launch(fromList);
        AppRun.click(details, R.id.productdetails_img);
        Intent next = AppRun.nextStarted(details);
        assertEquals("http://h5.shop.example/admin/index?wlm=" + bean.getMaterielid(), next.getStringExtra("url"));
        WebGoodsActivity goods = AppRun.launch(next);
        assertEquals(next.getStringExtra("url"), shadowOf((WebView) goods.findViewById(R.id.webview)).getLastLoadedUrl());
        AppRun.click(goods, R.id.web_goods_buy);
        // Buying on the goods page starts a details screen whose title must be the same record's
        // title, so the product reached through the page is the one the test began with.
        ProductDetailsActivity fromH5 = AppRun.launch(AppRun.nextStarted(goods));
        assertEquals(bean.getTitle(), ((TextView) fromH5.findViewById(R.id.productdetails_title)).getText().toString());
        AppRun.click(fromH5, R.id.productdetails_img);
        // Second round: a goods page opened from a details screen that itself was opened from a
        // goods page.
        WebGoodsActivity again = AppRun.launch(AppRun.nextStarted(fromH5));
        AppRun.click(again, R.id.web_goods_buy);
        assertTrue(again.isFinishing());
        // Buy must finish this page and start nothing, so the stack goes back to fromH5 instead of
        // growing.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Walks from the banner to its first child, taken as the pager, then to the pager's first
     * child. It gives null at any step not built yet, so waitFor can keep asking. With the Banner
     * in stubs, child 0 is the ViewPager added by its constructor, and the pager's children are
     * the adapter's ImageViews.
     */
    private static View bannerPicture(MainActivity main) {
        ViewGroup banner = main.findViewById(R.id.home_banner);
        ViewGroup pager = banner == null ? null : (ViewGroup) banner.getChildAt(0);
        return pager == null || pager.getChildCount() == 0 ? null : pager.getChildAt(0);
    }

    /**
     * Reads the whole answer as UTF-8; try-with-resources closes the stream even when reading
     * fails, and any I/O error propagates and fails the test.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
