/*
 * Row holder that caches child views by id, so repeated lookups in the same item view skip
 * findViewById after the first hit.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 简化RecyclerView空间的查找
 */

public class AbsHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the child found under rootView; an id that finds nothing stores null and
     * is searched again on the next call.
     */
    private SparseArray<View> viewCache = new SparseArray();
    private View rootView;

    public AbsHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }


    public <T extends View> T findView(@IdRes int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return (T)view;
    }
}
