/*
 * Sends the course delete request when the user confirms a delete dialog in LessonMeFragment. The
 * item is chosen by the position given at construction and is read again from fragment.studyItems
 * when the reply arrives, so the list must not shift in between. On success the item's delete()
 * runs and the first page reloads. On error, a one-item list only stops refreshing, while any
 * other size shows the network error.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

import rx.functions.Action1;

class LessonMeDeleteListener implements DialogActionListener {
    final int position;
    final LessonMeFragment fragment;

    LessonMeDeleteListener(LessonMeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // An empty list skips the request; a non-empty list still needs position to be in range.
        if (fragment.studyItems.size() > 0) {
            fragment.bindLifecycle(fragment.getAppComponent().getCourseApi().deleteSelectedCourse(fragment.circleId, fragment.syllabusId,
                    fragment.studyItems.get(position).getSyllabusResourceId(), fragment.studyItems.get(position).getCourseId(), fragment.syllabusType)).subscribe(
                    new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            fragment.studyItems.get(position).delete();
                            fragment.reloadFirstPage();
                        }
                    }
                    , new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            if (fragment.studyItems.size() == 1) {
                                fragment.finishRefreshing();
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
