/*
 * Binds each view field of a ProjectListInterMediary.SimpleViewHolder to its view in an inflated
 * row, and clears those fields again in unbind. The constructor looks up all thirteen fields by
 * resource id under the given source view. unbind nulls the same thirteen fields and drops its own
 * reference to the holder, so the binding can be cleared only once.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class ProjectListInterMediary$SimpleViewHolder_ViewBinding implements Unbinder {
    private ProjectListInterMediary.SimpleViewHolder target;

    @UiThread
    public ProjectListInterMediary$SimpleViewHolder_ViewBinding(ProjectListInterMediary.SimpleViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent under source or the view has another
        // type. The quoted field name is what appears in that failure.
        target.mIvOperation = Utils.findRequiredViewAsType(source, R.id.iv_operation, "field 'mIvOperation'", ImageView.class);
        target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
        target.mLlProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'mLlProject'", LinearLayout.class);
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
        target.mLlClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'mLlClass'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'mTvTimeValue'", TextView.class);
        target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", RelativeLayout.class);
        target.mTvCurrentProject = Utils.findRequiredViewAsType(source, R.id.tv_current_project, "field 'mTvCurrentProject'", TextView.class);
        target.mTvProjectProcessing = Utils.findRequiredViewAsType(source, R.id.tv_project_processing, "field 'mTvProjectProcessing'", TextView.class);
        // mItemView is declared as a plain View, so it uses the lookup without a type cast.
        target.mItemView = Utils.findRequiredView(source, R.id.item_view, "field 'mItemView'");
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectListInterMediary.SimpleViewHolder target = this.target;
        // target is set to null just below, so a repeated unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Any field added to the constructor has to be nulled here as well, or the holder keeps a
        // reference to its view after unbind.
        target.mIvOperation = null;
        target.mTvProjectName = null;
        target.mLlProject = null;
        target.mTvValue = null;
        target.mLlClass = null;
        target.mTvTime = null;
        target.mTvTimeValue = null;
        target.mLlTime = null;
        target.mLlRoot = null;
        target.mTvCurrentProject = null;
        target.mTvProjectProcessing = null;
        target.mItemView = null;
        target.mImageView = null;
    }
}
