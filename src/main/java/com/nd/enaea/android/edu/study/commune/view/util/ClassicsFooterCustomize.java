/*
 * Bottom load-more footer for the refresh library, built on its InternalClassics base. The
 * constructor inflates a layout, keeps the arrow, progress and title views in inherited fields,
 * and reads styling and texts from the library's ClassicsFooter attributes. Refresh-layout
 * callbacks then swap text, arrow rotation and visibility by state. Setting noMoreData to true
 * freezes the footer on a "nothing" text: while it holds, the animator, finish and state callbacks
 * do nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.nd.enaea.android.edu.study.commune.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.util.Random;

/**
 * 经典加载脚布局
 */
@SuppressWarnings("ALL")
public class ClassicsFooterCustomize extends InternalClassics<ClassicsFooter> implements com.scwang.smartrefresh.layout.api.RefreshFooter {


    /**
     * While true, onStartAnimator and onStateChanged return without effect and onFinish returns 0
     * without touching the title, so the title keeps nothingText.
     */
    protected boolean noMoreData = false;

    /**
     * Each text is fixed once in the constructor: the XML attribute if present, else the matching
     * static default if non-null, else a string resource.
     */
    protected String pullingText;
    protected String releaseText;
    protected String loadingText;
    protected String refreshingText;
    protected String finishText;
    protected String failedText;
    protected String nothingText;


    //<editor-fold desc="Static">
    public static String defaultPullingText;
    public static String defaultReleaseText;
    public static String defaultLoadingText;
    public static String defaultRefreshingText;
    public static String defaultNothingText;
    public static String defaultFinishText;
    public static String defaultFailedText;
    /**
     * Static, so it is shared by every footer instance and every isFastClick caller.
     */
    private static long lastClickTime = 0;// 上次点击的时间
    private static final int CLICK_INTERVAL_MS = 1000;// 间隔
    /**
     * Filled from a string-array resource; onStateChanged shows a random entry in the Loading and
     * LoadReleased states.
     */
    private String[] loadingTips;

    /**
     * 生成随机数字
     */
    public static int randomIndex(int max) {
        // Returns 0 when max is 0 or negative, otherwise a value from 0 to max - 1 using a fresh
        // Random; for max 5 the result lies in 0..4.
        int index = 0;
        if (max > 0) {
            Random random = new Random();
            index = random.nextInt(max);
        }
        return index;
    }

