/*
 * Shows text cut to a set number of lines with a coloured suffix and an arrow image, and switches
 * between that cut form and the full text plus a second suffix. The uncut source is kept in
 * fullText; updateText rebuilds a SpannableString from it and posts it to setText, which never
 * changes fullText. onLayout triggers the first cut once a layout exists and the text needs more
 * lines than allowed. A toggle comes from a tap on the whole view or, when suffixTrigger is on,
 * only from a ClickableSpan over the suffix, which is why LinkMovementMethod is installed.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A text view that expands and collapses on the user's request.
 * 根据给定行数显示文本，并且根据用户指令展开和折叠文本
 */
public class CollapsibleTextView extends TextView {

    /**
     * 后缀文字颜色 Suffix text color
     */
    private int suffixColor;
    /**
     * The number of lines to show when the text is collapsed.
     * 显示行数
     */
    private int collapsedLines;
    /**
     * 是否允许后缀式点击
     * the suffix text can be clicked without halt the text.
     */
    private boolean suffixTrigger;
    /**
     * Whether the textview needs to be layout in order to get lines count
     */
    private boolean needsLayout = true;

    /**
     * Defaults to true.
     */
    public boolean autoToggle = true;

    /**
     * Whether the text is collapsed or expanded.
     * 当前状态是否展开
     */
    private boolean expanded;

    /**
     * 折叠文本
     */
    private String collapsedText;
    /**
     * 展开文本
     */
    private String expandedText;
    /**
     * The full text string, we need this to toggle between collapsed and expanded states;
     */
    private String fullText;

    /**
     * Holds the caller's listener, stored here because setOnClickListener is overridden; it runs
     * after the built-in toggle on every tap of the view.
     */
    private OnClickListener userClickListener;

    private OnClickListener toggleClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // With suffixTrigger off, a tap anywhere on the view toggles; with it on, only
            // toggleSpan does.
            if (!suffixTrigger) {
                expanded = !expanded;
                updateText(expanded);
            }
            if (userClickListener != null) {
                userClickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private ClickableSpan toggleSpan = new ClickableSpan() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            if (suffixTrigger) {
                expanded = !expanded;
                updateText(expanded);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            // Keeps the link colour the span sets on the paint but drops the underline a clickable
            // span gets by default.
            ds.setUnderlineText(false);
        }
    };

    private void updateText(boolean expand) {
        if (TextUtils.isEmpty(fullText)) return;

        TextPaint paint = getPaint();
        String[] arr = new String[]{fullText};
        String suffix;
        SpannableString spannableString;
        if (expand) {
            //展开
            suffix = expandedText;
            // The suffix goes on its own line after the full text, and the image span below draws
            // the up arrow in place of the suffix's last character.
            spannableString = new SpannableString(arr[0] + '\n' + suffix);
            Drawable drawable = getResources().getDrawable(R.drawable.up_arrow);//收起 箭头点
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan1 = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan1, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            //折叠
            if ((collapsedLines - 1) < 0) {
                throw new RuntimeException("CollapsedLines must equal or greater than 1");
            }

            // Before the first layout there are no lines to measure; onLayout calls back here once
            // they exist.
            if (getLayout() == null) return;
            int lineEndIndex = getLayout().getLineEnd(collapsedLines - 1);
            suffix = collapsedText;
            // Leaves room for the suffix plus one character: with two lines whose second ends at
            // index 40 and " Show All" (9 chars), MAX = 40 - 9 - 1 = 30.
            int MAX = lineEndIndex - suffix.length() - 1;  //取得最大值
            if (MAX > 0) {
                // 这里必须大于0 否则截取字符串出错
                lineEndIndex = MAX;
            }
            Drawable drawable1 = getResources().getDrawable(R.drawable.down_arrow); //展开 箭头点
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());


            // The budget is the usable width of one line times the allowed line count, e.g. width
            // 300 with padding 10 and 10 over 2 lines gives 280 × 2 = 560 px.
            int minusLen = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            minusLen *= collapsedLines;

            // Removes one character at a time until the kept text, the suffix and the arrow width
            // together fit within that budget.
            while (paint.measureText(arr[0].substring(0, lineEndIndex) + suffix) + drawable1.getIntrinsicWidth() > minusLen) {
                lineEndIndex--;
            }

            arr[0] = arr[0].substring(0, lineEndIndex);
            spannableString = new SpannableString(arr[0] + suffix);
            // As in the expanded branch, the arrow image is drawn in place of the last suffix
            // character.
            ImageSpan imageSpan2 = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan2, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }


