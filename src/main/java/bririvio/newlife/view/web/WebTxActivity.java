package bririvio.newlife.view.web;

/**
 * 提醒（首页）网页，与 WebActivity 相同：打开 "url"，标题为 "title"
 */
public class WebTxActivity extends WebActivity {
}
