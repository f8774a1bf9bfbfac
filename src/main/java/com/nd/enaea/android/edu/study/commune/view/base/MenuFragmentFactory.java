/*
 * Turns a MenuFragmentTag into a new BaseFragment screen, optionally carrying a Bundle of
 * arguments. createFragment switches on the tag, calls the matching fragment class's no-argument
 * newInstance, and then attaches the caller's Bundle, so each screen gets its inputs the same way
 * whatever its own factory does. A tag with no assigning case produces null plus a log line rather
 * than an exception, so callers have to check the result.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.os.Bundle;

import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.edu.study.commune.view.classstudy.ClassDiscussDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.classstudy.ClassDiscussFragment;
import com.nd.enaea.android.edu.study.commune.view.home.PersonalInfoFragment;
import com.nd.enaea.android.edu.study.commune.view.home.PersonalInfoPerfectFragment;
import com.nd.enaea.android.edu.study.commune.view.home.QuestionAndAnswerFragment;
import com.nd.enaea.android.edu.study.commune.view.home.StudyPortfolioFragment;
import com.nd.enaea.android.edu.study.commune.view.home.StudyPortfolioListDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Article.ArticleDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Article.PlusDownFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.ExpertReplyDetailsFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.ExpertReplyFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.plan.NoticePlanDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.project.MineProjectFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.pushmessage.MessagePushDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.pushmessage.PushMessageListFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorkDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorkFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorkTalkFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorkWriteFragment;
import com.nd.enaea.android.edu.study.commune.view.setting.AboutUsFragment;
import com.nd.enaea.android.edu.study.commune.view.setting.AccountManagementFragment;
import com.nd.enaea.android.edu.study.commune.view.setting.CancelAccountFragment;
import com.nd.enaea.android.edu.study.commune.view.setting.ChangePwdFragment;
import com.nd.enaea.android.edu.study.commune.view.setting.CommonProblemFragment;
import com.nd.enaea.android.edu.study.commune.view.setting.ProjectNoticeFragment;
import com.nd.enaea.android.edu.study.commune.view.setting.SettingFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommentDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CourseModuleDetailsFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CourseModuleSelectionFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CourseSelectionFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CourseSelectionListFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CourseSelectionMultipleSelectionFragment;
import com.nd.enaea.android.edu.study.commune.view.study.LessonFragment;
import com.nd.enaea.android.edu.study.commune.view.study.LessonMultipleSelectionFragment;
import com.nd.enaea.android.edu.study.commune.view.study.LiveLessonFragment;
import com.nd.enaea.android.edu.study.commune.view.study.ProjectInformationFragment;
import com.nd.enaea.android.edu.study.commune.view.study.UserCardFragment;
import com.nd.enaea.android.edu.study.commune.view.study.WideLiveLiveFragment;
import com.nd.enaea.android.edu.study.commune.view.talk.TalkDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.testpaper.TestPaperFragment;

/**
 * Holds no state and exposes only a static method, so there is no instance to create or share.
 */
