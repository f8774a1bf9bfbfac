/*
 * Robolectric tests check the rules the homework, discussion and talk screens keep, and how the
 * server's refusals reach the user, reusing helpers from ClassDiscussJobsTest, HomeworkJobsTest
 * and TalkJobsTest. writer opens the writing screen for record 7103 with a chosen auto-grade flag
 * and minimum length, which the length and attachment tests vary. Other tests check that a
 * cancelled delete leaves server records unchanged, that unsent text is kept as a ReplySketch
 * draft, and that records changed on the server after a screen has loaded bring a refusal dialog
 * or toast.
 */
package com.nd.enaea.android.edu.study.commune.view.social;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commune.data.model.ReplySketch;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.classstudy.ClassDiscussDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorkMeFragment;
import com.nd.enaea.android.edu.study.commune.view.homework.HomeWorkWriteFragment;
import com.nd.enaea.android.edu.study.commune.view.study.ClassDiscussDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.talk.TalkDetailFragment;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.await;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.count;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.find;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the homework, discussion and talk jobs rest on, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class SocialRulesTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        SocialTestSupport.freshProcess();
    }

    /**
     * homework_minAttachmentSize 4096 sets the limit named in the 附件大于4096KB toast. autoGrade and
     * minWords change the minimum length: (false, 0) asks for 20 characters and (true, 50) for 50.
     */
    private ContainerActivity writer(boolean autoGrade, int minWords) {
        Bundle args = new Bundle();
        args.putLong("circleId", 601);
        args.putLong("homeworkId", 7103);
        args.putLong("paperId", 7202);
        args.putString("zuoye_haishi_yanxiu", "yanxiu");
        args.putBoolean("homework_isAutoGrade", autoGrade);
        args.putInt("homework_minWordsCount", minWords);
        args.putInt("homework_minAttachmentSize", 4096);
        ContainerActivity screen = open(MenuFragmentTag.write_home_work, args).get();
        await(screen, HomeWorkWriteFragment.class);
        // Returns only after the question text, containing 课堂观察, has loaded.
        waitFor(() -> text(screen, R.id.homework_question).contains("课堂观察"));
        return screen;
    }

    private static String repeat(char c, int times) {
        // new char[times] holds only '\0', and each one is replaced with c; repeat('字', 3) gives
        // 字字字.
        return new String(new char[times]).replace('\0', c);
    }

    /** At most 5000 characters, a minimum length without files, no emoji, attachments within the size. */
    @Test
    public void writingKeepsLengthEmojiAndAttachmentRules() throws Exception {
        startLoggedIn("teacher01", "teacher123");
        // Kept so the end of the test can show that no refused action changed the answer already
        // handed in.
        String handedIn = record(server.server(), "homeworkRecords", 7103).path("answer").asText();
        ContainerActivity screen = writer(false, 0);
        EditText answer = screen.findViewById(R.id.home_work_edit);

        answer.setText(repeat('字', 5001));
        // tv_length reads -1, that is 5000 minus 5001 characters.
        assertEquals("-1", text(screen, R.id.tv_length));
        tap(screen.findViewById(R.id.tv_header_rights));
        assertEquals("内容不能超过5000个字", toast());

        // With writer(false, 0) at least 20 characters are needed; 太短了 has 3.
        answer.setText("太短了");
        tap(screen.findViewById(R.id.tv_header_right));
        assertEquals("内容不得少于20个字符", toast());

        answer.setText("好的😀");
        // The emoji is removed as the text is set, leaving 好的, and a toast gives the reason.
        assertEquals("好的", answer.getText().toString());
        assertEquals(screen.getString(R.string.talk_not_support_emoji), toast());

        File big = new File(screen.getFilesDir(), "observation.mp4");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 4096 * 1024 + 1 bytes is one byte over 4096 KB, the limit set in writer.
            file.setLength(4096 * 1024 + 1);
        }
        pickFile(screen, screen.findViewById(R.id.uploader_file_button), big);
        assertEquals("附件大于4096KB,请重新选择文件", toast());
        // None of the refused saves, hand-ins or picks reached the server's record.
        assertEquals(handedIn, record(server.server(), "homeworkRecords", 7103).path("answer").asText());

        ContainerActivity graded = writer(true, 50);
        ((EditText) graded.findViewById(R.id.home_work_edit)).setText(repeat('写', 49));
        tap(graded.findViewById(R.id.tv_header_right));
        assertEquals("内容不得少于50个字符", toast());
    }

    /** An attached file alone satisfies the minimum length; deleting its row brings the minimum back. */
    @Test
    public void attachmentSatisfiesTheContentCheck() throws Exception {
        startLoggedIn("teacher01", "teacher123");
        // 7103 is set to unsubmit before the writer opens, so the hand-in at the end finishes the
        // screen.
        record(server.server(), "homeworkRecords", 7103).put("status", "unsubmit");
        ContainerActivity screen = writer(false, 0);
        ((EditText) screen.findViewById(R.id.home_work_edit)).setText("详见附件");
        File report = new File(screen.getFilesDir(), "观察报告.pdf");
        Files.write(report.toPath(), "观察点与建议".getBytes(StandardCharsets.UTF_8));
        ViewGroup files = screen.findViewById(R.id.uploader_content_view);
        pickFile(screen, screen.findViewById(R.id.uploader_file_button), report);
        waitFor(() -> files.getChildCount() == 1);
        // Deleting the only file row removes it at once, so the 4-character answer 详见附件 is too
        // short again.
        tap(files.getChildAt(0).findViewById(R.id.uploader_delete_textview));
        assertEquals(0, files.getChildCount());
        tap(screen.findViewById(R.id.tv_header_right));
        assertEquals("内容不得少于20个字符", toast());

        pickFile(screen, screen.findViewById(R.id.uploader_file_button), report);
        waitFor(() -> files.getChildCount() == 1);
        // With a file listed, the same 4-character answer is accepted and the screen finishes.
        tap(screen.findViewById(R.id.tv_header_right));
        waitFor(screen::isFinishing);
        ObjectNode record = record(server.server(), "homeworkRecords", 7103);
        assertEquals("unscore", record.path("status").asText());
        assertEquals("详见附件", record.path("answer").asText());
        assertEquals(1, record.path("files").size());
    }

    /** Deleting waits for the confirmation: cancelling keeps the comment; a thread with replies warns more. */
    @Test
    public void deletionsWaitForConfirmation() throws Exception {
        com.nd.enaea.android.edu.study.commune.view.home.MainActivity main = startLoggedIn("teacher01", "teacher123");
        RecyclerView talks = TalkJobsTest.talkList(main);
        // talkList from TalkJobsTest gives the talk list on the main screen, which must hold two
        // items.
        waitFor(() -> talks.getAdapter().getItemCount() == 2);
        tap(row(talks, 1).findViewById(R.id.ll_content));
        ContainerActivity detail = next().get();
        RecyclerView comments = await(detail, TalkDetailFragment.class).getView().findViewById(R.id.rv_content);
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        tap(row(comments, 1).findViewById(R.id.iv_text_rl));
        // btn_left cancels the delete asked for with iv_text_rl on comment row 1.
        await(detail, CommonDialogFragment.class).getView().findViewById(R.id.btn_left).performClick();
        Thread.sleep(300);
        // The sleep and the idled main looper let any request started by the cancel finish before
        // the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Talk 7701 still has its one reply.
        assertEquals(1, count(server.server(), "talkReplies", "talkId", "7701"));

        ContainerActivity threads = open(MenuFragmentTag.Class_Discuss, ClassDiscussJobsTest.discussRow(false)).get();
        waitFor(() -> rows(ClassDiscussJobsTest.list(ClassDiscussJobsTest.tab(threads, 0))) == 1);
        Thread.sleep(1100);
        row(ClassDiscussJobsTest.list(ClassDiscussJobsTest.tab(threads, 0)), 1).findViewById(R.id.ll_content).performLongClick();
        CommonOperationDialogFragment confirm = await(threads, CommonOperationDialogFragment.class);
        // A thread with replies gets the delete_determine_careful title, the stronger warning.
        assertEquals(threads.getString(R.string.delete_determine_careful), text(confirm.getView(), R.id.tv_title));
        confirm.getView().findViewById(R.id.btn_left).performClick();
        // Cancelling keeps thread 7502 on the server.
        assertEquals(1, count(server.server(), "threads", "id", "7502"));
    }

    /** Text not sent is kept: a closed reply box keeps it for the next time, and sending it clears it. */
    @Test
    public void unsentTextIsKeptAsDraft() throws Exception {
        startLoggedIn("teacher01", "teacher123");
        ContainerActivity threads = open(MenuFragmentTag.Class_Discuss, ClassDiscussJobsTest.discussRow(false)).get();
        tap(threads.findViewById(R.id.tv_header_right));
        ClassDiscussDialogFragment composer = await(threads, ClassDiscussDialogFragment.class);
        ((EditText) composer.getView().findViewById(R.id.et_quiz_title)).setText("草稿标题");
        tap(composer.getView().findViewById(R.id.tv_cancel));
        // Waits until the dialog is gone, so the next tap opens a new composer.
        waitFor(() -> find(threads, ClassDiscussDialogFragment.class) == null);
        tap(threads.findViewById(R.id.tv_header_right));
        composer = await(threads, ClassDiscussDialogFragment.class);
        // The new composer shows the title typed before cancelling.
        assertEquals("草稿标题", text(composer.getView(), R.id.et_quiz_title));

        waitFor(() -> rows(ClassDiscussJobsTest.list(ClassDiscussJobsTest.tab(threads, 0))) == 1);
        tap(row(ClassDiscussJobsTest.list(ClassDiscussJobsTest.tab(threads, 0)), 1).findViewById(R.id.ll_content));
        ContainerActivity detail = next().get();
        await(detail, ClassDiscussDetailFragment.class);
        tap(detail.findViewById(R.id.et_reply));
        CommonReplyDialogFragment reply = await(detail, CommonReplyDialogFragment.class);
        ((EditText) reply.getView().findViewById(R.id.et_quiz_content)).setText("回头再补充");
        tap(reply.getView().findViewById(R.id.tv_cancel));
        waitFor(() -> "回头再补充".equals(text(detail, R.id.et_reply)));
        // The cancelled reply is stored as exactly one ReplySketch row with that content.
        assertEquals(1, new Select().from(ReplySketch.class).where("content = ?", "回头再补充").execute().size());

        tap(detail.findViewById(R.id.et_send));
        waitFor(() -> count(server.server(), "threadComments", "content", "回头再补充") == 1);
        // After the reply is stored on the server, its ReplySketch row is deleted.
        waitFor(() -> new Select().from(ReplySketch.class).where("content = ?", "回头再补充").execute().isEmpty());
    }

    /** The server's refusals reach the user: a work scored meanwhile, a thread deleted meanwhile, an ended class. */
    @Test
    public void refusalsAreShown() throws Exception {
        startLoggedIn("teacher01", "teacher123");
        ContainerActivity lists = open(MenuFragmentTag.home_work, HomeworkJobsTest.thesisRow()).get();
        HomeWorkMeFragment mine = await(lists, HomeWorkMeFragment.class);
        waitFor(() -> rows(HomeworkJobsTest.list(mine)) == 1);
        // Marked scored only after the list loaded, so the row still offers revoke and the server
        // refuses it.
        record(server.server(), "homeworkRecords", 7103).put("status", "scored");
        tap(row(HomeworkJobsTest.list(mine), 1).findViewById(R.id.revoke_textview));
        await(lists, CommonDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        CommonSingleDialogFragment refused = await(lists, CommonSingleDialogFragment.class);
        assertEquals("研修成果已评阅,无法撤回!", text(refused.getView(), R.id.tv_title));

        ContainerActivity threads = open(MenuFragmentTag.Class_Discuss, ClassDiscussJobsTest.discussRow(false)).get();
        waitFor(() -> rows(ClassDiscussJobsTest.list(ClassDiscussJobsTest.tab(threads, 2))) == 1);
        tap(row(ClassDiscussJobsTest.list(ClassDiscussJobsTest.tab(threads, 2)), 1).findViewById(R.id.ll_content));
        ContainerActivity detail = next().get();
        await(detail, ClassDiscussDetailFragment.class);
        // Removes list index 0 of threads while holding the state object's monitor, with the
        // detail page still open.
        synchronized (server.server().state()) {
            server.server().state().list("threads").remove(0);
        }
        tap(detail.findViewById(R.id.et_reply));
        CommonReplyDialogFragment reply = await(detail, CommonReplyDialogFragment.class);
        ((EditText) reply.getView().findViewById(R.id.et_quiz_content)).setText("我也这样做。");
        tap(reply.getView().findViewById(R.id.tv_send));
        CommonSingleDialogFragment gone = await(detail, CommonSingleDialogFragment.class);
        // Replying to the removed thread brings the dialog titled 该研讨已被删除.
        assertEquals("该研讨已被删除", text(gone.getView(), R.id.tv_title));

        // discussRow(true) sets is_out_of_date, so the compose button refuses.
        ContainerActivity ended = open(MenuFragmentTag.Class_Discuss, ClassDiscussJobsTest.discussRow(true)).get();
        tap(ended.findViewById(R.id.tv_header_right));
        assertEquals(ended.getString(R.string.training_has_ended), toast());
        // The refusal is only a toast; no composer dialog is added.
        assertNull(find(ended, ClassDiscussDialogFragment.class));
        // The refused revoke left 7103 with the scored status set earlier.
        assertTrue(record(server.server(), "homeworkRecords", 7103).path("status").asText().equals("scored"));
    }
}
