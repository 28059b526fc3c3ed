package bririvio.newlife.view.web;

/**
 * 公告列表（首页公告）网页，与 WebActivity 相同：打开 "url"，标题为 "title"
 */
public class WebGongGaoActivity extends WebActivity {
}
