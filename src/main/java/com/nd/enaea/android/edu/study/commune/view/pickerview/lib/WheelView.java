/*
 * Draws a column of adapter items with the current one centred between two grey lines, and lets a
 * vertical drag change it. During a drag only dragOffset changes, and onDraw shifts the rows by
 * it. On release the offset is rounded to whole rows and the index is clamped or wrapped. The
 * listener hears only when the index actually changed. Row height comes from the text size, so
 * text size sets both the spacing and the measured height.
 */
package com.nd.enaea.android.edu.study.commune.view.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget.WheelAdapter;

/**
 * A vertical wheel of text items: the current item sits in the middle between two lines, two
 * neighbours above and below; dragging moves the selection by whole items.
 */
public class WheelView extends View {

    /** Told when the user has moved the wheel to another item. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private boolean cyclic;
    /**
     * Always within 0 to count-1, or 0 with no items, because every write goes through clamp or a
     * reset to 0.
     */
    private int currentItem;
    private float downY;
    /**
     * Finger travel in pixels since ACTION_DOWN; a positive value means the finger moved down.
     */
    private float dragOffset;
    private OnItemSelectedListener selectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The old index may not exist in the new list, so the selection restarts at the first
        // item.
        currentItem = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        // Programmatic moves do not reach the listener; only a drag does.
        currentItem = clamp(index);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            // Cyclic wheels wrap: with 12 items, -1 gives 11 and 12 gives 0.
            return ((index % count) + count) % count;
        }
        // Otherwise the index stops at the ends: with 12 items, 15 gives 11.
        return Math.max(0, Math.min(count - 1, index));
    }

    private float itemHeight() {
        // Each row is 2.2 times the text size in pixels, so 40 px text gives 88 px rows.
        return paint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height; the parent's spec may override it.
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int count = count();
        if (count == 0) {
            return;
        }
        // Splits the drag into whole rows plus a remainder. With 88 px rows, a 100 px drag gives
        // shift 1 and rest 12, so the item above the current one is centred and every row is drawn
        // 12 px lower.
        int shift = Math.round(dragOffset / itemHeight);
        float rest = dragOffset - shift * itemHeight;
        int center = currentItem - shift;
        // Draws one extra row beyond the five on each side (k from -3 to 3), so rows sliding in
        // during a drag are already drawn.
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int index = center + k;
            if (cyclic) {
                index = clamp(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(k == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centres the glyphs on the row's middle
            // instead of putting the baseline there.
            float y = centerY + k * itemHeight + rest - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                // Keeps a scrolling parent from taking over the gesture once the drag begins.
                getParent().requestDisallowInterceptTouchEvent(true);
                onScrollingStarted();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int old = currentItem;
                // Dragging down moves to earlier items, so the rounded row count is subtracted.
                currentItem = clamp(currentItem - Math.round(dragOffset / itemHeight()));
                dragOffset = 0;
                invalidate();
                if (old != currentItem) {
                    onItemChanged(old, currentItem);
                }
                onScrollingFinished();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The user moved the wheel from one item to another. */
    protected void onItemChanged(int oldIndex, int newIndex) {
        if (selectedListener != null) {
            selectedListener.onItemSelected(newIndex);
        }
    }

    protected void onScrollingStarted() {
    }

    protected void onScrollingFinished() {
    }
}
