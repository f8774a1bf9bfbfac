/*
 * Sends the course delete request when the user confirms a delete dialog in LessonMeTwoFragment,
 * using the syllabus and course ids of the item at the given position. The item is read from
 * fragment.studyCenterList both before the request and when it succeeds, so that list must keep
 * the same order meanwhile. On success the item's delete() runs and the list refreshes. On error,
 * a one-item list finishes refreshing after a delay, while longer lists show the network error.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

import rx.functions.Action1;

class LessonMeTwoDeleteListener implements DialogActionListener {
    final int position;
    final LessonMeTwoFragment fragment;

    LessonMeTwoDeleteListener(LessonMeTwoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // An empty list skips the request; a non-empty list still needs position to be in range.
        if (fragment.studyCenterList.size() > 0) {
            fragment.bindLifecycle(fragment.getAppComponent().getCourseApi().deleteSelectedCourse(fragment.circleId, fragment.syllabusId, fragment.studyCenterList.get(position).getSyllabusResourceId(), fragment.studyCenterList.get(position).getCourseId(), fragment.syllabusType)).subscribe(
                    new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            fragment.studyCenterList.get(position).delete();
                            fragment.refreshList();
                        }
                    }
                    , new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            if (fragment.studyCenterList.size() == 1) {
                                fragment.finishRefreshDelayed();
                            } else {
                                fragment.showNetError();
                            }
                        }
                    });
        }
    }

    @Override
    public void onCancel() {

    }
}
