/*
 * Changes the title bar of the activity that was current when the tool was built. Each method
 * looks up a view of that activity by its id name through BaseView.gainResId, then sets its text,
 * gravity, visibility, background or click handler. The target activity is fixed in the
 * constructor, so a tool must be created once that activity is current and its layout holds the
 * ids each called method uses: ll_title, tv_title, iv_back, btn_done, iv_menu or
 * title_buttom_line.
 */
package bririvio.newlife.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import bririvio.newlife.globaldata.MApplication;
import bririvio.newlife.view.custom.BaseView;

public class TitleBarTool {
	/**
	 * Set only in the constructor, so later calls never re-read the current activity, even after
	 * another one comes to the front.
	 */
	Activity act = null;
	private MApplication mApplication = null;

	public TitleBarTool() {
		mApplication = MApplication.gainContext();
		act = ToolApp.getAppManager().currentActivity();
	}
	
	/**
	 * 隐藏标题栏
	 */
	public void hiddeTitleBar() {
		View view_title_bar = act.findViewById(BaseView.gainResId(mApplication, "id", "ll_title"));
		// Only this method checks for a missing view; the others throw NullPointerException when
		// their id is absent from the layout.
		if(view_title_bar == null)
			return;
		view_title_bar.setVisibility(View.GONE);
	}

	/**
	 * 设置标题
	 * @param title
	 */
	public void setWindowTitle(String title) {
		// The default alignment is left and vertically centred.
		setWindowTitle(title, Gravity.CENTER_VERTICAL | Gravity.LEFT);
	}

	/**
	 * 设置标题和标题对齐方式
	 * @param title
	 * @param gravity
	 */
	public void setWindowTitle(String title, int gravity) {
		TextView textView = (TextView) act.findViewById(BaseView.gainResId(mApplication, "id", "tv_title"));
		textView.setGravity(gravity);
		textView.setText(title);
	}

	public void setButtomLine(int visible){
		// visible takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
		act.findViewById(BaseView.gainResId(mApplication, "id", "title_buttom_line")).setVisibility(visible);
	}

	/**
	 * 设置标题栏颜色
	 * @param color
	 */
	public void setTitleBarBgColor(String color) {
		if(TextUtils.isEmpty(color))
			return;
		// Color.parseColor accepts forms such as "#FF8800" or "#80FF8800" and throws
		// IllegalArgumentException on an unknown string; a null or empty string leaves the
		// background unchanged.
		setTitleBarBgColor(Color.parseColor(color));
	}

	/**
	 * 设置标题栏颜色
	 * @param color
	 */
	public void setTitleBarBgColor(int color) {
		act.findViewById(BaseView.gainResId(mApplication, "id", "ll_title")).setBackgroundColor(color);
	}

	/**
	 * 设置标题栏颜色
	 * @param id
	 */
	public void setTitleBgWithResColor(int id) {
		act.findViewById(BaseView.gainResId(mApplication, "id", "ll_title")).setBackgroundResource(id);
	}

	/**
	 * 设置标题栏背景图
	 * @param bgName
	 *            在 res/drawable目录下 的 bg 图片名称
	 */
	public void setTitleBarBg(String bgName) {
		if (TextUtils.isEmpty(bgName)) {
			return;
		}
		// A null or empty name returns early, so no drawable lookup is attempted and the current
		// background stays.
		setTitleBarBg(BaseView.gainResId(mApplication, "drawable", bgName));
	}


	/**
	 * 设置标题栏背景图
	 * @param resId
	 */
	public void setTitleBarBg(int resId) {
		act.findViewById(BaseView.gainResId(mApplication, "id", "ll_title")).setBackgroundResource(resId);
	}
	
	/**
	 * 初始化返回标题栏
	 */
	public void initBackTitleBar(String windowTitle, int windowTitleGravity) {
		TextView textView = (TextView) act.findViewById(BaseView.gainResId(mApplication, "id", "tv_title"));
		textView.setText(windowTitle);
		textView.setGravity(windowTitleGravity);
		
        View backView = act.findViewById(BaseView.gainResId(mApplication, "id", "iv_back"));
        // Makes the back button visible and has its click finish the activity captured in the
        // constructor.
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				act.finish();
			}
		});
	}
	
	/**
	 * 返回标题根容器
	 */
	public ViewGroup gainTitleBarVG() {
		return (ViewGroup) act.findViewById(BaseView.gainResId(mApplication, "id", "ll_title"));
	}
	
	/**
	 * 显示titlebar 右边 完成按钮
	 */
	public void initRightDoneBtn(String text, View.OnClickListener listener) {
		Button btn_done = (Button) act.findViewById(BaseView.gainResId(mApplication, "id", "btn_done"));
		btn_done.setVisibility(View.VISIBLE);
		btn_done.setText(text);
		// A null listener keeps any listener set earlier on the button.
		if(listener != null)
			btn_done.setOnClickListener(listener);
	}
	
	/**
	 * 隐藏titlebar 右边 完成按钮
	 */
	public void hiddenRightDoneBtn() {
		hiddenRightDoneBtn(View.GONE);
	}
	
	/**
	 * 设置隐藏titlebar 右边 完成按钮
	 */
	public void hiddenRightDoneBtn(int hiddenType) {
		Button btn_done = (Button) act.findViewById(BaseView.gainResId(mApplication, "id", "btn_done"));
		// hiddenType accepts any View visibility value, so passing View.VISIBLE shows the button
		// again.
		btn_done.setVisibility(hiddenType);
	}
	
	/**
	 * 隐藏titlebar 左边 返回按钮
	 */
	public void hiddenLeftBackBtn() {
		hiddenLeftBackBtn(View.GONE);
	}
	
	/**
	 * 设置隐藏titlebar 左边 返回按钮
	 */
	public void hiddenLeftBackBtn(int hiddenType) {
		((ImageButton) act.findViewById(BaseView.gainResId(mApplication, "id", "iv_back"))).setVisibility(hiddenType);
	}
	
	/**
	 * 隐藏titlebar 左边 菜单按钮
	 */
	public void hiddenLeftMenuBtn() {
		// View.GONE also removes the menu button's space from the bar.
		hiddenLeftMenuBtn(View.GONE);
	}
	
	/**
	 * 设置隐藏titlebar 左边 菜单按钮
	 */
	public void hiddenLeftMenuBtn(int hiddenType) {
		((ImageButton) act.findViewById(BaseView.gainResId(mApplication, "id", "iv_menu"))).setVisibility(hiddenType);
	}
}
