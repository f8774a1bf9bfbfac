/*
 * A ViewPager whose one-argument setCurrentItem switches pages instantly instead of scrolling to
 * them.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoAnimationViewPager extends ViewPager {
    public NoAnimationViewPager(@NonNull Context context) {
        super(context);
    }

    /**
     * Passes smoothScroll through unchanged, so callers can still ask for animation explicitly.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * This is the constructor used when the view is inflated from XML, as the exam layout does.
     */
    public NoAnimationViewPager(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One-argument calls jump without animation. To scroll smoothly, call the two-argument form
     * with true.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
