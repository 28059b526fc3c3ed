package com.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项控件缓存：按 id 缓存 itemView 里找到的控件，对象本身存在 itemView 的 tag 里
 */
public class BaseViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private BaseViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /**
     * 取 view 上已有的 holder，没有则新建
     */
    public static BaseViewHolder getViewHolder(View view) {
        Object tag = view.getTag();
        if (tag instanceof BaseViewHolder) {
            return (BaseViewHolder) tag;
        }
        return new BaseViewHolder(view);
    }

    /**
     * 按 id 取控件，第一次查找后缓存
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
