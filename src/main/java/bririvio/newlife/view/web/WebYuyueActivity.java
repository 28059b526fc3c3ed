package bririvio.newlife.view.web;

/**
 * 我的预约、投票（首页）网页，与 WebActivity 相同：打开 "url"，标题为 "title"
 */
public class WebYuyueActivity extends WebActivity {
}
