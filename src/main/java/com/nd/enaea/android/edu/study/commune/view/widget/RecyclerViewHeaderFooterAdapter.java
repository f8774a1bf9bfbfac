/*
 * Wraps an inner adapter and puts header views before its items and footer views after them, all
 * in one list of positions. With H headers, N inner items and F footers, positions 0..H-1 are
 * headers, H..H+N-1 are inner items, and H+N..H+N+F-1 are footers. Header and footer views are
 * hosted inside a FrameLayout holder and moved into it each time they are bound. The layout
 * manager given to the constructor is set up once. A grid gets a span lookup that makes headers
 * and footers as wide as the grid. A staggered grid gets full-span layout params when a header or
 * footer is bound.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter {

    //原始adpater
    public interface InnerAdapter<T extends RecyclerView.ViewHolder> {
        int getInnerCount();

        Object getItem(int position);

        int getItemViewType(int position);

        void onBindInnerViewHolder(T holder, int position);

        T onCreateInnerViewHolder(ViewGroup parent, int viewType);
    }

    public final static int LAYOUT_OTHER = 0;
    public final static int LAYOUT_LINEAR = 1;
    public final static int LAYOUT_GRID = 2;
    public final static int LAYOUT_STAGGERED = 3;

    //headerView & footerView 占用ViewType从7898开始
    public final static int HEADER_VIEW_TYPE = 7898;
    public final static int FOOTER_VIEW_TYPE = 7899;

    private RecyclerView.LayoutManager layoutManager;
    private InnerAdapter innerAdapter;
    private List<View> headerViews;
    private List<View> footerViews;
    /**
     * Set once by configureLayoutManager; bindHeaderFooterView reads it to make headers and
     * footers full span in a staggered grid.
     */
    private int layoutType;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager manager, InnerAdapter adapter) {
        headerViews = new ArrayList<View>();
        footerViews = new ArrayList<View>();
        configureLayoutManager(manager);
        this.innerAdapter = adapter;
    }

    private void configureLayoutManager(RecyclerView.LayoutManager manager) {
        this.layoutManager = manager;
        if (manager instanceof GridLayoutManager) {
            layoutType = LAYOUT_GRID;
            ((GridLayoutManager) manager).setSpanSizeLookup(spanSizeLookup);
        } else if (manager instanceof LinearLayoutManager) {
            layoutType = LAYOUT_LINEAR;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            layoutType = LAYOUT_STAGGERED;
            ((StaggeredGridLayoutManager) manager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        } else {
            layoutType = LAYOUT_OTHER;
        }
    }

    /**
     * Field initializers run before the constructor body, so this lookup already exists when
     * configureLayoutManager installs it on a GridLayoutManager.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getSpanSizeForPosition(position);
        }
    };

    /**
     * Linear and other managers count as one span, so headers and footers there report a span size
     * of 1.
     */
    private int getSpanCount() {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    /**
     * With 2 headers and 5 inner items, positions 7 and above are footers.
     */
    private boolean isFooterPosition(int position) {
        return position >= headerViews.size() + innerAdapter.getInnerCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < headerViews.size();
    }

    private void bindHeaderFooterView(HeaderFooterViewHolder holder, View headerFooter) {

        // Without full span, a header in a staggered grid would fill only one column.
        if (layoutType == LAYOUT_STAGGERED) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        }


        // A View can have only one parent, so it is detached first; otherwise addView would throw.
        if (headerFooter.getParent() != null) {
            //当面对同时增加相同外观的item时，需要将他们从父容器中删除掉，否则会出现addView失败的问题
            ((ViewGroup) headerFooter.getParent()).removeView(headerFooter);
        }

        //当同一个recyclerView因配置变化或采用viewpager而执行adapter的notifyDataSetChanged，
        // 绑定的viewholder不变，但在绑定前先前被添加的view还存在，需要移除
        holder.container.removeAllViews();
        holder.container.addView(headerFooter);
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getInnerCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return HEADER_VIEW_TYPE;
        }
        if (isFooterPosition(position)) {
            return FOOTER_VIEW_TYPE;
        }

        // Inner item types are checked on every call, so a clash shows up as an
        // IllegalArgumentException while the list is being laid out.
        int type = innerAdapter.getItemViewType(position - headerViews.size());
        if (type == HEADER_VIEW_TYPE || type == FOOTER_VIEW_TYPE) {
            throw new IllegalArgumentException("Item type cannot equal " + HEADER_VIEW_TYPE + " or " + FOOTER_VIEW_TYPE + "");
        }
        return type;
    }

    public void addFooterView(View footer) {
        if (!footerViews.contains(footer)) {
            footerViews.add(footer);
            // After adding, the new footer sits at the last position, H+N+F-1. Adding a view that
            // is already present does nothing.
            notifyItemInserted(headerViews.size() + innerAdapter.getInnerCount() + footerViews.size() - 1);
        }
    }

    public void addHeaderView(View header) {
        if (!headerViews.contains(header)) {
            headerViews.add(header);
            // The new header goes at position H-1, which pushes all inner items and footers down
            // by one.
            notifyItemInserted(headerViews.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (isHeaderPosition(position)) {
            View header = headerViews.get(position);
            bindHeaderFooterView((HeaderFooterViewHolder) viewHolder, header);
        } else if (isFooterPosition(position)) {
            // With 2 headers and 5 inner items, position 8 maps to footer index 8-5-2 = 1.
            View footer = footerViews.get(position - innerAdapter.getInnerCount() - headerViews.size());
            bindHeaderFooterView((HeaderFooterViewHolder) viewHolder, footer);
        } else {
            innerAdapter.onBindInnerViewHolder(viewHolder, position - headerViews.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        // Headers and footers share one empty FrameLayout holder type; the real view is attached
        // later in bindHeaderFooterView.
        if (type == HEADER_VIEW_TYPE || type == FOOTER_VIEW_TYPE) {
            FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderFooterViewHolder(frameLayout);
        }else {
            return innerAdapter.onCreateInnerViewHolder(viewGroup, type);
        }

    }

    /**
     * 获取已添加的header的数量
     */
    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * @return 获取已添加的footer的数量
     */
    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * Headers and footers take the full span count. An inner item takes the span size from its
     * SpanSizeProvider, or 1 if it has none. For example, in a 3-span grid a header returns 3.
     */
    public int getSpanSizeForPosition(int position) {
        if ((isHeaderPosition(position) || isFooterPosition(position))) {
            return getSpanCount();
        } else {
            if (innerAdapter.getItem(position - headerViews.size()) instanceof SpanSizeProvider) {
                return ((SpanSizeProvider) innerAdapter.getItem(position - headerViews.size())).getSpanSize();
            }else {
                return 1;
            }
        }
    }

    public int getInnerItemCount() {
        return innerAdapter.getInnerCount();
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void removeFooterView(View footer) {
        if (footerViews.contains(footer)) {
            notifyItemRemoved(headerViews.size() + innerAdapter.getInnerCount() + footerViews.indexOf(footer));
            footerViews.remove(footer);
        }
    }

    public void removeHeaderView(View header) {
        if (headerViews.contains(header)) {
            notifyItemRemoved(headerViews.indexOf(header));
            headerViews.remove(header);
        }
    }

    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
            this.container = (FrameLayout) itemView;
        }
    }

    /**
     * Items from InnerAdapter.getItem can implement this to set their own width in grid spans.
     */
    public interface SpanSizeProvider {
        public int getSpanSize();
    }

}