        // The clickable and colour ranges start at arr[0].length(). In collapsed mode that covers
        // exactly the suffix; in expanded mode it starts at the newline and stops one character
        // before the end of the suffix.
        if (suffixTrigger) {
            spannableString.setSpan(toggleSpan, arr[0].length(), arr[0].length() + suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(suffixColor), arr[0].length(), arr[0].length() + suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        final SpannableString finalText = spannableString;

        // setText is deferred to the message queue so it does not run inside the onLayout call
        // that may have triggered this update.
        post(new Runnable() {
            @Override
            public void run() {
                setText(finalText);

            }
        });
    }

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styled attributes are read by index: 0 line count (default 1), 1 collapsed suffix, 2
        // expanded suffix, 3 suffix colour (default blue), 4 suffixTrigger (default false).
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CollapsibleTextView, defStyleAttr, 0);
        suffixColor = a.getColor(3, Color.BLUE);
        collapsedLines = a.getInt(0, 1);
        collapsedText = a.getString(1);

        if (TextUtils.isEmpty(collapsedText))
            collapsedText = " Show All";

        expandedText = a.getString(2);

        if (TextUtils.isEmpty(expandedText)) {
            expandedText = " Hide";
        }
        suffixTrigger = a.getBoolean(4, false);
        a.recycle();

        // Text set in XML becomes the initial source for every cut.
        fullText = getText() == null ? null : getText().toString();
        setMovementMethod(LinkMovementMethod.getInstance());

        // The parent setter is used because this class's override only records the caller's
        // listener.
        super.setOnClickListener(toggleClickListener);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getCollapsedLines() {
        return collapsedLines;
    }

    public String getCollapsedText() {
        return collapsedText;
    }

    public String getExpandedText() {
        return expandedText;
    }

    public int getSuffixColor() {
        return suffixColor;
    }

    public boolean isSuffixTrigger() {
        return suffixTrigger;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs at most once per change of text or line count. Clearing needsLayout keeps the
        // relayout caused by the posted setText from cutting again, while text that already fits
        // is left as is and the flag stays set.
        if (needsLayout && getLineCount() > collapsedLines) {
            needsLayout = false;
            updateText(expanded);
        }
    }

    /**
     * Puts the full text back and re-arms needsLayout so the next layout measures the uncut lines
     * against the new count.
     */
    public void setCollapsedLines(@SuppressWarnings("SameParameterValue") int collapsedLines) {
        this.collapsedLines = collapsedLines;
        needsLayout = true;
        setText(fullText);
    }

    public void setCollapsedText(@SuppressWarnings("SameParameterValue") String collapsedText) {
        this.collapsedText = collapsedText;
        updateText(expanded);
    }

    public void setExpanded(boolean expand) {
        if (expanded != expand) {
            expanded = expand;
            updateText(expanded);
        }

    }

    public void setExpandedText(@SuppressWarnings("SameParameterValue") String expandedText) {
        this.expandedText = expandedText;
        updateText(expanded);
    }

    /**
     * Change the content through this method rather than setText, since only this one updates
     * fullText, which every toggle cuts from.
     */
    public void setFullString(String fullString) {
        fullText = fullString;
        needsLayout = true;
        setText(fullString);
    }

    @Override
    public void setOnClickListener(OnClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setSuffixColor(@SuppressWarnings("SameParameterValue") int suffixColor) {
        this.suffixColor = suffixColor;
        updateText(expanded);
    }

    public void setSuffixTrigger(boolean suffixTrigger) {
        this.suffixTrigger = suffixTrigger;
        updateText(expanded);
    }
}
