/*
 * Binds the fragment's view fields by id from the inflated root and clears them again on unbind.
 * The constructor looks up each id with findRequiredViewAsType, which throws when an id is missing
 * or has the wrong type, so the layout must contain all twelve views. unbind drops the target
 * reference first, so a second call throws instead of clearing twice.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.commons.ui.CircularProgressBar;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class CourseModuleSelectionFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind. A null value marks the bindings as already cleared.
     */
    private CourseModuleSelectionFragment target;

    @UiThread
    public CourseModuleSelectionFragment_ViewBinding(CourseModuleSelectionFragment target,
                                                     View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_course_selection, "field 'recyclerView'", RecyclerView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.frg_header, "field 'mFrgHeader'", SimpleHeaders.class);
        target.mRlCourseSelectInfo = Utils.findRequiredViewAsType(source, R.id.rl_course_selection_info, "field 'mRlCourseSelectInfo'", LinearLayout.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.mTvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'mTvCourseTime'", TextView.class);
        target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", CircularProgressBar.class);

        // These are the guide overlay and its image. The fragment shows the overlay and closes it
        // when the image is tapped.
        target.rl_guide_page = Utils.findRequiredViewAsType(source, R.id.rl_guide_page, "field 'rl_guide_page'", RelativeLayout.class);
        target.guide_page_img = Utils.findRequiredViewAsType(source, R.id.guide_page_img, "field 'guide_page_img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseModuleSelectionFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here, so fragment code must not touch these
        // views after unbind.
        target.recyclerView = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
        target.mFrgHeader = null;
        target.mRlCourseSelectInfo = null;
        target.mTvConfirm = null;
        target.mTvCourseTime = null;
        target.mPbLoading = null;
        target.rl_guide_page = null;
        target.guide_page_img = null;

    }
}
