/*
 * Drives MainActivity's talk tab and a talk's detail screen through their views, then checks the
 * outcome both on screen and in the stub server's "talks" and "talkReplies" state lists. Each test
 * logs in with startLoggedIn, opens the list with talkList, and acts through tap, which waits out
 * the double-tap guard. It then polls with waitFor, because every load, post and delete finishes
 * asynchronously. Talk 7702 is the talk listed first, and both tests praise and delete it.
 */
package com.nd.enaea.android.edu.study.commune.view.social;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.nd.enaea.android.commune.data.model.TalkListEntry;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonReplyDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.ReplyFullScreenDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.talk.TalkDetailFragment;
import com.nd.enaea.android.edu.study.commune.view.talk.TalkFragment;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.await;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.count;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.next;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.record;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.row;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.startLoggedIn;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.tap;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.text;
import static com.nd.enaea.android.edu.study.commune.view.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Talk: MainActivity's talk tab and a talk's detail against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TalkJobsTest {

    /**
     * Gives each test its own server; server.server() exposes the state lists that the assertions
     * read.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps statics from one test to the next, so login, chosen cluster, prompt
        // preferences and event-bus receivers must be reset before each test.
        SocialTestSupport.freshProcess();
    }

    /**
     * Switches to the talk tab and waits until TalkFragment is added and has a view, since the tab
     * switch attaches it later; returns its rv_content list.
     */
    static RecyclerView talkList(MainActivity main) {
        MainActivity activity = main;
        activity.onTabSelect(MainActivity.TAB_TALK);
        TalkFragment talks = await(activity, TalkFragment.class);
        return talks.getView().findViewById(R.id.rv_content);
    }

    /** The talks listed (and kept locally), one posted, one praised, one deleted. */
    @Test
    public void talksAreListedPostedPraisedAndDeleted() throws Exception {
        MainActivity main = startLoggedIn("teacher01", "teacher123");
        RecyclerView list = talkList(main);
        // The first load fills the list asynchronously with two talks.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("周末读完了《给教师的建议》，收获很多。", text(row(list, 0), R.id.tv_content));

        // The tv_head bar opens the full-screen composer, whose et_quiz_content takes the text and
        // tv_send posts it.
        tap(main.findViewById(R.id.tv_head));
        ReplyFullScreenDialogFragment composer = await(main, ReplyFullScreenDialogFragment.class);
        ((EditText) composer.getView().findViewById(R.id.et_quiz_content)).setText("今天学到了新的提问技巧。");
        tap(composer.getView().findViewById(R.id.tv_send));
        // A new talk goes to the top, so the count moves from 2 to 3 and row 0 holds the posted
        // text.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("今天学到了新的提问技巧。", text(row(list, 0), R.id.tv_content));

        // After the post, the talk that was first (7702) sits at row 1; its praise count should
        // read "1" and the server's upBy array should hold one entry.
        tap(row(list, 1).findViewById(R.id.tv_praise));
        waitFor(() -> "1".equals(text(row(list, 1), R.id.tv_praise)));
        assertEquals(1, record(server.server(), "talks", 7702).path("upBy").size());

        tap(row(list, 1).findViewById(R.id.iv_text_rl));
        // The confirm button is clicked directly, without tap's 1.1 s wait.
        await(main, CommonOperationDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(0, count(server.server(), "talks", "id", "7702"));
        // The talks are also kept in the local TalkListEntry.TalkItem table; two rows there show
        // that the delete reached the local copy too.
        assertEquals(2, new Select().from(TalkListEntry.TalkItem.class).execute().size());
    }

    /** A talk's detail: comments, a comment posted and deleted, praise, then the talk deleted. */
    @Test
    public void talkDetailTakesCommentsPraiseAndDeletion() throws Exception {
        MainActivity main = startLoggedIn("teacher01", "teacher123");
        RecyclerView list = talkList(main);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Tapping the content of row 0 (talk 7702) starts a ContainerActivity; next() idles the
        // looper and builds that started screen.
        tap(row(list, 0).findViewById(R.id.ll_content));
        ContainerActivity detail = next().get();
        TalkDetailFragment talk = await(detail, TalkDetailFragment.class);
        RecyclerView comments = talk.getView().findViewById(R.id.rv_content);
        // Row 0 of the comment list is the talk itself; its operation button must be visible for
        // the later delete.
        View header = row(comments, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.iv_text_rl).getVisibility());

        tap(header.findViewById(R.id.tv_praise));
        waitFor(() -> "1".equals(text(row(comments, 0), R.id.tv_praise)));
        assertEquals(1, record(server.server(), "talks", 7702).path("upBy").size());

        // et_reply opens CommonReplyDialogFragment, which is a different composer from the list's
        // full-screen one.
        tap(detail.findViewById(R.id.et_reply));
        CommonReplyDialogFragment composer = await(detail, CommonReplyDialogFragment.class);
        ((EditText) composer.getView().findViewById(R.id.et_quiz_content)).setText("推荐给同事们！");
        tap(composer.getView().findViewById(R.id.tv_send));
        // header, the comment, the no-comment footer
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        // The new comment follows the header directly, at position 1.
        assertEquals("推荐给同事们！", text(row(comments, 1), R.id.tv_content));

        tap(row(comments, 1).findViewById(R.id.iv_text_rl));
        await(detail, CommonDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        // The server is checked first for no replies left on 7702; only then does the list shrink
        // from 3 to 2, leaving the header and footer.
        waitFor(() -> count(server.server(), "talkReplies", "talkId", "7702") == 0);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);

        // The talk is deleted from the header's button; the detail screen finishing is the sign
        // that it went.
        tap(row(comments, 0).findViewById(R.id.iv_text_rl));
        await(detail, CommonOperationDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
        waitFor(detail::isFinishing);
        assertEquals(0, count(server.server(), "talks", "id", "7702"));
    }
}
