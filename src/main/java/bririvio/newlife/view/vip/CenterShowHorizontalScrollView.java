/*
 * Shows ten tabs in a horizontally scrolling row and keeps the selected one centred and
 * highlighted. initTab inflates the tabs into one inner LinearLayout, tags each with its index and
 * takes its title and icon from three parallel arrays. A tap centres that tab and reports it
 * through OnTabClicked. When a drag ends, the tab under the viewport's horizontal centre is
 * centred, restyled and reported through OnScrollChangedListener. Touch handling and selection
 * read children 0 to 8 by index, so initTab must have run, and the row been laid out, before they
 * are used.
 */
package bririvio.newlife.view.vip;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;

public class CenterShowHorizontalScrollView extends HorizontalScrollView {

    /**
     * The only child of the scroll view; its child index equals the tab's position tag and its
     * index into the title and icon arrays.
     */
    private LinearLayout mShowLinear;
    private int scrollX;
    private int size;
    private Context context;
    public OnScrollChangedListener onScrollChangedListener = null;
    public OnTabClicked onTabClicked = null;

    /**
     * 存放位置对象的 list 集合
     */
    private List<ItemWidthRange> ranges = new ArrayList<>();
    private final int middlePadding = 20;
    /**
     * The selected icons, the normal icons and the titles are parallel arrays, ten entries each,
     * one per tab that initTab creates.
     */
    private int[] iconSelectedSrc = new int[]{R.mipmap.icon_dptj_b, R.mipmap.icon_dptj_b, R.mipmap.icon_dptj_b,
            R.mipmap.icon_ygtj_b, R.mipmap.icon_cptj_b, R.mipmap.icon_gksl_b, R.mipmap.icon_zf, R.mipmap.icon_zf,
            R.mipmap.icon_dptj_b, R.mipmap.icon_dptj_b};
    private int[] iconSrc = new int[]{R.mipmap.icon_dptj, R.mipmap.icon_dptj, R.mipmap.icon_dptj,
            R.mipmap.icon_ygtj, R.mipmap.icon_cptj, R.mipmap.icon_gksl, R.mipmap.icon_zf_b, R.mipmap.icon_zf_b,
            R.mipmap.icon_dptj, R.mipmap.icon_dptj};
    private String[] tabTitles = new String[]{"", "", "店铺销售业绩", "店销员销售业绩", "产品销售业绩",
            "订单销售统计", "支付方式统计", "电子购物券统计", "", ""};

    public CenterShowHorizontalScrollView(Context context, AttributeSet set) {
        super(context, set);

        this.context = context;
        mShowLinear = new LinearLayout(context);
        mShowLinear.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layout_linear = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mShowLinear.setGravity(Gravity.CENTER_VERTICAL);
        addView(mShowLinear, layout_linear);

    }

