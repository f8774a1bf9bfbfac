/*
 * Holds a list of items that a FlowLayout turns into child views, one per item, each built by
 * createView from a layout id and bind step that a subclass supplies. The layout registers a
 * DataChangeListener through setListener, and most list-editing methods call notifyChanged
 * afterwards so the layout can rebuild every view; append edits the list without that call. The
 * list passed to the constructor is stored as given, so edits made to it from outside also change
 * what the adapter shows. ViewHolder2 caches view lookups inside one item view and offers setters
 * that format counts and prices and switch visibility.
 */
package com.nd.enaea.android.edu.study.commune.view.util.CustomFlowLayout;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collection;
import java.util.List;

/**
 * 配合FlowLayout使用的Adapter
 * adapter绑定会create view
 */
public abstract class FlowAdapter<T> {//模版类型的流式布局，适配器设计模式

    /**
     * Callback fired by notifyChanged; FlowLayout installs one that rebuilds all of its child
     * views.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * Holds at most one listener, and a later setListener replaces the earlier one; while it is
     * null, notifyChanged does nothing.
     */
    private DataChangeListener listener;
    public FlowAdapter(List<T> items) {
        this.items = items;
    }

    // ===== 数据操作方法 =====

    // 添加单条
    public void addItem(T item) {
        items.add(item);
        notifyChanged();
    }

    // 批量添加（加载更多）
    public int addItems(List<T> list) {
        items.addAll(list);
        notifyChanged();
        // Returns the size of the added batch, not the new total; e.g. 10 existing items plus a
        // list of 4 returns 4.
        return list.size();
    }

    //添加
    public void addAll(Collection<T> collection) {
        items.addAll(collection);
        notifyChanged();
    }

    // 批量插入到开头
    public void prependItems(List<T> list) {
        // The batch keeps its own order at the front: [a,b] prepended to [c] gives [a,b,c].
        items.addAll(0, list);
        notifyChanged();
    }

