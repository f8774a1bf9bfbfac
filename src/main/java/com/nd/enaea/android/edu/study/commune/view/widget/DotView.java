/*
 * A horizontal row of ImageView dots used as a page indicator: one dot shows selectedResId and the
 * rest show normalResId. The programmatic constructors store the resources and dot size and build
 * the dots immediately. The XML constructor builds nothing and leaves the ids and sizes at zero,
 * so createDots comes after they are set. setCurPoint moves and records the selection, while
 * setImageViewSelected changes only which drawables are shown.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;

public class DotView extends LinearLayout {

    /**
     * Default dot width and height, passed through UiUtil.dpToPx together with the fixed 6 right
     * margin.
     */
    private static final int DEFAULT_DOT_WIDTH = 5;
    private static final int DEFAULT_DOT_HEIGHT = 5;

    protected Message message;

    protected int normalResId;

    protected int selectedResId;

    protected int dotWidth;

    protected int dotHeight;

    //改变的点
    private ImageView[] dots;
    private int dotCount = 0;
    private int currentSelection;

    private Context context;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
    }

    public DotView(Context context, int dotCount, int normalResId, int selectedResId) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.context = context;
        this.dotCount = dotCount;
        this.normalResId = normalResId;
        this.selectedResId = selectedResId;

        dotWidth = DEFAULT_DOT_WIDTH;
        dotHeight = DEFAULT_DOT_HEIGHT;
        createDots(this.dotCount);
    }

    public DotView(Context context, int dotCount, int normalResId, int selectedResId, int dotWidth, int dotHeight) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.context = context;
        this.dotCount = dotCount;
        this.normalResId = normalResId;
        this.selectedResId = selectedResId;
        this.dotWidth = dotWidth;
        this.dotHeight = dotHeight;
        createDots(dotCount);
    }

    /**
     * A count of 0 or 1 returns before anything happens, so dots stays null. The dots are read
     * back as children 0 to count-1, so this relies on the layout holding no earlier children.
     * Each dot is tagged with its index, and the first dot starts selected.
     */
    public void createDots(int dotCount) {
        if (dotCount <= 1) return;
        this.dotCount = dotCount;
        for (int i = 0; i < this.dotCount; i++) {
            ImageView dot = new ImageView(context);

            dot.setImageResource(normalResId);
            dot.setClickable(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    UiUtil.dpToPx(context, dotWidth),
                    UiUtil.dpToPx(context, dotHeight));
            lp.setMargins(0, 0, UiUtil.dpToPx(context, 6), 0);
            lp.gravity = Gravity.CENTER;
            addView(dot, lp);
        }
        dots = new ImageView[this.dotCount];
        for (int i = 0; i < this.dotCount; i++) {
            dots[i] = (ImageView) getChildAt(i);
            dots[i].setPressed(false);
            dots[i].setTag(i);
        }
        currentSelection = 0;
        dots[currentSelection].setImageResource(selectedResId);
    }

    public int getCurSel() {
        return currentSelection;
    }

    public void setCurPoint(int position) {
        // Ignores positions outside 0 to dotCount-1 and the current one; with 3 dots, position 3
        // is ignored.
        if (position < 0 || position > dotCount - 1 || currentSelection == position) {
            return;
        }

        for (int i = 0; i < this.dotCount; i++) {
            dots[i].setImageResource(normalResId);
        }

        dots[position].setImageResource(selectedResId);

        currentSelection = position;
    }

    /**
     * Changes only the count used by later loops; no views are added or removed.
     */
    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
    }

    /**
     * Resets every dot, then selects position only if it is below the number of dots.
     * currentSelection is left unchanged, so setCurPoint still compares against the earlier
     * selection.
     */
    public void setImageViewSelected(int position) {
        if (dots == null || dots.length <= 0) return;

        for (int i = 0; i < this.dotCount; i++) {
            dots[i].setImageResource(normalResId);
        }

        if (position < dots.length) {
            dots[position].setImageResource(selectedResId);
        }
    }
}
