/*
 * Small popup menu with three rows, clearShopping, baoliu and quxiao. All three are wired to the
 * single listener the caller passes in, which has to tell them apart by view id. The window is
 * sized to a fixed width and its content height, uses a rounded background and is focusable.
 */
package bririvio.newlife.view.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import bririvio.newlife.R;

import org.xutils.x;

public class OperationPopupWindow extends PopupWindow {
    LinearLayout popup_order_main;
    private static final String TAG = "SelectCarCityPopupWindow";
    private View mMenuView;
    LayoutInflater inflater;
    private View.OnClickListener itemsOnClick;

    public OperationPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        this.itemsOnClick = itemsOnClick;
        // Inflating from the application context returned by x.app() means the layout takes the
        // application theme, not the theme of the passed context.
        this.inflater = LayoutInflater.from(x.app());//第三方
        mMenuView = inflater.inflate(R.layout.popup_shopping, null);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_100));
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AffirmpswDialog);
        // Focusable lets the popup receive key events such as back while it is shown.
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radius_bg));
        initData();
    }

    private void initData() {
        LinearLayout clearShopping, baoliu, quxiao;
        clearShopping = (LinearLayout) mMenuView.findViewById(R.id.clearShopping);
        baoliu = (LinearLayout) mMenuView.findViewById(R.id.baoliu);
        quxiao = (LinearLayout) mMenuView.findViewById(R.id.quxiao);
        clearShopping.setOnClickListener(itemsOnClick);
        baoliu.setOnClickListener(itemsOnClick);
        // The popup does not dismiss itself on these clicks; the caller's listener has to do that.
        quxiao.setOnClickListener(itemsOnClick);
    }
}
