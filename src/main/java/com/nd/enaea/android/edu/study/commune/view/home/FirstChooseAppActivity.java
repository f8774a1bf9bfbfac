/*
 * Screen that lists five application choices as FirstPageChangeTag views. Tapping one saves its
 * view id through CommuneUtils.saveSelectedId, calls refreshState on every tag with that tag's own
 * id, sets result code 1 and finishes. On a first launch, flagged by the "ifFirstEnterProgram"
 * extra, the educational-cadres tag's id is saved before any tap. initContent must set context
 * before setupViews, because both save calls pass it.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.FirstPageChangeTag;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FirstChooseAppActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.frg_headers)
    SimpleHeaders mFrgHeader;
    @BindView(R.id.educationalcadres_id)
    FirstPageChangeTag educationalCadresLayout;
    @BindView(R.id.collage_party)
    FirstPageChangeTag collage_partyLayout;
    @BindView(R.id.pupil_school)
    FirstPageChangeTag pupil_schoolLayout;
    @BindView(R.id.politics)
    FirstPageChangeTag politicsLayout;
    @BindView(R.id.instructor)
    FirstPageChangeTag instructorLayout;
    /**
     * Set in initContent before setupViews; it is passed to CommuneUtils.saveSelectedId.
     */
    private Context context;

    /**
     * Flag read from the "ifFirstEnterProgram" extra; false when the extra is missing.
     */
    private Boolean isFirstEnter = false;

    private void setupViews() {
        mFrgHeader.setCenterText(getString(R.string.please_choose_enter_app));
        educationalCadresLayout.setData(getResources().getString(R.string.educationalcadres_id));
        collage_partyLayout.setData(getResources().getString(R.string.collage_party));
        pupil_schoolLayout.setData(getResources().getString(R.string.pupil_school));
        politicsLayout.setData(getResources().getString(R.string.politics));
        instructorLayout.setData(getResources().getString(R.string.instructor));

        educationalCadresLayout.setOnClickListener(this);
        collage_partyLayout.setOnClickListener(this);
        pupil_schoolLayout.setOnClickListener(this);
        politicsLayout.setOnClickListener(this);
        instructorLayout.setOnClickListener(this);

        // When the extra is true, the first tag's id is saved before the refreshState calls below
        // run. Otherwise the stored selection is left as it was.
        isFirstEnter = getIntent().getBooleanExtra("ifFirstEnterProgram",false);
        if(isFirstEnter){
            CommuneUtils.saveSelectedId(educationalCadresLayout.getId(),context);
        }

        educationalCadresLayout.refreshState(educationalCadresLayout.getId());
        collage_partyLayout.refreshState(collage_partyLayout.getId());
        pupil_schoolLayout.refreshState(pupil_schoolLayout.getId());
        politicsLayout.refreshState(politicsLayout.getId());
        instructorLayout.refreshState(instructorLayout.getId());
    }

    /**
     * The saved id is the clicked view's id, which is the same value that tag passes to
     * refreshState. Result code 1 with an empty intent tells the caller a choice was made.
     */
    private void onChooseApp(int id) {
        CommuneUtils.saveSelectedId(id,context);
        educationalCadresLayout.refreshState(educationalCadresLayout.getId());
        collage_partyLayout.refreshState(collage_partyLayout.getId());
        pupil_schoolLayout.refreshState(pupil_schoolLayout.getId());
        politicsLayout.refreshState(politicsLayout.getId());
        instructorLayout.refreshState(instructorLayout.getId());
        setResult(1, new Intent());
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.first_choose_layout;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        context = this;
        setupViews();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the five tags have this listener, so every click here is treated as a choice.
        onChooseApp(view.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
