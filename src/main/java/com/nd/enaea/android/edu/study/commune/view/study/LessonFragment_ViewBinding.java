/*
 * Connects LessonFragment's six @BindView fields to views inside an inflated layout and clears
 * them again. The constructor looks up each id in source and casts the view to the field's type.
 * unbind nulls every field and the stored fragment, so a second unbind call throws
 * IllegalStateException.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class LessonFragment_ViewBinding implements Unbinder {
    private LessonFragment fragment;

    @UiThread
    public LessonFragment_ViewBinding(LessonFragment fragment, View source) {
        this.fragment = fragment;
        // The quoted field description is used in the error raised when the view is missing or of
        // another type.
        fragment.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.live_lesson_header, "field 'mFrgHeader'", SimpleHeaders.class);
        fragment.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", TextView.class);
        fragment.mLessonAppbar = Utils.findRequiredViewAsType(source, R.id.lesson_appbar, "field 'mLessonAppbar'", AppBarLayout.class);
        fragment.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
        fragment.mXtContent = Utils.findRequiredViewAsType(source, R.id.xt_content, "field 'mXtContent'", XTabLayout.class);
        fragment.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonFragment fragment = this.fragment;
        // A null fragment means unbind already ran.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.mFrgHeader = null;
        fragment.mRlHead = null;
        fragment.mLessonAppbar = null;
        fragment.mTvHeaderTitle = null;
        fragment.mXtContent = null;
        fragment.mVpContent = null;
    }
}
