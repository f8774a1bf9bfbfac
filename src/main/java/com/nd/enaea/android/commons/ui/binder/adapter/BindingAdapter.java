/*
 * Adapts a List to a BaseAdapter by handing each row's layout and data binding to an ItemBinder
 * that the subclass builds in createBinder. getItemViewType maps each item's key from
 * getViewTypeKey to a small index through a ViewTypeRegistry, so a recycled row comes back to a
 * row of the same kind. getView inflates and sets up a binder only for a new row, keeps it in the
 * row's tag, and binds the current item on every call.
 */
package com.nd.enaea.android.commons.ui.binder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.nd.enaea.android.R;
import com.nd.enaea.android.commons.ui.binder.ItemBinder;
import com.nd.enaea.android.commons.ui.binder.types.ViewTypeRegistry;

import java.util.List;

/**
 * 界面数据绑定 adapter
 *
 * @param <T> 与adapter绑定的数据类型
 */
public abstract class BindingAdapter<T> extends BaseAdapter {

    private final boolean stableIds;
    private List<T> items;
    private LayoutInflater inflater;
    private ViewTypeRegistry typeRegistry = new ViewTypeRegistry();
    private int viewTypeCount;
    private Object currentItem;

    protected BindingAdapter(@NonNull List<T> items) {
        this(items, 1);
    }

    /**
     * viewTypeCount must be at least the number of distinct keys getViewTypeKey returns, because
     * the registry hands out indices 0, 1, 2 in first-seen order and a ListView rejects a type at
     * or above getViewTypeCount.
     */
    protected BindingAdapter(@NonNull List<T> items, int viewTypeCount) {
        this.stableIds = false;
        this.items = items;
        this.viewTypeCount = viewTypeCount;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    public abstract ItemBinder<T> createBinder(Object o);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @Deprecated
    public int getItemViewType(int position) {
        this.currentItem = getViewTypeKey(items.get(position));
        return typeRegistry.getTypeIndex(currentItem);
    }

    /**
     * The default null key puts every item in type 0, which suits the one-type constructor; mixed
     * rows need this override and a matching count.
     */
    public Object getViewTypeKey(T object) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        ItemBinder<T> strategy;
        View root;
        // A new row gets its binder from the item's key and is inflated without being attached to
        // parent, and initView runs before onViewCreated. A recycled row reuses the binder stored
        // in its tag, which fits because rows are recycled only within the same view type.
        if (convertView == null) {
            strategy = createBinder(getViewTypeKey(items.get(position)));
            root = inflater.inflate(strategy.getLayoutId(), parent, false);

            root.setTag(R.id.tag_item, strategy);

            strategy.initView(root);
            strategy.onViewCreated();
        } else {
            root = convertView;
            strategy = (ItemBinder<T>) root.getTag(R.id.tag_item);
        }

        strategy.bind(items.get(position), position);
        return root;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }
}
