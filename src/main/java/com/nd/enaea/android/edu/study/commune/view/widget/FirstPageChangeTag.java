package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;

/**
 * One college section on the section chooser: its name, drawn bold and in the accent colour when
 * it is the chosen section (the one whose view id CommuneUtils holds).
 */
public class FirstPageChangeTag extends AppCompatTextView {

    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    public FirstPageChangeTag(Context context) {
        this(context, null);
    }

    public FirstPageChangeTag(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FirstPageChangeTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setData(String name) {
        setText(name);
    }

    /** Marks this tag as chosen when the stored section is the given id (this view's id). */
    public void refreshState(int id) {
        boolean chosen = CommuneUtils.getSelectedId(getContext()) == id;
        setSelected(chosen);
        setTextColor(chosen ? COLOR_SELECTED : COLOR_NORMAL);
        setTypeface(null, chosen ? Typeface.BOLD : Typeface.NORMAL);
    }
}