    public void initTab() {
        // Each call appends ten more children; all other code addresses tabs by child index 0 to
        // 9.
        for (int i = 0; i < 10; i++) {
            int position = i;
            // With a null root, the layout's own root layout params are dropped, so the view gets
            // default LinearLayout params when it is added.
            View v = LayoutInflater.from(context).inflate(R.layout.item_statitics_tab, null);
            // Must come before the cast below, because adding the view to mShowLinear is what
            // gives it LinearLayout.LayoutParams.
            addItemView(v, i);

            // 首尾各两个占位tab，不显示
            if (i == 0 | i == 1 | i == 8 | i == 9) {
                v.setVisibility(View.INVISIBLE);
            }

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) v.getLayoutParams();
            layoutParams1.leftMargin = 10;
            layoutParams1.rightMargin = 10;
            layoutParams1.topMargin = 10;
            layoutParams1.bottomMargin = 10;

            TextView text = v.findViewById(R.id.item_statistics_text);
            text.setText(tabTitles[i]);

            ImageView img = v.findViewById(R.id.item_statistics_icon);
            img.setImageResource(iconSrc[i]);

            // The listener captures the copied index, so each tab reports its own position.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClicked(position);
                }
            });
        }
    }


    public void setOnScrollChangedListener(
            OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public void setOnTabClicked(OnTabClicked onTabClicked) {
        this.onTabClicked = onTabClicked;
    }

    /**
     * 选中位置回调接口
     */
    public interface OnScrollChangedListener {
        void onSelectedPosition(int position);
    }

    /**
     * tab点击事件
     */
    public interface OnTabClicked {
        void tabClicked(int position);
    }

    /**
     * 当Item 点击时
     */
    public void onClicked(View v) {
        // The tag is set by addItemView; a view without it is ignored and no scroll or callback
        // happens.
        if (v.getTag(R.id.item_position) != null) {
            int position = (int) v.getTag(R.id.item_position);
            View view = mShowLinear.getChildAt(position);

            int width = view.getWidth();
            int window_width = getWidth();

            setRanges(9);
            // Scrolls so the tab's centre meets the viewport centre: with a viewport 300 wide and
            // a tab 100 wide at left 500, the target is 500 - (150 - 50) = 400, so the visible
            // span 400..700 has centre 550, the tab's centre.
            smoothScrollTo(
                    view.getLeft() - (window_width / 2 - width / 2), 0);
            if (onTabClicked != null) {
                onTabClicked.tabClicked(position);
            }

        }

    }

    public void onClicked(int position) {
        View view = mShowLinear.getChildAt(position);

        int width = view.getWidth();
        int window_width = getWidth();

        setRanges(9);
        smoothScrollTo(
                view.getLeft() - (window_width / 2 - width / 2), 0);
        if (onTabClicked != null) {
            onTabClicked.tabClicked(position);
        }
    }

    /**
     * 将指定位置的item滚动到中间，不触发tab点击回调
     */
    public void onClick(int position) {
        View view = mShowLinear.getChildAt(position);

        int width = view.getWidth();
        int window_width = getWidth();

        setRanges(9);
        smoothScrollTo(
                view.getLeft() - (window_width / 2 - width / 2), 0);
    }

    @Override
    public void fling(int velocityX) {
        // Shrinks the fling velocity a thousandfold, so 4000 px/s becomes 4 and a released drag
        // barely coasts; the ACTION_UP code then decides where it stops.
        super.fling(velocityX / 1000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Let the base class finish the gesture first so the centring scroll below is not
                // replaced by its fling.
                boolean handled = super.onTouchEvent(ev);
                setRanges(9);
                scrollX = getScrollX();
                // Content-space x of the viewport centre: with scrollX 400 and width 300 it is
                // 550, matched against tab bounds in the same space.
                int scrollPosition = scrollX + getWidth() / 2;
                // Needs nine entries in ranges, refreshed just above.
                for (int i = 0; i < 9; i++) {
                    // Both bounds are strict, and neighbouring tabs are 20 px apart because of
                    // their 10 px margins, so a centre on an edge or in a gap matches no tab and
                    // nothing is selected or reported. Index 9 is never tested.
                    if (ranges.get(i).getLeft() < scrollPosition
                            && ranges.get(i).getRight() > scrollPosition) {
                        // 找到中间的那个item，并将位置回调出去
                        onClick(i);
                        setSelectedBackground(i);
                        // 获得了选中item的位置
                        if (onScrollChangedListener != null) {
                            onScrollChangedListener.onSelectedPosition(i);
                        }
                    }
                }

                return handled;
            case MotionEvent.ACTION_MOVE:
                setRanges(9);
                break;
        }
        // ACTION_MOVE, after refreshing ranges, and all other actions get only the default scroll
        // handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
    }

    /**
     * 返回内部的线性布局
     */
    public LinearLayout getLinear() {
        return mShowLinear;
    }

    /**
     * 以这样的方式去将每个tab的view加入到mShowLinear视图
     */
    public void addItemView(View v, int position) {
        // Stored as a boxed Integer under R.id.item_position, which onClicked(View) reads back and
        // unboxes.
        v.setTag(R.id.item_position, Integer.valueOf(position));
        mShowLinear.addView(v);
    }

    /**
     * 记录前 size 个item的左右边界
     */
    public void setRanges(int size) {
        this.size = size;
        ranges.clear();
        // Requires at least size children in mShowLinear, because getChildAt returns null past the
        // end. Bounds are only meaningful after layout.
        for (int i = 0; i < size; i++) {
            ItemWidthRange itemWidthRange = new ItemWidthRange();
            itemWidthRange.setLeft(mShowLinear.getChildAt(i).getLeft());
            itemWidthRange.setRight(mShowLinear.getChildAt(i).getRight());
            ranges.add(i, itemWidthRange);
        }
    }

    public void setSelectedBackground(int clickPosition) {
        // Restyles tabs 0 to 8: the chosen one gets a pinkOrange card, white text and its selected
        // icon, and the rest get a white card, grey text and their normal icon. Tab 9 is left as
        // it is.
        for (int i = 0; i < 9; i++) {
            View tab = getItemView(i);
            CardView cardView = tab.findViewById(R.id.statistics_tab_layout);
            TextView text = tab.findViewById(R.id.item_statistics_text);
            ImageView img = tab.findViewById(R.id.item_statistics_icon);
            if (i == clickPosition) {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.pinkOrange));
                text.setTextColor(Color.WHITE);
                img.setImageResource(iconSelectedSrc[clickPosition]);
            } else {
                cardView.setCardBackgroundColor(Color.WHITE);
                text.setTextColor(Color.parseColor("#cdcdcd"));
                img.setImageResource(iconSrc[i]);
            }
        }
    }

    public View getItemView(int position) {
        return mShowLinear.getChildAt(position);
    }

    /**
     * 封装了个每个item的 left right 数据的对象
     */
    class ItemWidthRange {
        private int left;
        private int right;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }
    }
}
