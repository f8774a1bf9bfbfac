/*
 * Base RecyclerView adapter over a list of items. RecyclerView calls onCreateViewHolder, which
 * inflates the layout chosen by getLayoutId and passes it to createHolder. onBindViewHolder then
 * routes each position to bindItem, or to bindPayload for partial updates. Subclasses supply those
 * hooks plus setData.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.common.AbsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用于封装RecyclerView
 */

public abstract class AbsRVAdapter<T, Holder extends AbsHolder> extends RecyclerView.Adapter<Holder> {

    protected Context context;
    /**
     * Holder most recently returned by onCreateViewHolder; overwritten on every creation.
     */
    Holder lastHolder;
    protected List<T> items = new ArrayList();
    protected String simpleName;


    @Override
    public int getItemCount() {
        return items.size();
    }

    public AbsRVAdapter(Context context, List<T> items) {
        // The caller's list becomes the backing list and replaces the empty default, so a null
        // list makes getItemCount throw.
        this.items = items;
        this.context = context;
        // Last dot-separated segment of the runtime class name; for example, a.b.MyAdapter gives
        // MyAdapter.
        String[] lines = getClass().getName().split("\\.");
        simpleName = lines[lines.length - 1];
    }

    public Context getContext() {
        return context;
    }



    public abstract void setData(List<AbsEntity> list);

    public void onBindViewHolder(final Holder holder, int position) {
        bindItem(holder, position, items.get(position));
    }

    public void onBindViewHolder(final Holder holder, int position, List<Object> list) {
        // No payload means a full rebind; any payload goes to bindPayload, which does nothing
        // unless a subclass overrides it.
        if (list == null || list.isEmpty()) {
            bindItem(holder, position, items.get(position));
        } else {
            bindPayload(holder, position, items.get(position), list);
        }
    }

    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        this.lastHolder = createHolder(LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutId(viewType), viewGroup, false), viewType);
        return this.lastHolder;
    }

    protected abstract Holder createHolder(View view, int viewType);

    protected abstract void bindItem(Holder viewHolder, int position, T item);

    protected void bindPayload(Holder viewHolder, int position, T item, List<Object> payloads) {
    }

    protected abstract int getLayoutId(int viewType);

}
