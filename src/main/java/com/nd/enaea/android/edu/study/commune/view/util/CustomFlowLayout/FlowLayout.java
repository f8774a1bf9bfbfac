/*
 * Lays out its children left to right, wrapping into rows, and widens the children of every row
 * except the last so those rows fill the available width. onMeasure measures each child and groups
 * the children into FlowRow objects in rows, and onLayout walks that same list to place them, so
 * it relies on onMeasure having run for the current children. Children come from a FlowAdapter:
 * setAdapter removes all views and adds one per item, and the listener it installs calls
 * setAdapter again whenever the adapter reports a change.
 */
package com.nd.enaea.android.edu.study.commune.view.util.CustomFlowLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.enaea.android.edu.study.commune.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {//流式布局


    /**
     * Gap in pixels between neighbours in a row and between rows.
     */
    private float horizontalSpacing;
    private float verticalSpacing;
    /**
     * Filled on every onMeasure and read by onLayout.
     */
    private List<FlowRow> rows = new ArrayList<>();
    private FlowRow currentRow;
    private FlowAdapter adapter;
    private int availableWidth;

    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * The spacing is set after the delegated constructor, so it overrides the values read from
     * attributes.
     */
    public FlowLayout(Context context, float horizontalSpacing, float verticalSpacing) {
        this(context, null);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFlowLayout);
        // getDimension returns pixels and falls back to 5 when the attribute is absent.
        horizontalSpacing = typedArray.getDimension(1, 5);
        verticalSpacing = typedArray.getDimension(0, 5);
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {//override方法 layout自己和自己的子View
        // Rows start at the padding corner; the l, t, r, b bounds are not used because children
        // are placed relative to this view.
        int left = getPaddingLeft();
        int top = getPaddingTop();

        for (int i = 0; i < rows.size(); i++) {
            FlowRow row = rows.get(i);//获取每行信息，layout所有子View
            row.layoutChildren(top, left);
            top = top + row.rowHeight;
            // Spacing goes only between rows, so n rows add n-1 gaps, matching the height computed
            // in onMeasure.
            if (i != rows.size() - 1) {
                top = (int) (top + verticalSpacing);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//测量自己大小和所有子View
        // Cleared so a second measure pass does not stack new rows onto the previous ones.
        rows.clear();
        currentRow = null;

        //关键是测量ViewGroup自己的大小
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width left for rows, e.g. a spec of 300 with padding 10 on each side gives 280.
        int sizeWidth = width - getPaddingLeft() - getPaddingRight();//减去PaddingLeft_及 PaddingRight

        availableWidth = sizeWidth;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            //measure完所有的child
            View childView = getChildAt(i);
            // The child must be measured before canFit and add read its measured size.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            if (currentRow == null) {//若currentRow为空，initiate一个新的，其实可以当成每一行的数据盒子
                currentRow = new FlowRow(sizeWidth, horizontalSpacing);
                // Each branch marks the row that receives the final child as last, so only that
                // row is left unstretched in layoutChildren.
                if (i == count - 1) {//特殊情况 只有一个
                    currentRow.setLast(true);
                }
                currentRow.add(childView);//fill
                rows.add(currentRow);//放到rows中
            } else {
                // Trace with width 280 and spacing 5, for three 100px children: the first row
                // reaches 205 after two children, then the third fails because 100 > 75 - 5, so it
                // opens a second row.
                if (currentRow.canFit(childView)) {//若目前行buff能装得下 则放到行buff
                    currentRow.add(childView);//fill
                    if(i == count -1) {
                        currentRow.setLast(true);
                    }
                } else {
                    currentRow = new FlowRow(sizeWidth, horizontalSpacing);//创建 下一行
                    currentRow.add(childView);//fill
                    if (i == count - 1) {//特殊情况，最后一个了，仅一个View
                        currentRow.setLast(true);
                    }
                    rows.add(currentRow);//放到rows中
                }
            }
        }

        int curHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < rows.size(); i++) {
            curHeight = curHeight + rows.get(i).rowHeight;
        }

        // E.g. two rows of height 40 with no padding and spacing 5 give 85; the mode and size in
        // heightMeasureSpec are not applied.
        curHeight = (int) (curHeight + (rows.size() - 1) * verticalSpacing);

        setMeasuredDimension(width, curHeight);//设置自己大小

    }

    /**
     * Replaces the adapter and listener, then rebuilds all children; addView triggers a new
     * measure and layout.
     */
    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;

        // 创建内部监听器
        adapter.setListener(new FlowAdapter.DataChangeListener() {
            // Calls setAdapter on the same adapter, which installs a fresh listener and recreates
            // every child from the current items.
            @Override
            public void onDataChanged() {
                // 重新绑定当前 adapter
                setAdapter(FlowLayout.this.adapter);
            }
        });

        // 清掉旧视图
        this.removeAllViews();

        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            View v = adapter.createView(this, i);
            this.addView(v);
        }
    }


    /**
     * One row's children with their running used width and the tallest child's height.
     */
    public class FlowRow {
        //保存这一行的views
        private List<View> views = new ArrayList<>();
        private int maxWidth;
        private float spacing;
        private boolean last;
        private int usedWidth;
        private int rowHeight;

        public FlowRow(int widthSize, float spacing) {//每一行view之间要留的空
            this.maxWidth = widthSize;
            this.spacing = spacing;
        }

        public void add(View view) {//向每一行添加child
            int curWidth = view.getMeasuredWidth();//目前view的宽
            int curHeight = view.getMeasuredHeight();//目前view的高

            //刷新使用的宽，刷新每一行的高（以一行的最大高度为高度）
            if (views.size() == 0) {
                if (curWidth > maxWidth) {
                    // Clamping leaves no margin, so canFit rejects every later child and the
                    // oversized view stays alone in its row with no stretch added.
                    usedWidth = maxWidth;//把宽设置为maxWdith ,已使用宽
                    rowHeight = curHeight;
                } else {//一行宽 装得下
                    usedWidth = curWidth;//已使用宽
                    rowHeight = curHeight;
                }
            } else {
                // The int cast truncates a fractional spacing at each add.
                usedWidth = (int) (usedWidth + curWidth + spacing);//view+spacing
                rowHeight = curHeight > rowHeight ? curHeight : rowHeight;
            }

            views.add(view);
        }

        public boolean canFit(View view) {//判断能否放得下
            // An empty row accepts any child, so a view wider than the row still gets placed.
            if (views.size() == 0) {
                return true;
            }

            //获取余量
            int margin = maxWidth - usedWidth;

            int viewWidth = view.getMeasuredWidth();
            // The child must fit together with the spacing that would go before it.
            if (viewWidth > margin - spacing) {//若宽度大于 余量-spacing，则说明：装不下了
                return false;
            } else {
                return true;
            }
        }

        public boolean isLast() {
            return last;
        }

        //在FlowLayout的onLayout中执行
        public void layoutChildren(int top, int left) {//针对每一行的view，最后一行保持原宽，其他行平分余量
            int marginList = maxWidth - usedWidth;
            // Every row holds at least one view, because add follows each FlowRow creation, so the
            // divisor is never zero; integer division drops the remainder, e.g. 75 over 2 views
            // gives 37 each and 1px stays unused.
            int averageMarginList = marginList / views.size();//平均每个view的余量
            for (View view : views) {
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();

                if (last) {
                    // The last row is re-measured at its measured size, so its children keep their
                    // natural widths.
                    view.measure(
                            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
                            , MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
                } else {
                    view.measure(
                            MeasureSpec.makeMeasureSpec(measuredWidth + averageMarginList, MeasureSpec.EXACTLY)
                            , MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
                }

                measuredWidth = view.getMeasuredWidth();//重新measure后取新的宽
                // All children share the row's top, so shorter children sit at the top of the row.
                view.layout(left, top, left + measuredWidth, top + measuredHeight);
                left = (int) (left + measuredWidth + spacing);
            }
        }

        public void setLast(boolean last) {//由外面来决定是不是最后一行
            this.last = last;
        }
    }
}
