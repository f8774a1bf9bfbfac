/*
 * Pull-down refresh header built fully in code as a centred horizontal row of progress spinner,
 * arrow, spacer and text. The refresh layout drives it through the RefreshHeader callbacks.
 * onStateChanged sets the text and switches between the arrow and the spinner, onStartAnimator and
 * onFinish start and stop the spinner's drawable, and the drag, horizontal-drag and init callbacks
 * do nothing. While refreshing, the text is a random entry from a string-array resource.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nd.enaea.android.edu.study.commune.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.Random;

/**
 * 描述: 自定义下拉刷新View
 */

@SuppressWarnings("ALL")
public class ClassicsHeader extends LinearLayout implements com.scwang.smartrefresh.layout.api.RefreshHeader {

    /**
     * All four are created in the constructor and never replaced; progressDrawable is the image of
     * progressView, so starting or stopping it animates that view.
     */
    private TextView textView;
    private com.scwang.smartrefresh.layout.internal.ProgressDrawable progressDrawable;
    private ImageView arrowView;
    private ImageView progressView;
    private String[] loadingTips;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Children are added in order in a horizontal LinearLayout: progress, arrow, spacer, text.
        // In the states onStateChanged handles, only one of progress and arrow is visible.
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        progressDrawable = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
        arrowView = new ImageView(context);
        progressView = new ImageView(context);
        progressView.setImageDrawable(progressDrawable);
        arrowView.setImageResource(R.mipmap.swiperefreshlayout_arrow);
        // Each of the first three children is a 20 dp square; lp3 sizes the empty Space that
        // separates the icons from the text.
        LayoutParams lp1 = new LayoutParams(com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20.0F), com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20.0F));
        LayoutParams lp2 = new LayoutParams(com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20.0F), com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20.0F));
        LayoutParams lp3 = new LayoutParams(com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20.0F), com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20.0F));
        LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(progressView, lp1);
        addView(arrowView, lp2);
        addView(new Space(context), lp3);
        addView(textView, lp4);
        // The header is at least 60 dp tall, whatever the text size.
        setMinimumHeight(com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(60.0F));

        loadingTips = getResources().getStringArray(R.array.smartrefresh_header);
        // With no unit given, the size 14 is read as scaled pixels.
        textView.setTextSize(14);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * 生成随机数字
     */
    public static int randomIndex(int max) {
        // Same logic as the footer's randomIndex: 0 when max is 0 or below, else 0 to max - 1.
        int index = 0;
        if (max > 0) {
            Random random = new Random();
            index = random.nextInt(max);
        }
        return index;
    }

    @Override
    public void onStartAnimator(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Starts the progress animation on every call. Only onFinish stops it.
        progressDrawable.start();
    }

    /**
     * The kernel is not stored, so the header never calls back into the refresh layout.
     */
    @Override
    public void onInitialized(@NonNull com.scwang.smartrefresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        // Always Translate, whatever the layout is configured with.
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;
    }

    /**
     * Colors passed in are ignored; the header keeps its own look.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public int onFinish(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        // The arrow is not shown here, so after a refresh the row holds only the result text until
        // the next None or PullDownToRefresh state.
        progressDrawable.stop();
        progressView.setVisibility(View.GONE);
        if (success) {
            textView.setText("\u5237\u65b0\u5b8c\u6210");
        } else {
            textView.setText("\u5237\u65b0\u5931\u8d25");
        }
        // Returns a fixed 500 to the refresh layout for both success and failure.
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh share one branch: the arrow shows at 180 degrees and the
        // spinner hides. ReleaseToRefresh animates the arrow to 0, so the two states flip it.
        // Refreshing picks a new random tip on each entry and swaps the arrow for the spinner. All
        // other states leave the views as they are.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                textView.setText("\u4e0b\u62c9\u5237\u65b0");
                arrowView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                arrowView.animate().rotation(180);
                break;
            case Refreshing:
                textView.setText(loadingTips[randomIndex(loadingTips.length)]);
                progressView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.GONE);
                break;
            case ReleaseToRefresh:
                textView.setText("\u677e\u5f00\u5373\u53ef");
                arrowView.animate().rotation(0);
                break;
            default:
                break;
        }
    }

    /**
     * Drag distance and percent are ignored; the views change only on state changes.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleased(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }
}
