/*
 * Declares the injection entry points for services, activities, fragments, dialog fragments and
 * the study progress task. It also holds one process-wide injector in InjectorHolder, which must
 * be filled through setInstance before getInstance is used, since getInstance otherwise returns
 * null.
 */
package com.nd.enaea.android.edu.study.commune.di.component.app;

import android.app.Service;

import androidx.annotation.NonNull;

import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.nd.enaea.android.edu.study.commune.view.base.BaseTwoActivity;
import com.nd.enaea.android.edu.study.commune.view.study.StudyProgressTask;

/**
 * 社区的模块注入
 */
public interface CommuneInjector {

    void injectService(Service service);

    void injectActivity(BaseActivity view);

    void injectFragment(BaseFragment activity);

    void injectDialogFragment(BaseDialogFragment dialogFragment);

    void injectStudyView(StudyProgressTask studyProgressTask);

    void injectTwoActivity(BaseTwoActivity activity);



    /**
     * Keeps whichever injector was passed last to setInstance, with no locking, so later calls
     * replace earlier ones.
     */
    class InjectorHolder {

        private static CommuneInjector sInstance;

        public static CommuneInjector getInstance() {
            return sInstance;
        }

        public static void setInstance(@NonNull CommuneInjector injector) {
            sInstance = injector;
        }
    }
}
