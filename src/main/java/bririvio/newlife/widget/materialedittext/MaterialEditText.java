/*
 * Adds no behavior to AppCompatEditText. The three pass-through constructors let layouts inflate
 * it with attributes and default styles as they would the base class.
 */
package bririvio.newlife.widget.materialedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 目标详情页使用的输入框，在布局中声明
 */
public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
