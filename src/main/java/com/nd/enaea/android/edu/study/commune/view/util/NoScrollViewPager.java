/*
 * Acts as a ViewPager whose touch swiping setSlide(false) switches off. Paging from code is not
 * affected, because only the touch handlers check the flag.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean slideEnabled=true;

    public void setSlide(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false when disabled leaves touches to the pages' own views instead of treating
        // them as a swipe.
        return slideEnabled?super.onInterceptTouchEvent(ev):false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slideEnabled?super.onTouchEvent(ev):false;
    }
}
