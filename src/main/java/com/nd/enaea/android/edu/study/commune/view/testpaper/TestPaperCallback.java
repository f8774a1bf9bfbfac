package com.nd.enaea.android.edu.study.commune.view.testpaper;

import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

/**
 * Handles the fragment's dialog actions. Confirm (to learn) closes the host activity and cancel does nothing.
 */
class TestPaperCallback implements DialogActionListener {

    final TestPaperFragment fragment;

    TestPaperCallback(TestPaperFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {

        // getActivity is null once the fragment is detached, so finish is skipped then.
        if(fragment.getActivity() != null){
            fragment.getActivity().finish();
        }
    }


    @Override
    public void onCancel() {

    }

}
