package bririvio.newlife.widget.wheel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以文字显示各项的滚轮适配器。子类给出项数 getItemsCount() 和每一项的文字 getItemText(index)；
 * 文字颜色、大小（像素）和对齐方式可以设置。
 */
public abstract class AbstractWheelTextAdapter {

    /**
     * 默认文字颜色
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;

    /**
     * 默认文字大小，单位 sp
     */
    public static final int DEFAULT_TEXT_SIZE = 24;

    protected Context context;

    private int textColor = DEFAULT_TEXT_COLOR;
    private float textSize;
    private int textGravity = Gravity.CENTER;
    private int itemPadding;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE,
                context.getResources().getDisplayMetrics());
        itemPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 项数
     */
    public abstract int getItemsCount();

    /**
     * 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * 第 index 项的视图。convertView 是可以复用的旧视图；index 越界时文字为空。
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (view.getLayoutParams() == null) {
            // 复用的视图再次 setText 时要按布局参数决定是否重新测量
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setGravity(textGravity);
        view.setPadding(0, itemPadding, 0, itemPadding);
        view.setMaxLines(1);
        view.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
        return view;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * @param textSize 像素
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }
}
