/*
 * Robolectric tests drive the class discussion screen, opened in ContainerActivity with the
 * discuss row's arguments, against the server held by StubServerRule. Each test logs in, opens the
 * screen and reads rows through tab and list, which go from the ViewPager's adapter to each tab's
 * rv_content list. One test lists, posts and long-press deletes threads; the other opens a
 * thread's detail, posts and deletes a reply, then deletes the thread. Each step is checked twice:
 * in the views, and by counting records in named collections of the server's state.
 */
package com.nd.enaea.android.edu.study.commune.view.social;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.classstudy.ClassDiscussDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.classstudy.ClassDiscussMeFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.ClassDiscussDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.await;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.count;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.next;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.open;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.row;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.rows;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.startLoggedIn;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.tap;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.text;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Class discussion from the "discuss" syllabus row's screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClassDiscussJobsTest {

    /**
     * A new rule instance for each test gives it its own server, whose records the tests read and
     * change through server.server().
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that state left by one test does not carry into the next.
        SocialTestSupport.freshProcess();
    }

    /** What the learning centre's "discuss" row hands to ContainerActivity. */
    static Bundle discussRow(boolean ended) {
        // Other test classes reuse this bundle, so changing a key here changes what they open too.
        Bundle bundle = new Bundle();
        bundle.putLong("clusterId", 501);
        bundle.putLong("circleId", 601);
        bundle.putLong("syllabusId", 705);
        bundle.putString("syllabusName", "班级研讨");
        // With ended set to true, the header's compose button shows the training_has_ended toast
        // and opens no composer, as SocialRulesTest.refusalsAreShown checks.
        bundle.putBoolean("is_out_of_date", ended);
        bundle.putString("SyllabusType", "discuss");
        bundle.putInt("totalCount", 1);
        bundle.putInt("usedCount", 1);
        bundle.putBoolean("isShowAssessRequirement", true);
        return bundle;
    }

    static ClassDiscussMeFragment tab(ContainerActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.vp_content);
        // Casts the pager's adapter to FragmentPagerAdapter and its item to
        // ClassDiscussMeFragment, so a ClassCastException follows if either type changes.
        return (ClassDiscussMeFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static RecyclerView list(ClassDiscussMeFragment tab) {
        // getView is null until the fragment's view exists, so calls come inside waitFor
        // conditions or after a wait has already passed.
        return tab.getView().findViewById(R.id.rv_content);
    }

    /** My threads / all / my replies, a new thread, and deleting it with a long press. */
    @Test
    public void threadsAreListedPostedAndDeleted() throws Exception {
        startLoggedIn("teacher01", "teacher123");
        ContainerActivity screen = open(MenuFragmentTag.Class_Discuss, discussRow(false)).get();
        assertEquals(3, ((XTabLayout) screen.findViewById(R.id.xt_content)).getTabCount());
        // Tab 0 must hold one row, tab 1 two and tab 2 one, all loaded from the server's seeded
        // threads; the three counts are checked in one condition.
        waitFor(() -> rows(list(tab(screen, 0))) == 1 && rows(list(tab(screen, 1))) == 2
                && rows(list(tab(screen, 2))) == 1);
        assertEquals("作文批改的小技巧", text(row(list(tab(screen, 0)), 1), R.id.tv_content));
        assertEquals("如何在阅读课上落实核心素养？", text(row(list(tab(screen, 2)), 1), R.id.tv_content));
        // The header text must equal lesson_learned_time_7 formatted with 1 and 2.
        assertEquals(screen.getString(R.string.lesson_learned_time_7, 1, 2), text(screen, R.id.tv_head));

        // On the list screen tv_header_right opens the ClassDiscussDialogFragment composer.
        tap(screen.findViewById(R.id.tv_header_right));
        ClassDiscussDialogFragment composer = await(screen, ClassDiscussDialogFragment.class);
        ((EditText) composer.getView().findViewById(R.id.et_quiz_title)).setText("古诗词教学怎么教");
        ((EditText) composer.getView().findViewById(R.id.et_quiz_content)).setText("想听听大家在古诗词教学中的做法。");
        tap(composer.getView().findViewById(R.id.tv_send));
        // teacher01 starts with one thread, so a count of 2 shows the post reached the server; the
        // list row count is then waited for on its own.
        waitFor(() -> count(server.server(), "threads", "userName", "teacher01") == 2);
        waitFor(() -> rows(list(tab(screen, 0))) == 2);
        // The new thread is shown at row 1, ahead of the seeded one.
        assertEquals("古诗词教学怎么教", text(row(list(tab(screen, 0)), 1), R.id.tv_content));

        // Waits 1100 ms of real time before the long press; SocialRulesTest waits the same before
        // its own long press on a thread.
        Thread.sleep(1100);
        // A long press on the row's ll_content opens CommonOperationDialogFragment, and its
        // btn_right confirms the delete.
        row(list(tab(screen, 0)), 1).findViewById(R.id.ll_content).performLongClick();
        await(screen, CommonOperationDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        // A count back at 1 shows the thread was removed on the server, not only from the list.
        waitFor(() -> count(server.server(), "threads", "userName", "teacher01") == 1);
        waitFor(() -> rows(list(tab(screen, 0))) == 1);
    }

    /** A thread's detail: its replies, a reply posted and deleted, then the thread deleted. */
    @Test
    public void threadDetailTakesRepliesAndIsDeleted() throws Exception {
        startLoggedIn("teacher01", "teacher123");
        ContainerActivity screen = open(MenuFragmentTag.Class_Discuss, discussRow(false)).get();
        waitFor(() -> rows(list(tab(screen, 0))) == 1);
        // Tapping a row starts a new ContainerActivity, which next returns.
        tap(row(list(tab(screen, 0)), 1).findViewById(R.id.ll_content));
        ContainerActivity detail = next().get();
        ClassDiscussDetailFragment thread = await(detail, ClassDiscussDetailFragment.class);
        RecyclerView replies = thread.getView().findViewById(R.id.rv_content);
        // the thread's header, its replies, the no-reply footer
        waitFor(() -> replies.getAdapter().getItemCount() == 3);
        // Row 1 is the first reply, just after the header at row 0.
        assertEquals("符号批改很实用，能分享一下符号表吗？", text(row(replies, 1), R.id.tv_content));

        // et_reply does not take text directly; tapping it opens CommonReplyDialogFragment.
        tap(detail.findViewById(R.id.et_reply));
        CommonReplyDialogFragment composer = await(detail, CommonReplyDialogFragment.class);
        ((EditText) composer.getView().findViewById(R.id.et_quiz_content)).setText("我整理了一份，稍后发群里。");
        tap(composer.getView().findViewById(R.id.tv_send));
        // One item more than the three before shows the new reply was added to the list.
        waitFor(() -> replies.getAdapter().getItemCount() == 4);
        // Thread 7502 had one comment, so 2 shows the reply was stored under it.
        assertEquals(2, count(server.server(), "threadComments", "threadId", "7502"));

        // iv_text_rl on the reply at row 2 asks for a delete, and the CommonDialogFragment's
        // btn_right confirms it.
        tap(row(replies, 2).findViewById(R.id.iv_text_rl));
        await(detail, CommonDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        // Back to 1: only the one comment was removed.
        waitFor(() -> count(server.server(), "threadComments", "threadId", "7502") == 1);

        // On the detail screen tv_header_right asks to delete the whole thread.
        tap(detail.findViewById(R.id.tv_header_right));
        await(detail, CommonOperationDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        // The detail activity finishes once the thread is deleted.
        waitFor(detail::isFinishing);
        assertEquals(0, count(server.server(), "threads", "id", "7502"));
        // Deleting the thread also removes its comments, so both counts reach 0.
        assertEquals(0, count(server.server(), "threadComments", "threadId", "7502"));
    }
}
