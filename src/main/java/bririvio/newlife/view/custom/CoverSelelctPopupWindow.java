/*
 * A full-width bottom popup offering take photo, pick from album, and cancel. Take photo and pick
 * from album both go to the caller's listener, which tells them apart by view id. Cancel only
 * dismisses the popup.
 */
package bririvio.newlife.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import bririvio.newlife.R;

/**
 * 底部弹出的选图方式：拍照、从相册选择、取消。
 * 拍照和相册交给传入的监听（按 view id 区分），取消只关闭弹窗。
 */
public class CoverSelelctPopupWindow extends PopupWindow {
    private View mMenuView;

    public CoverSelelctPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        // The layout is inflated with no parent, so its size is set here with setWidth and
        // setHeight instead of layout parameters.
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popup_cover_select, null);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_animation);
        // Being focusable lets the popup receive key events such as back.
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView takePhoto = (TextView) mMenuView.findViewById(R.id.cover_take_photo);
        TextView pickPhoto = (TextView) mMenuView.findViewById(R.id.cover_pick_photo);
        TextView cancel = (TextView) mMenuView.findViewById(R.id.cover_cancel);
        // One listener serves both choices. It receives the clicked TextView, whose id is
        // cover_take_photo or cover_pick_photo.
        takePhoto.setOnClickListener(itemsOnClick);
        pickPhoto.setOnClickListener(itemsOnClick);
        // Cancel is handled here and never reaches the caller's listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
