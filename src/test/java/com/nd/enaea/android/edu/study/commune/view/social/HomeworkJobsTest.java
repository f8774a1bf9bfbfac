/*
 * Robolectric tests drive the homework and thesis screens of ContainerActivity against the
 * StubServerRule server, covering the tab lists, the writing screen, the detail page and the
 * comments page. homeworkRow and thesisRow build the arguments that choose the job; thesisRow
 * starts from homeworkRow and overrides only the ids and flags that differ. Tests follow a user's
 * path from a list row to each screen it launches, caught through next, and check both the views
 * and the server's records. Some tests edit server records before logging in, so the screens load
 * that changed data.
 */
package com.nd.enaea.android.edu.study.commune.view.social;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.query.Select;
import com.androidkun.xtablayout.XTabLayout;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commune.data.model.ReplySketch;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorAllFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorMePostFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorkDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorkMeFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorkTalkFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorkWriteFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.QuestionsDetailsDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.await;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.count;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.next;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.open;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.pickFile;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.record;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.row;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.rows;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.startLoggedIn;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.tap;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.text;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.toast;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Homework and theses, each from the syllabus row's screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {

    /**
     * Each test gets its own server instance; its state is read and edited through
     * server.server().state().
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // Clears state left by an earlier test before each one starts.
        SocialTestSupport.freshProcess();
    }

    /** What the learning centre's "homework" row hands to ContainerActivity. */
    static Bundle homeworkRow() {
        // syllabusId 703 with SyllabusType homework selects the homework job; usedCount is 0
        // against totalCount 1.
        Bundle bundle = new Bundle();
        bundle.putLong("clusterId", 501);
        bundle.putLong("circleId", 601);
        bundle.putLong("syllabusId", 703);
        bundle.putString("syllabusName", "研修作业");
        bundle.putBoolean("is_out_of_date", false);
        bundle.putString("SyllabusType", "homework");
        bundle.putInt("totalCount", 1);
        bundle.putInt("usedCount", 0);
        bundle.putBoolean("isShowAssessRequirement", true);
        bundle.putBoolean("isAllShow", true);
        // thesisRow replaces zuoye with yanxiu under this key.
        bundle.putString("zuoye_haishi_yanxiu", "zuoye");
        return bundle;
    }

    /** What the learning centre's "thesis" row hands to ContainerActivity. */
    static Bundle thesisRow() {
        // Keys not overwritten below, such as clusterId 501, circleId 601 and the counts, stay as
        // in homeworkRow.
        Bundle bundle = homeworkRow();
        bundle.putLong("syllabusId", 709);
        bundle.putLong("theisSyllabusId", 708);
        bundle.putString("syllabusName", "研修成果");
        bundle.putString("SyllabusType", "thesis");
        bundle.putBoolean("isThesis", true);
        bundle.putBoolean("isThesisEvaluate", true);
        bundle.putString("zuoye_haishi_yanxiu", "yanxiu");
        return bundle;
    }

    /**
     * Accepts any Fragment because each homework tab is a different fragment class; the fragment's
     * view must already exist.
     */
    static RecyclerView list(androidx.fragment.app.Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_content);
    }

    /** Mine / all / my reviews with their counts, praise of another's thesis, revoke of mine. */
    @Test
    public void thesisTabsShowCountsPraiseAndRevoke() throws Exception {
        startLoggedIn("teacher01", "teacher123");
        ContainerActivity screen = open(MenuFragmentTag.home_work, thesisRow()).get();

        XTabLayout tabs = screen.findViewById(R.id.xt_content);
        assertEquals(3, tabs.getTabCount());
        // The third tab's title, 我的点评, is only checked for the thesis job.
        assertEquals("我的点评", tabs.getTabAt(2).getText().toString());
        HomeWorkMeFragment mine = await(screen, HomeWorkMeFragment.class);
        String evaluated = screen.getString(R.string.lesson_learned_time_14, 1, 1);
        // tv_head2 is filled only after loading, so its text is checked in the same waitFor
        // condition as the row count.
        waitFor(() -> rows(list(mine)) == 1 && evaluated.equals(text(screen, R.id.tv_head2)));
        assertEquals(screen.getString(R.string.lesson_learned_time_13, 1, 1), text(screen, R.id.tv_head1));
        // The row of mine is labelled 未评阅 while the handed-in thesis has no score.
        assertEquals("未评阅", text(row(list(mine), 1), R.id.get_score));

        ((ViewPager) screen.findViewById(R.id.vp_content)).setCurrentItem(1);
        // The all tab's fragment is awaited only after the pager is moved to item 1.
        HomeWorAllFragment all = await(screen, HomeWorAllFragment.class);
        waitFor(() -> rows(list(all)) == 2);
        // Row 2 of the all tab belongs to another user, as its tv_name shows.
        View others = row(list(all), 2);
        assertEquals("王芳", text(others, R.id.tv_name));
        tap(others.findViewById(R.id.rl_praise));
        // The praise count goes to 1, and record 7102's supporters array then holds only
        // teacher01.
        waitFor(() -> "1".equals(text(row(list(all), 2), R.id.tv_praise)));
        assertEquals("[\"teacher01\"]", record(server.server(), "homeworkRecords", 7102).path("supporters").toString());

        // HomeWorMePostFragment is awaited without moving the pager to its tab.
        HomeWorMePostFragment reviewed = await(screen, HomeWorMePostFragment.class);
        waitFor(() -> rows(list(reviewed)) == 1);
        assertEquals("王芳", text(row(list(reviewed), 1), R.id.tv_name));

        // revoke_textview on mine's row, confirmed with btn_right, withdraws teacher01's thesis,
        // record 7103.
        tap(row(list(mine), 1).findViewById(R.id.revoke_textview));
        await(screen, CommonDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        waitFor(() -> "unsubmit".equals(record(server.server(), "homeworkRecords", 7103).path("status").asText()));
        // After the revoke the row label becomes 立即撰写 and the status on the server is unsubmit.
        waitFor(() -> rows(list(mine)) == 1 && "立即撰写".equals(text(row(list(mine), 1), R.id.get_score)));
        // After the revoke exactly one completion record with itemId 861 is on the server.
        assertEquals(1, count(server.server(), "completions", "itemId", "861"));
    }

    /** The topic loads, the answer is typed (a word typed in its middle keeps the cursor after it), saved as a draft, handed in, then listed. */
    @Test
    public void homeworkIsWrittenSavedAndHandedIn() throws Exception {
        startLoggedIn("teacher01", "teacher123");
        ActivityController<ContainerActivity> lists = open(MenuFragmentTag.home_work, homeworkRow());
        HomeWorkMeFragment mine = await(lists.get(), HomeWorkMeFragment.class);
        waitFor(() -> rows(list(mine)) == 1);
        // 立即作答 shows that teacher01 has not yet answered homework 821.
        assertEquals("立即作答", text(row(list(mine), 1), R.id.get_score));

        tap(row(list(mine), 1).findViewById(R.id.ll_content));
        ContainerActivity write = next().get();
        HomeWorkWriteFragment editor = await(write, HomeWorkWriteFragment.class);
        // homework_question is filled once the topic loads; the wait ends when it contains 阅读课.
        waitFor(() -> text(write, R.id.homework_question).contains("阅读课"));
        EditText edit = write.findViewById(R.id.home_work_edit);
        edit.setText("体会父爱");
        edit.setSelection(2);
        // Worked case: 体会父爱 with the cursor at 2; inserting the four characters 细节中的 at 2 gives
        // 体会细节中的父爱, and the cursor must move to 2 + 4 = 6, after the inserted word.
        edit.getText().insert(2, "细节中的");
        assertEquals("体会细节中的父爱", edit.getText().toString());
        assertEquals(6, edit.getSelectionStart());
        String answer = "以《背影》为例，目标是体会细节描写中的父爱，过程为朗读、品析、写作迁移。";
        edit.setText(answer);
        // tv_header_rights saves a draft (toast 保存成功, status unsubmit); tv_header_right, tapped
        // later, hands the work in.
        tap(write.findViewById(R.id.tv_header_rights));
        waitFor(() -> "保存成功".equals(toast()));
        // The record id is looked up by teacher01Homework. Later asserts read this same node, so
        // they see the changes the server makes to it.
        ObjectNode record = server.server().state().find("homeworkRecords", "id", teacher01Homework());
        assertEquals(answer, record.path("answer").asText());
        assertEquals("unsubmit", record.path("status").asText());

        tap(write.findViewById(R.id.tv_header_right));
        waitFor(() -> write.isFinishing());
        assertEquals("unscore", record.path("status").asText());
        // Handing in adds a second completion record for item 821.
        assertEquals(2, count(server.server(), "completions", "itemId", "821"));

        // Pauses and resumes the list activity, after which the row must show 未评阅 instead of 立即作答.
        lists.pause().resume();
        waitFor(() -> rows(list(mine)) == 1 && "未评阅".equals(text(row(list(mine), 1), R.id.get_score)));
        ((ViewPager) lists.get().findViewById(R.id.vp_content)).setCurrentItem(1);
        HomeWorAllFragment all = await(lists.get(), HomeWorAllFragment.class);
        waitFor(() -> rows(list(all)) == 2);
        // The work just handed in is row 1 of the all tab, and its text contains 背影.
        assertTrue(text(row(list(all), 1), R.id.homework_data).contains("背影"));
    }

    /** My scored homework's row shows the score the reviewer gave, decimals as sent. */
    @Test
    public void myScoredHomeworkShowsItsExactScore() throws Exception {
        // Set before login so the list loads it; record 7101 is the row shown for teacher02.
        server.server().state().find("homeworkRecords", "id", 7101).put("userScore", 88.1);
        startLoggedIn("teacher02", "welcome02");
        ActivityController<ContainerActivity> lists = open(MenuFragmentTag.home_work, homeworkRow());
        HomeWorkMeFragment mine = await(lists.get(), HomeWorkMeFragment.class);
        waitFor(() -> rows(list(mine)) == 1);
        // The score keeps its decimal as sent: 88.1 is shown as 得分88.1.
        assertEquals("得分88.1", text(row(list(mine), 1), R.id.get_score));
    }

    /** A picked file is uploaded and listed, handed in with the answer, and shown in the work's detail. */
    @Test
    public void attachedFileIsHandedInAndShownInDetail() throws Exception {
        startLoggedIn("teacher01", "teacher123");
        ActivityController<ContainerActivity> lists = open(MenuFragmentTag.home_work, homeworkRow());
        HomeWorkMeFragment mine = await(lists.get(), HomeWorkMeFragment.class);
        waitFor(() -> rows(list(mine)) == 1);
        tap(row(list(mine), 1).findViewById(R.id.ll_content));
        ContainerActivity write = next().get();
        await(write, HomeWorkWriteFragment.class);
        waitFor(() -> text(write, R.id.homework_question).contains("阅读课"));
        // Written to the activity's files directory so pickFile can give the uploader a real file.
        File plan = new File(write.getFilesDir(), "教学设计.docx");
        Files.write(plan.toPath(), "教学目标、过程与评价".getBytes(StandardCharsets.UTF_8));
        pickFile(write, write.findViewById(R.id.uploader_file_button), plan);
        ViewGroup files = write.findViewById(R.id.uploader_content_view);
        // One child in uploader_content_view means the picked file was uploaded and listed.
        waitFor(() -> files.getChildCount() == 1);
        assertEquals("教学设计.docx", text(files.getChildAt(0), R.id.home_work_uploader_file_textview));
        tap(write.findViewById(R.id.tv_header_right));
        waitFor(() -> write.isFinishing());

        // Pause then resume so the lists show the work just handed in.
        lists.pause().resume();
        ((ViewPager) lists.get().findViewById(R.id.vp_content)).setCurrentItem(1);
        HomeWorAllFragment all = await(lists.get(), HomeWorAllFragment.class);
        waitFor(() -> rows(list(all)) == 2);
        // Row 1 of the all tab is the work just handed in with its file.
        tap(row(list(all), 1).findViewById(R.id.ll_content));
        ContainerActivity detail = next().get();
        await(detail, HomeWorkDetailFragment.class);
        // The detail page lists files in uploader_content_view_detail, not in the writer's
        // uploader_content_view.
        ViewGroup annex = detail.findViewById(R.id.uploader_content_view_detail);
        waitFor(() -> annex.getChildCount() == 1);
        assertEquals("教学设计.docx", text(annex.getChildAt(0), R.id.home_work_uploader_file_textview));
    }

    /** A draft with a file, its question opened in full, then the screen's state saved as the system does when the user leaves. */
    @Test
    public void questionOfDraftWithFileSurvivesSavingTheScreen() throws Exception {
        startLoggedIn("teacher01", "teacher123");
        HomeWorkMeFragment mine = await(open(MenuFragmentTag.home_work, homeworkRow()).get(), HomeWorkMeFragment.class);
        waitFor(() -> rows(list(mine)) == 1);
        // Copies record 7101's files onto teacher01's draft so the writer opens with one file
        // listed; deepCopy stops the two records from sharing one node.
        server.server().state().find("homeworkRecords", "id", teacher01Homework()).set("files",
                record(server.server(), "homeworkRecords", 7101).path("files").deepCopy());
        tap(row(list(mine), 1).findViewById(R.id.ll_content));
        ActivityController<ContainerActivity> write = next();
        await(write.get(), HomeWorkWriteFragment.class);
        waitFor(() -> ((ViewGroup) write.get().findViewById(R.id.uploader_content_view)).getChildCount() == 1);
        // Tapping the question opens it in full in QuestionsDetailsDialogFragment.
        tap(write.get().findViewById(R.id.homework_question));
        await(write.get(), QuestionsDetailsDialogFragment.class);

        Bundle saved = new Bundle();
        // Pause, stop, then saveInstanceState, with the question dialog open and the draft's file
        // listed.
        write.pause().stop().saveInstanceState(saved);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing the bundle to a Parcel writes out every saved value; the test passes if neither
        // this nor the save throws, and no assertion follows.
        saved.writeToParcel(parcel, 0);
        parcel.recycle();
    }

    /** Another's scored homework in detail (answer, score, review, file), praised and recommended. */
    @Test
    public void detailShowsScoredWorkAndTakesPraiseAndRecommendation() throws Exception {
        // Adding teacher01 to the managers of the cluster with circleId 601 before login is what
        // lets the recommend button be visible, as checked below.
        server.server().state().find("clusters", "circleId", 601).withArray("managers").add("teacher01");
        startLoggedIn("teacher01", "teacher123");
        ContainerActivity lists = open(MenuFragmentTag.home_work, homeworkRow()).get();
        ((ViewPager) lists.findViewById(R.id.vp_content)).setCurrentItem(1);
        HomeWorAllFragment all = await(lists, HomeWorAllFragment.class);
        // teacher01 sees one row in the all tab: another user's scored work, record 7101.
        waitFor(() -> rows(list(all)) == 1);

        tap(row(list(all), 1).findViewById(R.id.ll_content));
        ContainerActivity detail = next().get();
        await(detail, HomeWorkDetailFragment.class);
        // Score and comment count come with the detail load, so both are checked inside the wait.
        waitFor(() -> "88分".equals(text(detail, R.id.textView_score_id)) && "1".equals(text(detail, R.id.tv_comment)));
        assertTrue(text(detail, R.id.homework_answer).startsWith("以《春》为例"));
        assertTrue(text(detail, R.id.teacher_review).contains("设计完整"));
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.uploader_content_view_detail)).getChildCount());
        assertEquals("1", text(detail, R.id.tv_praise));

        tap(detail.findViewById(R.id.rl_praise));
        // The praise count goes from the seeded 1 to 2, and teacher01 is added to 7101's
        // supporters.
        waitFor(() -> "2".equals(text(detail, R.id.tv_praise)));
        assertTrue(record(server.server(), "homeworkRecords", 7101).path("supporters").toString().contains("teacher01"));

        TextView recommend = detail.findViewById(R.id.recommend_homework);
        assertEquals(View.VISIBLE, recommend.getVisibility());
        tap(recommend);
        // After recommending, the button reads 取消推荐 and record 7101's recommended flag is true.
        waitFor(() -> "取消推荐".equals(recommend.getText().toString()));
        assertTrue(record(server.server(), "homeworkRecords", 7101).path("recommended").asBoolean());
    }

    /** The work's comments: listed, one posted, one replied to, one deleted after confirming. */
    @Test
    public void commentsArePostedRepliedAndDeleted() throws Exception {
        startLoggedIn("teacher01", "teacher123");
        Bundle args = new Bundle();
        args.putLong("id", 7101);
        args.putString("home_work_type", "homework");
        args.putString("zuoye_haishi_yanxiu", "zuoye");
        // Opens the comments page directly with arguments that name work 7101, not through the
        // list screens.
        ContainerActivity screen = open(MenuFragmentTag.home_work_talk, args).get();
        HomeWorkTalkFragment comments = await(screen, HomeWorkTalkFragment.class);
        RecyclerView list = list(comments);
        // One seeded comment is listed.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        tap(screen.findViewById(R.id.rl_reply));
        CommonReplyDialogFragment composer = await(screen, CommonReplyDialogFragment.class);
        ((EditText) composer.getView().findViewById(R.id.et_quiz_content)).setText("评价方式多元，值得借鉴。");
        // Cancelling the composer copies its text into et_reply; et_send then posts that text.
        tap(composer.getView().findViewById(R.id.tv_cancel));
        waitFor(() -> "评价方式多元，值得借鉴。".equals(text(screen, R.id.et_reply)));
        tap(screen.findViewById(R.id.et_send));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Posting raises the comment count for 7101 from 1 to 2.
        assertEquals(2, count(server.server(), "comments", "targetId", "7101"));
        // A sent comment leaves no ReplySketch draft behind.
        assertTrue(new Select().from(ReplySketch.class).execute().isEmpty());

        // tv_reply on the comment at row 0 opens a composer that replies to that comment.
        tap(row(list, 0).findViewById(R.id.tv_reply));
        CommonReplyDialogFragment reply = await(screen, CommonReplyDialogFragment.class);
        ((EditText) reply.getView().findViewById(R.id.et_quiz_content)).setText("谢谢！");
        tap(reply.getView().findViewById(R.id.tv_send));
        // The reply is only searched for as text in the whole comments list; its target fields are
        // not checked.
        waitFor(() -> server.server().state().list("comments").toString().contains("谢谢！"));

        // rl_delete asks for a delete, which the CommonOperationDialogFragment's btn_right
        // confirms.
        tap(row(list, 0).findViewById(R.id.rl_delete));
        CommonOperationDialogFragment confirm = await(screen, CommonOperationDialogFragment.class);
        confirm.getView().findViewById(R.id.btn_right).performClick();
        // Deleting brings the count for 7101 back to 1 on the server, then in the list.
        waitFor(() -> count(server.server(), "comments", "targetId", "7101") == 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Returns the id of the first homeworkRecords entry with homeworkId 821 and username
     * teacher01, and fails the test with an AssertionError if there is none.
     */
    private long teacher01Homework() {
        for (com.fasterxml.jackson.databind.JsonNode record : server.server().state().list("homeworkRecords")) {
            if (record.path("homeworkId").asLong() == 821 && "teacher01".equals(record.path("username").asText())) {
                return record.path("id").asLong();
            }
        }
        throw new AssertionError("no record of teacher01");
    }
}