    // 刷新（替换）
    public int replaceItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyChanged();
        // The returned count equals the new total, because the old items were dropped before the
        // add.
        return list.size();
    }

    // 清空
    public void clearItems() {
        items.clear();
        notifyChanged();
    }

    // 局部追加（不触发全量刷新）
    public void append(T item) {
        // There is no notifyChanged here, so the new item gets no view until a later notifying
        // call or setAdapter rebuilds the layout.
        items.add(item);
    }

    // 局部插入
    public void prepend(T item) {
        // Shifts later indexes, so the views are rebuilt to keep their positions in step.
        items.add(0, item);
        notifyChanged();
    }

    // 获取数量
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflates the layout chosen by getLayoutId for this item, attaches click and long-click
     * handlers, then lets bindView fill it; attachToRoot is false, so the caller
     * (FlowLayout.setAdapter) adds the view itself.
     */
    public View createView(FlowLayout parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(position, items.get(position)), parent, false);

        // position is captured when the view is built, and the item is read again at click time,
        // so the list must still hold the same item at that index; the full rebuild after each
        // notifying change keeps the two in step.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onItemClick(position, items.get(position));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                onItemLongClick(position, items.get(position));
                // Returning true consumes the long press, so a plain click is not fired after it.
                return true;
            }
        });

        // A fresh holder is made for every view and is not kept by this class.
        bindView(new ViewHolder2(view), position, items.get(position));

        return view;
    }

    /**
     * Asked once per view, so different positions or items may use different layouts.
     */
    public abstract int getLayoutId(int position, T t);

    public abstract void bindView(ViewHolder2 holder, int position, T t);

    public abstract void onItemClick(int position, T t);

    public void onItemLongClick(int position, T t) {
        // 默认不处理长按事件，由子类选择性重写
    }

    // ViewHolder implementation
    public static class ViewHolder2 {
        private View itemView;
        private SparseArray<View> views;

        public ViewHolder2(View itemView) {
            this.itemView = itemView;
            views = new SparseArray<>();
        }

        public String getEditText(int viewId) {
            EditText view = this.findView(viewId);
            String editText = view.getText().toString();
            return editText.trim();
        }

        public String getText(int viewId) {
            TextView view = this.findView(viewId);
            String text = view.getText().toString();
            return text.trim();
        }

        /**
         * Looks the id up under itemView and caches the found view by id; the unchecked cast means
         * a wrong target type fails with a ClassCastException at the caller's assignment.
         */
        public <T extends View> T findView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * Gives an empty string for null and toString otherwise, so setTextSafe never hands null
         * to setText.
         */
        public String toSafeString(Object obj) {
            return obj == null ? "" : obj.toString();
        }

        public void setBackgroundRes(int viewId, int resId) {
            View view = this.findView(viewId);
            view.setBackgroundResource(resId);
        }

        public void setCount(int viewId, int count) {
            TextView view = this.findView(viewId);
            // Prefixes "x", e.g. a count of 3 shows "x3".
            view.setText("x" + count);
        }

        public void setCountString(int viewId, String countString) {
            TextView view = this.findView(viewId);
            view.setText("x" + countString);
        }

        public void setBitmap(int viewId, Bitmap bitmap) {
            ImageView view = this.findView(viewId);
            view.setImageBitmap(bitmap);
        }

        public void setImageRes(int viewId, int resId) {
            ImageView view = this.findView(viewId);
            view.setImageResource(resId);
        }

        /**
         * Returns the holder so calls can be chained, unlike gone and visible.
         */
        public ViewHolder2 invisible(int viewId) {
            this.findView(viewId).setVisibility(View.INVISIBLE);
            return this;// 为了链式调用
        }

        public void setClickListener(int viewId, View.OnClickListener listener) {
            this.findView(viewId).setOnClickListener(listener);
        }

        public void setLongClickListener(int viewId, View.OnLongClickListener listener) {
            this.findView(viewId).setOnLongClickListener(listener);
        }

        public void setPriceFloat(int viewId, float price) {
            TextView view = this.findView(viewId);
            // Float concatenation always shows a decimal part, e.g. 10f shows "¥10.0" and 9.5f
            // shows "¥9.5".
            view.setText("¥" + price);
        }

        public void setPriceInt(int viewId, int price) {
            TextView view = this.findView(viewId);
            view.setText("¥" + price);
        }

        public void setPriceString(int viewId, String price) {
            TextView view = this.findView(viewId);
            view.setText("¥" + price);
        }

        public void setProgress(int viewId, int progress) {
            ProgressBar bar = this.findView(viewId);
            bar.setProgress(progress);
        }

        public void setValueText(int viewId, int progress) {
            TextView view = this.findView(viewId);
            // The int is boxed before toSafeString, so it is never null and shows in decimal, e.g.
            // 42 becomes "42".
            view.setText(String.valueOf(toSafeString(progress)));
        }

        public void setTextSafe(int viewId, String text) {
            TextView view = this.findView(viewId);
            view.setText(toSafeString(text));
        }

        public void setTextColor(int viewId, int color) {
            TextView view = this.findView(viewId);
            view.setTextColor(color);
        }

        /**
         * GONE gives up the view's space in the item layout, while invisible keeps it.
         */
        public void gone(int viewId) {
            this.findView(viewId).setVisibility(View.GONE);
        }

        public void visible(int viewId) {
            this.findView(viewId).setVisibility(View.VISIBLE);
        }

        public ViewHolder2 visibleChain(int viewId) {
            View view = this.findView(viewId);
            view.setVisibility(View.VISIBLE);
            return this;
        }
    }

    /**
     * The add, remove and clear methods change this list in place, so it must be a mutable list.
     */
    private List<T> items;

    public void setListener(DataChangeListener listener) {
        this.listener = listener;
    }

    public void notifyChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public void removeItem(int position) {
        // The int argument selects removal by index, shifting later items down; an index outside
        // 0..size-1 throws.
        items.remove(position);
        notifyChanged(); // 通知刷新
    }
}
