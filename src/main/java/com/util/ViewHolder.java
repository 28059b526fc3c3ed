/*
 * RecyclerView holder that obtains a BaseViewHolder for its item view once, at construction, and
 * returns it from getViewHolder.
 */
package com.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * viewHolder基类
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private BaseViewHolder viewHolder;

    public ViewHolder(View itemView) {
        super(itemView);
        viewHolder = BaseViewHolder.getViewHolder(itemView);
    }

    public BaseViewHolder getViewHolder() {
        return viewHolder;
    }
}
