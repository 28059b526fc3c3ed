package bririvio.newlife.view.web;

/**
 * 邀请激活（我的-邀请）网页，与 WebActivity 相同：打开 "url"，标题为 "title"
 */
public class WebInviteActivity extends WebActivity {
}
