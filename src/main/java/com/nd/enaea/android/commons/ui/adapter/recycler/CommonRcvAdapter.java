/*
 * Rows are matched to AdapterItems through a small registry. getItemViewType asks getItemType for
 * the row's type object and turns it into an int, its index in types. onCreateViewHolder turns
 * that int back into the object for createItem. Each holder keeps its own AdapterItem, set up once
 * at creation, and onBindViewHolder only passes it the row's data.
 */
package com.nd.enaea.android.commons.ui.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.enaea.android.commons.ui.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are AdapterItems: createItem makes one per view holder, for
 * the row type that getItemType gives (one type unless overridden).
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.ItemViewHolder> {

    private List<T> data;
    /**
     * Type objects in first-seen order, compared by equals; it never shrinks, so the int view
     * types stay stable for the adapter's life.
     */
    private final List<Object> types = new ArrayList<>();

    public CommonRcvAdapter(List<T> data) {
        this.data = data;
    }

    @NonNull
    public abstract AdapterItem<T> createItem(Object type);

    /** The row type of an item; equal types share view holders. */
    public Object getItemType(T t) {
        return "";
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(data.get(position));
        int index = types.indexOf(type);
        if (index < 0) {
            types.add(type);
            index = types.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView asks getItemViewType before it creates a holder, so the index is normally
        // present; the empty case falls back to the default type "".
        AdapterItem<T> item = createItem(types.isEmpty() ? "" : types.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.bindViews(view);
        item.setViews();
        return new ItemViewHolder(view, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ((AdapterItem<T>) holder.item).handleData(data.get(position), position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        final AdapterItem<?> item;

        ItemViewHolder(View itemView, AdapterItem<?> item) {
            super(itemView);
            this.item = item;
        }
    }
}
