/*
 * Uploads one StudyProgress record to the course API in the background and keeps per-record retry
 * counters, stored through CommuneUtils, in step with the outcome. The constructor injects the
 * service, call() sends the record with its stored failure count, and onSuccess or onException
 * then inspects the result. A success code resets both the failure and conflict counters to 1 and
 * publishes tracking events. Code 104 advances the conflict counter, and other outcomes advance
 * the failure counter up to a cap, after which a failure event is tracked. In onSuccess the cap is
 * 3 for on-demand records and 5 for other records.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.tracking.common.BackgroundTask;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.StudyProgress;
import com.nd.enaea.android.api.ApiServices;
import com.nd.enaea.android.edu.study.commune.di.component.app.CommuneInjector.InjectorHolder;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Desc: 上传学习进度Task
 */
public class StudyProgressTask extends BackgroundTask<BaseEntry> {

    /**
     * The record to upload; when it is null, call() returns null and onSuccess returns at once.
     */
    private StudyProgress studyProgress;
    private Context context;
    /**
     * Kept out of Jackson output and out of Java serialization. A deserialized task gets this
     * field back as null, which is why fetchProgress re-injects when it finds it null.
     */
    @JsonIgnore
    @Inject
    transient ApiServices progressService;

    /**
     * Injection happens here so progressService is set before call() runs.
     */
    public StudyProgressTask(Context context, StudyProgress studyProgress) {
        this.context = context;
        this.studyProgress = studyProgress;
        register();
    }

    /**
     * 注入progressService
     */
    private void register() {
        InjectorHolder.getInstance().injectStudyView(this);
    }

    /**
     * Sends the record together with its saved failure counter, the value that onSuccess and
     * onException raise on failed uploads and reset to 1 on success.
     */
    private BaseEntry fetchProgress() {
        // progressService为空时重新注入
        if (progressService == null)
            register();
        Log.d("StudyProgress", "start studyProgress offlien:--------" + studyProgress.isOffline());
        int failureTime = CommuneUtils.getFailureTime(context, studyProgress);
        Log.d("StudyProgress", "start studyProgress failureTime:--------" + failureTime);
        return progressService.getCourseApi().saveStudyProgress(studyProgress, failureTime);
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
        Log.d("StudyProgress", "exception:" + e.getMessage());
        // Offline records only log the stored StudyProgress rows for the current user, and their
        // failure counter is left untouched.
        if (studyProgress.isOffline()) {
            QueryBuilder queryBuilder = new QueryBuilder()
                    .addCondition("userName", AuthProvider.INSTANCE.getUserName());
            LogUtils.logError("SafeAsyncTask", "onException: " + new Select().from(StudyProgress.class)
                    .where(queryBuilder.getWhereClause(), queryBuilder.getWhereArgs()).execute().toString());
        } else {
            // Online records raise the failure counter up to 5 and then track a failure event
            // without raising it further. For example, a stored 4 becomes 5, while a stored 5
            // stays 5 and is tracked.
            int failureTime = CommuneUtils.getFailureTime(context, studyProgress);
            if (failureTime < 5) {
                failureTime++;
                //记录上传失败次数
                CommuneUtils.saveFailureTime(failureTime, context, studyProgress);
            } else {
                EventTracker.track("Study_Progress_Upload_Task_Failure");
            }
            LogUtils.logError("TAG", "failureTime: --onException--" + failureTime);
        }
        // Apart from the branch above, a lost connection is tracked as its own timing failure
        // event.
        if (!NetStateManager.isNetworkConnected()) {
            LogUtils.logError("TAG", "onException: ---------------");
            EventTracker.track("VIDEO_TIMING_FAILURE");
        }
    }

    @Override
    public BaseEntry call() throws Exception {
        if (studyProgress != null)
            return fetchProgress();
        return null;
    }

