/*
 * Fills TheoryFragment's view fields by looking up each resource id in the given root view, and
 * sets them back to null on unbind. Every lookup is required, so construction fails if the
 * inflated layout lacks an id or holds a view of another type. unbind clears the stored target
 * first, so it works once and a second call throws.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.FirstPageChangeTag;

public class TheoryFragment_ViewBinding implements Unbinder {
    private TheoryFragment target;

    /**
     * Must run on the UI thread after the layout is inflated; the target is kept so that unbind
     * can clear the same fields.
     */
    @UiThread
    public TheoryFragment_ViewBinding(TheoryFragment target, View source) {
        this.target = target;

        target.educationalCadresLayout = Utils.findRequiredViewAsType(source, R.id.educationalcadres_id, "field 'educationalCadresLayout'", FirstPageChangeTag.class);
        target.collage_partyLayout = Utils.findRequiredViewAsType(source, R.id.collage_party, "field 'collage_partyLayout'", FirstPageChangeTag.class);
        target.pupil_schoolLayout = Utils.findRequiredViewAsType(source, R.id.pupil_school, "field 'pupil_schoolLayout'", FirstPageChangeTag.class);
        target.politicsLayout = Utils.findRequiredViewAsType(source, R.id.politics, "field 'politicsLayout'", FirstPageChangeTag.class);
        target.instructorLayout = Utils.findRequiredViewAsType(source, R.id.instructor, "field 'instructorLayout'", FirstPageChangeTag.class);
        target.firstPageChange = Utils.findRequiredViewAsType(source, R.id.first_page_change, "field 'firstPageChange'", LinearLayout.class);
        target.main_content_View = Utils.findRequiredViewAsType(source, R.id.main_content_layout, "field 'main_content_View'", RelativeLayout.class);
        target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.frg_header, "field 'mFrgHeader'", SimpleHeaders.class);
        target.mFrgHeaders = Utils.findRequiredViewAsType(source, R.id.frg_headers, "field 'mFrgHeaders'", SimpleHeaders.class);
        target.mSlTab = Utils.findRequiredViewAsType(source, R.id.sl_tab, "field 'mSlTab'", SlidingTabLayout.class);
        target.mMainVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mMainVp'", ViewPager.class);
        // mSplit is declared as a plain View, so this lookup needs no type check.
        target.mSplit = Utils.findRequiredView(source, R.id.split, "field 'mSplit'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TheoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeat unbind fail fast with
        // IllegalStateException instead of clearing twice.
        this.target = null;

        // From here on, fragment code running without a view sees null fields, which is what the
        // mSlTab check in loadFragments relies on.
        target.educationalCadresLayout = null;
        target.collage_partyLayout = null;
        target.pupil_schoolLayout = null;
        target.politicsLayout = null;
        target.instructorLayout = null;
        target.firstPageChange = null;
        target.main_content_View = null;
        target.mFrgHeader = null;
        target.mFrgHeaders = null;
        target.mSlTab = null;
        target.mMainVp = null;
        target.mSplit = null;
    }
}
