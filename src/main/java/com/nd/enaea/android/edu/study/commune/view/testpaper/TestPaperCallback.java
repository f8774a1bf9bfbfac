package com.nd.enaea.android.edu.study.commune.view.testpaper;

import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

/**
 * Handles the fragment's dialog actions. Finish closes the host activity and back does nothing.
 */
class TestPaperCallback implements DialogActionListener {

    final TestPaperFragment fragment;

    TestPaperCallback(TestPaperFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {

        // getActivity is null once the fragment is detached, so finish is skipped then.
        if(fragment.getActivity() != null){
            fragment.getActivity().finish();
        }
    }


    @Override
    public void onBack() {

    }

}