    @Override
    protected void onSuccess(BaseEntry firstPageEntry) throws Exception {
        if (studyProgress == null)
            return;
        Log.d("TAG", "StudyProgress--" + (firstPageEntry == null ? null : firstPageEntry.getMes() + "---" + firstPageEntry.getCode()));
        // 点播与其他情况处理一致，只有失败次数上限及冲突上报略有差别
        if (studyProgress.isOndemand()) {
            // Code 0 with data reads the progress value from the nested map, publishes the record
            // and its resource id with that progress, and resets both counters to 1.
            if (firstPageEntry != null && firstPageEntry.getCode() == 0) {
                HashMap hashMap = (HashMap) firstPageEntry.getData();
                if (null != hashMap) {
                    HashMap map = (HashMap) hashMap.get("map");
                    int progress = (int) map.get("progress");
                    EventTracker.trackWithValue("updateStudyProgress", studyProgress);
                    EventTracker.trackWithData("updateStudyFlag", new Pair<>(studyProgress.getResourceId(), progress));
                    EventTracker.track("updateTimeFlag");
                    CommuneUtils.saveFailureTime(1, context, studyProgress);
                    CommuneUtils.saveConflictTime(1, context, studyProgress);
                }
            } else if (firstPageEntry != null && firstPageEntry.getCode() == 104) {
                // The conflict counter cycles 1, 2, 3 and back to 1: a stored 3 is reset instead
                // of incremented.
                Integer conflictTime = CommuneUtils.getConflictTime(context, studyProgress);
                    LogUtils.logError("TAG", "conflictTime: --onSuccess--104---" + conflictTime);
                if (conflictTime < 3) {
                    CommuneUtils.saveConflictTime(conflictTime + 1, context, studyProgress);
                }else{
                    CommuneUtils.saveConflictTime(1, context, studyProgress);

                }
            } else if (!studyProgress.isOffline()) {
                int failureTime = CommuneUtils.getFailureTime(context, studyProgress);
                // With a cap of 3, a stored 2 becomes 3, and a stored 3 triggers the failure event
                // without changing the counter.
                if (failureTime < 3) {
                    failureTime++;
                    CommuneUtils.saveFailureTime(failureTime, context, studyProgress);
                } else {
                    EventTracker.track("Study_Progress_Upload_Task_Failure");
                }
                LogUtils.logError("TAG", "failureTime: --onSuccess--" + failureTime);
            }
        } else {
            if (firstPageEntry != null && firstPageEntry.getCode() == 0) {
                HashMap hashMap = (HashMap) firstPageEntry.getData();
                if (null != hashMap) {
                    HashMap map = (HashMap) hashMap.get("map");
                    int progress = (int) map.get("progress");
                    EventTracker.trackWithValue("updateStudyProgress", studyProgress);
                    EventTracker.trackWithData("updateStudyFlag", new Pair<>(studyProgress.getResourceId(), progress));
                    EventTracker.track("updateTimeFlag");
                    CommuneUtils.saveFailureTime(1, context, studyProgress);
                    CommuneUtils.saveConflictTime(1, context, studyProgress);
                }
            } else if (firstPageEntry != null && firstPageEntry.getCode() == 104) {
                // Same 1 to 3 cycle as the on-demand branch, but reaching the cap also tracks a
                // same-course event before the reset.
                int conflictTime = CommuneUtils.getConflictTime(context, studyProgress);
                    LogUtils.logError("TAG", "conflictTime: --onSuccess--double----" + conflictTime);
                if (conflictTime < 3) {
                    CommuneUtils.saveConflictTime(conflictTime + 1, context, studyProgress);
                }else{
                    EventTracker.track("same_a_course_no");
                    CommuneUtils.saveConflictTime(1, context, studyProgress);

                }
            } else if (!studyProgress.isOffline()) {
                int failureTime = CommuneUtils.getFailureTime(context, studyProgress);
                // Records that are not on demand allow up to 5 failures before the failure event
                // is tracked, matching onException.
                if (failureTime < 5) {
                    failureTime++;
                    CommuneUtils.saveFailureTime(failureTime, context, studyProgress);
                } else {
                    EventTracker.track("Study_Progress_Upload_Task_Failure");
                }
                LogUtils.logError("TAG", "failureTime: --onSuccess--" + failureTime);
            }
        }
    }

}