public class MenuFragmentFactory {
    /**
     * Returns a newly created fragment for tag, or null when the tag has no mapping. Example:
     * createFragment(SettingFragment, b) builds SettingFragment.newInstance() and calls
     * setArguments(b), while createFragment(SearchFragment, b) finds no case, logs, and returns
     * null without touching b.
     */
    public static BaseFragment createFragment(MenuFragmentTag tag, Bundle args) {
        // Starting at null is what lets unmapped tags fall through to the logging branch below
        // without needing a default case.
        BaseFragment fragment = null;
        // A null tag is not handled here: switching on a null enum reference throws
        // NullPointerException before any case is checked.
        switch (tag) {
            case home_work:
                // Each case calls a no-argument newInstance, so inputs reach the fragment only
                // through the Bundle attached after the switch.
                fragment = HomeWorkFragment.newInstance();
                break;
            case write_home_work:
                fragment = HomeWorkWriteFragment.newInstance();
                break;
            case test_paper:
                fragment = TestPaperFragment.newInstance();
                break;
            // This case exists but assigns nothing, so verson_update ends up in the null-and-log
            // branch exactly like a tag with no case at all.
            case verson_update:
                break;
            case home_work_detail:
                fragment = HomeWorkDetailFragment.newInstance();
                break;
            case home_work_talk:
                fragment = HomeWorkTalkFragment.newInstance();
                break;
            case message_push_list:
                fragment = PushMessageListFragment.newInstance();
                break;
            case message_push_list_detail:
                fragment = MessagePushDetailFragment.newInstance();
                break;
            case wideLiveLiveFragment:
                fragment = WideLiveLiveFragment.newInstance();
                break;
            // The all-caps tag CLASSDISCUSSDETAIL maps to ClassDiscussDetailFragment, and
            // Class_Discuss below maps to ClassDiscussFragment.
            case CLASSDISCUSSDETAIL:
                fragment = ClassDiscussDetailFragment.newInstance();
                break;
            case Class_Discuss:
                fragment = ClassDiscussFragment.newInstance();
                break;
            // The tag name differs from the class here: useStudyCard builds UserCardFragment.
            case useStudyCard:
                fragment = UserCardFragment.newInstance();
                break;
            case LessonFragment:
                fragment = LessonFragment.newInstance();
                break;
            case LessonMultipleSelectionFragment:
                fragment = LessonMultipleSelectionFragment.newInstance();
                break;
            case CourseSelectionMultipleSelectionFragment:
                fragment = CourseSelectionMultipleSelectionFragment.newInstance();
                break;
            // LiveFragment is the tag, but the class built is LiveLessonFragment; the separate
            // LiveLiveFragment tag has no case.
            case LiveFragment:
                fragment = LiveLessonFragment.newInstance();
                break;
            case ArticleDetailFragment:
                fragment = ArticleDetailFragment.newInstance();
                break;
            case PlusDownFragment:
                fragment = PlusDownFragment.newInstance();
                break;
            case MineProjectFragment:
                fragment = MineProjectFragment.newInstance();
                break;
            case SettingFragment:
                fragment = SettingFragment.newInstance();
                break;
            case AccountManagementFragment:
                fragment = AccountManagementFragment.newInstance();
                break;
            case CancelAccountFragment:
                fragment = CancelAccountFragment.newInstance();
                break;
            case ChangePwdFragment:
                fragment = ChangePwdFragment.newInstance();
                break;
            case AboutUsFragment:
                fragment = AboutUsFragment.newInstance();
                break;
            case CourseSelectionFragment:
                fragment = CourseSelectionFragment.newInstance();
                break;
            case CourseSelectionListFragment:
                fragment = CourseSelectionListFragment.newInstance();
                break;
            // Tag and class word order differ: CourseSelectionModuleFragment builds
            // CourseModuleSelectionFragment, so search by class name when changing this mapping.
            case CourseSelectionModuleFragment:
                fragment = CourseModuleSelectionFragment.newInstance();
                break;
            case PersonalInfoFragment:
                fragment = PersonalInfoFragment.newInstance();
                break;
            case PersonalInfoPerfectFragment:
                fragment = PersonalInfoPerfectFragment.newInstance();
                break;
            case StudyPortfolioFragment:
                fragment = StudyPortfolioFragment.newInstance();
                break;
            case StudyPortfolioListDetailFragment:
                fragment = StudyPortfolioListDetailFragment.newInstance();
                break;
            case NoticePlanDetailFragment:
                fragment = NoticePlanDetailFragment.newInstance();
                break;
            case QuestionAndAnswerFragment:
                fragment = QuestionAndAnswerFragment.newInstance();
                break;
            case TalkDetailFragment:
                fragment = TalkDetailFragment.newInstance();
                break;
            case CommentDetailFragment:
                fragment = CommentDetailFragment.newInstance();
                break;
            // The tag is spelled Expert_ReplyFragment while the class it builds is
            // ExpertReplyFragment.
            case Expert_ReplyFragment:
                fragment = ExpertReplyFragment.newInstance();
                break;
            case ExpertReplyDetailsFragment:
                fragment = ExpertReplyDetailsFragment.newInstance();
                break;
            case ProjectNoticeFragment:
                fragment = ProjectNoticeFragment.newInstance();
                break;
            case ProjectInformationFragment:
                fragment = ProjectInformationFragment.newInstance();
                break;
            case CourseModuleDetailsFragment:
                fragment = CourseModuleDetailsFragment.newInstance();
                break;
            case CommonProblemFragment:
                fragment = CommonProblemFragment.newInstance();
                break;
        }

        // Nine tags have no case above (HomeWorDetailFragment, OtherPersonalInfoFragment,
        // LiveLiveFragment, NoticeAndPlanFragment, SearchFragment, ChatPersonalInfoFragment,
        // GroupPersonListFragment, LocationGroupPerSearchFragment, SearchUserFragment) and, with
        // verson_update, reach the else branch. A new enum constant added without a case silently
        // joins that list, since the switch has no default.
        if (fragment != null) {
            // A null Bundle skips setArguments entirely, so the fragment keeps whatever arguments
            // it came out of newInstance with; a non-null Bundle is applied only after
            // construction.
            if (args != null) {
                fragment.setArguments(args);
            }
        } else {
            // Logging is the only signal of a missing mapping; the method still returns normally,
            // so the null surfaces later wherever the caller uses the fragment.
            Logger.log("you should define a target fragment for you module");
        }

        // Callers receive either a fragment whose arguments are already set or null; nothing in
        // this method adds it to a FragmentManager or shows it.
        return fragment;
    }

}
