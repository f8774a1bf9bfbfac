/*
 * Connects a LiveLessonFragment to its eight views under a given root by resource id, and releases
 * them again. The constructor fills the fragment's header, refresh layout, list, empty-panel and
 * progress-text fields, and throws if any id is missing or of another type. unbind nulls the same
 * fields once, then rejects further calls. After unbind, the fragment's null checks on these
 * fields decide whether its delayed and network callbacks touch any view.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.commons.ui.SimpleHeader;
import com.nd.enaea.android.edu.study.commune.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveLessonFragment_ViewBinding implements Unbinder {

    private LiveLessonFragment target;


    /**
     * There is no single-argument form here, so the fragment's inflated root must be passed as
     * source.
     */
    @UiThread
    public LiveLessonFragment_ViewBinding(LiveLessonFragment target, View source) {
        this.target = target;
        target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.live_lesson_header, "field 'mFrgHeader'", SimpleHeader.class);

        //*********课程Layout
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_lesson, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lesson, "field 'recyclerView'", RecyclerView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", TextView.class);
    }

    /**
     * target is cleared before the fields, so a second call throws IllegalStateException instead
     * of clearing twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        LiveLessonFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled here, and the two lists must stay in step.
        target.mFrgHeader = null;

        target.swipeRefresh = null;
        target.recyclerView = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
        target.mRlHead = null;
    }
}
