/*
 * Connects a LiveLessonEnterActivity to the views in its layout and later releases them. The
 * constructor looks up each view by its resource id under a root view and stores it in the
 * matching field of the activity, so those fields can be used only after construction. unbind sets
 * every one of those fields back to null and can run only once per instance. Between the two calls
 * this object holds the activity, and unbind checks that reference to tell whether it has already
 * run.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.study.firstlive.view.GSImplChatView;
import com.nd.enaea.android.edu.study.commune.view.study.firstlive.view.GSImplQaView;
import com.nd.enaea.android.edu.study.commune.view.study.firstlive.view.GSImplVoteView;
import com.nd.enaea.android.edu.study.commune.view.study.firstlive.view.VideoDetailChangeView;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class LiveLessonEnterActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled. It is non-null from construction until unbind, which
     * uses null to mark the bindings as cleared.
     */
    private LiveLessonEnterActivity liveLessonActivity;


    /**
     * Searches the activity's whole window, because the decor view is the top of its view tree.
     * This form works only after the activity's content view is set; before that, the required
     * lookups find nothing and throw.
     */
    @UiThread
    public LiveLessonEnterActivity_ViewBinding(LiveLessonEnterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveLessonEnterActivity_ViewBinding(LiveLessonEnterActivity target, View source) {
        // Stored first so that unbind can later reach the same activity and clear its fields.
        this.liveLessonActivity = target;

        // Each findRequiredViewAsType call throws if the id is absent under source or the view is
        // not of the given class, so one missing view stops the whole binding. The quoted text
        // names the field in that error message.
        target.doc_show_image = Utils.findRequiredViewAsType(source, R.id.doc_show_imageid, "field 'doc_show_image'", ImageView.class);
        // findRequiredView returns a plain View with no cast, which is why rootLayoutView,
        // split_idView and noDataAndWaitView take no class argument.
        target.rootLayoutView = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayoutView'");
        target.video_default_imageView = Utils.findRequiredViewAsType(source, R.id.video_default_id, "field 'video_default_imageView'", ImageView.class);
        target.docView = Utils.findRequiredViewAsType(source, R.id.mydoc, "field 'docView'", GSDocViewGx.class);
        target.vote_deleteView = Utils.findRequiredViewAsType(source, R.id.vote_delete_id, "field 'vote_deleteView'", ImageView.class);
        target.gSImplVoteView = Utils.findRequiredViewAsType(source, R.id.imVoteView, "field 'gSImplVoteView'", GSImplVoteView.class);
        target.voteViewLayout = Utils.findRequiredViewAsType(source, R.id.vote_rela, "field 'voteViewLayout'", RelativeLayout.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
        target.split_idView = Utils.findRequiredView(source, R.id.split_id, "field 'split_idView'");
        target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.live_enter_header, "field 'mFrgHeader'", SimpleHeaders.class);
        target.noDataAndWaitView = Utils.findRequiredView(source, R.id.nodata_wait, "field 'noDataAndWaitView'");
        target.videoLayoutView = Utils.findRequiredViewAsType(source, R.id.video_control_layout, "field 'videoLayoutView'", RelativeLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.imvideoview, "field 'videoView'", GSVideoView.class);
        target.docBiggerView = Utils.findRequiredViewAsType(source, R.id.doc_allScreen_image, "field 'docBiggerView'", ImageView.class);
        target.videoBiggerView = Utils.findRequiredViewAsType(source, R.id.video_allScreen, "field 'videoBiggerView'", ImageView.class);
        target.video_audioView = Utils.findRequiredViewAsType(source, R.id.video_audio, "field 'video_audioView'", ImageView.class);
        target.audioView = Utils.findRequiredViewAsType(source, R.id.live_audio_ex_id, "field 'audioView'", ImageView.class);
        target.video_handView = Utils.findRequiredViewAsType(source, R.id.video_hand, "field 'video_handView'", ImageView.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videolayout, "field 'videoLayout'", RelativeLayout.class);
        target.docChatAskViewLayout = Utils.findRequiredViewAsType(source, R.id.doc_chat_ask_view_layout, "field 'docChatAskViewLayout'", RelativeLayout.class);
        // docLayoutView, chatLayoutView and askAndAnswerLayoutView all share the class
        // VideoDetailChangeView. The realDocView, realChatView and realAskAndAnswerView fields
        // below are bound from other ids.
        target.docLayoutView = Utils.findRequiredViewAsType(source, R.id.doc, "field 'docLayoutView'", VideoDetailChangeView.class);
        target.chatLayoutView = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chatLayoutView'", VideoDetailChangeView.class);
        target.askAndAnswerLayoutView = Utils.findRequiredViewAsType(source, R.id.askanswer, "field 'askAndAnswerLayoutView'", VideoDetailChangeView.class);
        target.realDocView = Utils.findRequiredViewAsType(source, R.id.imiGlDocView, "field 'realDocView'", RelativeLayout.class);
        target.realChatView = Utils.findRequiredViewAsType(source, R.id.impchatview, "field 'realChatView'", GSImplChatView.class);
        target.realAskAndAnswerView = Utils.findRequiredViewAsType(source, R.id.impqaview, "field 'realAskAndAnswerView'", GSImplQaView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.title_tab_hor, "field 'tabLayout'", LinearLayout.class);
    }


    /**
     * Must be called on a bound instance. A second call finds the stored activity already null and
     * throws IllegalStateException instead of clearing twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        LiveLessonEnterActivity target = this.liveLessonActivity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call fails the check above.
        this.liveLessonActivity = null;

        // Nulling each bound field drops the activity's references to the views, and code that
        // reads them afterwards gets null. This list must stay in step with the constructor's list
        // whenever a view is added or removed.
        target.doc_show_image = null;
        target.rootLayoutView = null;
        target.video_default_imageView = null;
        target.docView = null;
        target.vote_deleteView = null;

        target.gSImplVoteView = null;

        target.voteViewLayout = null;
        target.timeTextView = null;
        target.split_idView = null;
        target.mFrgHeader = null;
        target.noDataAndWaitView = null;
        target.videoLayoutView = null;
        target.videoView = null;
        target.docBiggerView = null;
        target.videoBiggerView = null;
        target.video_audioView = null;
        target.audioView = null;
        target.video_handView = null;
        target.videoLayout = null;
        target.docChatAskViewLayout = null;
        target.docLayoutView = null;
        target.chatLayoutView = null;
        target.askAndAnswerLayoutView = null;
        target.realDocView = null;
        target.realChatView = null;
        target.realAskAndAnswerView = null;
        target.tabLayout = null;
    }
}
