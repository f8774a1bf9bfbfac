/*
 * On confirm, starts Html5CurrencyActivity from the fragment with the study center given at
 * construction, passed as an extra under the key recentStudyCenter; cancel does nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;

import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class LessonMeOpenListener implements DialogActionListener {
    final LessonMeFragment fragment;
    final StudyCenterForMobile studyCenter;


    LessonMeOpenListener(LessonMeFragment fragment, StudyCenterForMobile studyCenter) {
        this.fragment = fragment;
        this.studyCenter = studyCenter;
    }

    @Override
    public void onConfirm() {
        // fragment.getActivity() supplies the context, so the fragment must be attached when the
        // button is pressed.
        Intent intent = new Intent(fragment.getActivity(), Html5CurrencyActivity.class);
        intent.putExtra("recentStudyCenter", studyCenter);
        fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