    /****
     * 是否是快速点击
     */
    public static boolean isFastClick() {
        // True when this call comes within 1000 ms, inclusive, of the previous one. Example:
        // previous at 10000, now 10900, gap 900, true; now 12000, false. The first call compares
        // against 0 and returns false. lastClickTime is updated on every call, so calls 800 ms
        // apart keep returning true.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();// 获取当前时间
        if ((curClickTime - lastClickTime) <= CLICK_INTERVAL_MS) {// 判断点击的时间间隔
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    //</editor-fold>

    //<editor-fold desc="Constructor">
    public ClassicsFooterCustomize(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public ClassicsFooterCustomize(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Reads the same tip array that ClassicsHeader uses.
        loadingTips = getResources().getStringArray(R.array.smartrefresh_header);

        // The layout's arrow, progress and title children are stored in the inherited fields that
        // the other methods of this class read.
        View.inflate(context, R.layout.srl_classics_footer, this);
        ImageView arrowView = findViewById(R.id.srl_classics_arrow);
        this.mArrowView = arrowView;
        ImageView progressView = findViewById(R.id.srl_classics_progress);
        this.mProgressView = progressView;
        TextView titleText = findViewById(R.id.srl_classics_title);
        this.mTitleText = titleText;

        // Each numeric index below is a position in the library's ClassicsFooter styleable array,
        // so every read is tied to that array's order.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);
        // 图标右边距与尺寸
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // Both icons share one right margin, 20 dp converted to pixels unless the attribute sets
        // it.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(4, com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20.0F));
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);
        // Index 7 is read after 3 and 6, so when it is present it overrides both icon sizes.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);
        mFinishDuration = ta.getInt(8, mFinishDuration);
        // The attribute holds an ordinal into SpinnerStyle.values; without it the current style's
        // ordinal is used, so the style stays the same.
        mSpinnerStyle = com.scwang.smartrefresh.layout.constant.SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];

        // The arrow always takes this app image, replacing any image set in the layout.
        arrowView.setImageResource(R.mipmap.swiperefreshlayout_arrow);

        // Progress image order: the attribute drawable, else the layout's own drawable, else a new
        // grey ProgressDrawable kept in mProgressDrawable.
        if (ta.hasValue(5)) {
            progressView.setImageDrawable(ta.getDrawable(5));
        } else if (progressView.getDrawable() == null) {
            mProgressDrawable = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            progressView.setImageDrawable(mProgressDrawable);
        }
        if (ta.hasValue(17)) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(16.0F)));
        }
        // Colors are passed to the base class only when the attribute is set; otherwise the base
        // defaults stay.
        if (ta.hasValue(9)) {
            super.setPrimaryColor(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            super.setAccentColor(ta.getColor(0, 0));
        }

        if (ta.hasValue(14)) {
            pullingText = ta.getString(14);
        } else {
            pullingText = defaultPullingText != null ? defaultPullingText : context.getString(R.string.srl_footer_pulling);
        }
        if (ta.hasValue(16)) {
            releaseText = ta.getString(16);
        } else {
            releaseText = defaultReleaseText != null ? defaultReleaseText : context.getString(R.string.srl_footer_release);
        }
        if (ta.hasValue(12)) {
            loadingText = ta.getString(12);
        } else {
            loadingText = defaultLoadingText != null ? defaultLoadingText : context.getString(R.string.srl_footer_loading);
        }
        if (ta.hasValue(15)) {
            refreshingText = ta.getString(15);
        } else {
            refreshingText = defaultRefreshingText != null ? defaultRefreshingText : context.getString(R.string.srl_footer_refreshing);
        }
        if (ta.hasValue(11)) {
            finishText = ta.getString(11);
        } else {
            finishText = defaultFinishText != null ? defaultFinishText : context.getString(R.string.srl_footer_finish);
        }
        if (ta.hasValue(10)) {
            failedText = ta.getString(10);
        } else {
            failedText = defaultFailedText != null ? defaultFailedText : context.getString(R.string.srl_footer_failed);
        }
        if (ta.hasValue(13)) {
            nothingText = ta.getString(13);
        } else {
            nothingText = defaultNothingText != null ? defaultNothingText : context.getString(R.string.srl_footer_nothing);
        }
        // Every attribute read must happen before this recycle.
        ta.recycle();

        progressView.animate().setInterpolator(null);
        // In the layout editor the footer previews the loading look with only the progress
        // visible; at runtime it starts in the pulling look with only the arrow visible.
        titleText.setText(isInEditMode() ? loadingText : pullingText);
        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }
    }

    //</editor-fold>

    /**
     * 设置无更多数据
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a change and always returns true. Turning it on shows nothingText and hides
        // the arrow; turning it off restores pullingText and the arrow.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = this.mArrowView;
            TextView titleText = this.mTitleText;
            if (noMoreData) {
                titleText.setText(nothingText);
                arrowView.setVisibility(GONE);
            } else {
                titleText.setText(pullingText);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onStartAnimator(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout, int height, int extendHeight) {
        if (!noMoreData) {
            super.onStartAnimator(layout, height, extendHeight);
        }
    }

    @Override
    public int onFinish(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout, boolean success) {
        // Shows finishText or failedText and returns the base class's value; with no more data it
        // returns 0 and leaves the title unchanged.
        if (!noMoreData) {
            this.mTitleText.setText(success ? finishText : failedText);
            return super.onFinish(layout, success);
        }
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = this.mArrowView;
        TextView titleText = this.mTitleText;
        if (!noMoreData) {
            // None falls through into PullUpToLoad, so both show pullingText and turn the arrow
            // back to 0 degrees, and None also makes the arrow visible again. Loading and
            // LoadReleased hide the arrow but show a random tip only when isFastClick returns
            // true, that is within 1 s of the last check; otherwise the title keeps its previous
            // text. ReleaseToLoad turns the arrow 180 degrees. States not listed change nothing.
            switch (newState) {
                case None:
                    arrowView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    titleText.setText(pullingText);
                    arrowView.animate().rotation(0);
                    break;
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    if (isFastClick()) {
                        titleText.setText(loadingTips[randomIndex(loadingTips.length)]);
                    }
                    break;
                case ReleaseToLoad:
                    titleText.setText(releaseText);
                    arrowView.animate().rotation(180);
                    break;
                case Refreshing:
                    titleText.setText(refreshingText);
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colors are forwarded only for the FixedBehind spinner style and ignored for every other
        // style.
        if (mSpinnerStyle == com.scwang.smartrefresh.layout.constant.SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

}
