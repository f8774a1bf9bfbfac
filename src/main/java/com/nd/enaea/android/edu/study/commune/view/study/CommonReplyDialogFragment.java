/*
 * Shows a bottom-anchored input panel where the user writes a course comment, a reply to a
 * comment, a question, a talk comment or a class-discussion reply. The type inside the
 * ReplyExtraData given to newInstance chooses the hint, the endpoint, the extra request fields and
 * the draft key. initContent sizes the window, fills in the hint and any saved draft, then wires
 * the buttons and a text watcher that strips emoji and keeps a 200-character counter. submitReply
 * checks the text and hands it to one send method per type; success sets sendSuccess and closes
 * after a delay, failure re-enables sending. onDismiss reads sendSuccess to either delete the
 * stored draft row or save the current text as the draft, keyed by user name plus target ids.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.AddReplyResult;
import com.nd.enaea.android.commune.data.model.CircleThreadList;
import com.nd.enaea.android.commune.data.model.ClassDiscussReply;
import com.nd.enaea.android.commune.data.model.CourseComment;
import com.nd.enaea.android.commune.data.model.CourseCommentResponse;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.ReplySketch;
import com.nd.enaea.android.commune.data.model.TalkCommentEntry;
import com.nd.enaea.android.commune.data.model.TalkListEntry;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ToastHelper;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.functions.Action1;

/**
 * 类说明: 评论、评价、回复弹出对话框
 */
public class CommonReplyDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    public static final String TAG = CommonReplyDialogFragment.class.getSimpleName();

    /**
     * Reply kind passed to replyTalk as its last argument: TYPE_NORMAL when commenting on a talk
     * itself (sendTalkReply, parent comment id 0L), TYPE_REPLY when answering an existing talk
     * comment (sendTalkCommentReply).
     */
    private static final String TYPE_NORMAL = "1";
    private static final String TYPE_REPLY = "2";


    @BindView(R.id.et_quiz_content)
    EditText mEtContent;

    @BindView(R.id.tv_center)
    TextView tvCenter;

    /**
     * Shows how many of the 200 characters are left, or the overflow with a leading minus in red;
     * updated by updateLengthTips and once in initInputView.
     */
    @BindView(R.id.tv_reply_count)
    TextView mTvLengthTips;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    @BindView(R.id.tv_send)
    TextView mTvSend;

    /**
     * Progress indicator paired with mTvSend; every failure path and the validation early returns
     * hide it and show the send button again.
     */
    @BindView(R.id.pb_sending)
    ProgressBar mPbSending;

    /**
     * Filled from the "reply_extra_data" argument written in newInstance. getType() picks hint,
     * endpoint and draft key, and getData() holds an object whose class depends on that type (a
     * Long, CourseComment, TalkItem and so on), so a type paired with the wrong data makes the
     * casts below throw ClassCastException.
     */
    @Restore("reply_extra_data")
    ReplyExtraData replyExtraData;

    /**
     * Set to true only in a success callback. onDismiss reads it to choose between deleting and
     * saving the draft, so cancelling, or closing before any success, keeps the typed text as a
     * draft.
     */
    private boolean sendSuccess;

    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs the whole text through EmojiFilter, not just the inserted range, and compares
            // the result with the original to see whether anything was removed.
            String content = mEtContent.getText().toString();
            String newContent = EmojiFilter.filterEmoji(content);
            if (!content.equals(newContent)) {
                // The toast uses the application context, while the message string is read through
                // getContext().
                ToastHelper.showToast(getActivity().getApplicationContext(), getContext().getResources().getString(R.string.talk_not_support_emoji));
                // Writing the filtered text back re-enters this watcher with the new content, and
                // afterTextChanged then refreshes the counter for it.
                mEtContent.setText(newContent);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the write-back above, so the counter and the send
            // button follow the current text.
            updateLengthTips(mEtContent.getText().toString());
        }
    };


    /**
     * 构建回复对话框实例
     *
     * @param replyExtraData 回复参数
     */
    public static CommonReplyDialogFragment newInstance(ReplyExtraData replyExtraData) {
        // The argument is stored as a Serializable under the same key as the @Restore name on
        // replyExtraData, and that field is read throughout once the dialog is set up.
        CommonReplyDialogFragment fragment = new CommonReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("reply_extra_data", replyExtraData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_PAN pans the window so the focused input stays above the soft keyboard instead of
        // resizing the dialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click that ClickUtil reports as too fast is dropped, but it is still passed to the
        // Sensors tracking helper, so each click is reported once whichever branch runs.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_send:
                submitReply();
                break;
            case R.id.tv_cancel:
                // Cancel closes without a success, so onDismiss stores whatever text is in the box
                // as a draft.
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog with the CustomDlg style; setupWindow later anchors it to the bottom
        // and stretches it to the display width.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    /**
     * Called from initContent after initInputView, so the draft text restored there does not pass
     * through the emoji watcher; initInputView sets the counter and button state itself.
     */
    private void bindListeners() {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(contentWatcher);
    }

    /**
     * 推送课程评论回复
     *
     * @param reply
     */
    private void sendCourseComment(String reply) {
        // Serves COURSE_COMMENT_REPLY and COURSE_COMMENT_REPLY_THREE, both of which carry a
        // CourseComment. addReply takes the string type, the comment id (getter spelled
        // getCommnetId) and the text; success publishes refresh_comment with the result and
        // closes, failure restores the button.
        CourseComment courseComment = (CourseComment) replyExtraData.getData();
        // 发送回复
        bindLifecycle((getPresenter().getCourseApi().addReply(
                replyExtraData.getStringType(),
                courseComment.getCommnetId(),
                reply
        ))).subscribe(new Action1<AddReplyResult>() {
            @Override
            public void call(AddReplyResult result) {
                // Callbacks can arrive after the fragment has been detached; returning early here
                // keeps every view and resource access below from running on a detached fragment.
                if (!isAdded()){
                    return;
                }
                sendSuccess = true;
                // 告知刷新
                EventTracker.trackEventWithData("refresh_comment", result);
                // false and null mean: show the generic publish_success toast, then dismiss 500 ms
                // later.
                dismissWithToast(false, null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (!isAdded()){
                    return;
                }

                sendSuccess = false;

                // Re-enables the button that submitReply disabled before the request, so the user
                // can retry with the same text.
                mTvSend.setEnabled(true);
                // 消除动画
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);

                // The toast tells apart a failure while connected (net_err_hint_two) from no
                // connection at all (net_err_hint).
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    showToast(getString(R.string.net_err_hint_two));
                } else {
                    showToast(getString(R.string.net_err_hint));
                }
            }
        });
    }

    /**
     * 推送课程评论回复的回复
     *
     * @param content
     */
    private void sendCourseCommentResponse(final String content) {
        // Serves COURSE_COMMENT_REPLY_TO with a CourseCommentResponse. Besides the comment id,
        // addCourseReply carries the id of the user being answered; the callbacks behave like
        // those in sendCourseComment.
        CourseCommentResponse courseCommentResponse = (CourseCommentResponse) this.replyExtraData.getData();
        bindLifecycle((getPresenter().getCourseApi().addCourseReply(
                this.replyExtraData.getStringType(),
                courseCommentResponse.getCommentId(),
                courseCommentResponse.getResponseUserid(),
                content
        ))).subscribe(new Action1<AddReplyResult>() {
            @Override
            public void call(AddReplyResult result) {
                if (!isAdded()){
                    return;
                }
                sendSuccess = true;
                // 告知刷新
                EventTracker.trackEventWithData("refresh_comment", result);
                dismissWithToast(false, null);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isAdded()){
                    return;
                }
                sendSuccess = false;

                mTvSend.setEnabled(true);
                // 消除动画
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);

                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    showToast(getString(R.string.net_err_hint_two));
                } else {
                    showToast(getString(R.string.net_err_hint));
                }
            }
        });
    }


    /**
     * 发送成功则清除草稿，否则保存草稿
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs whenever the dialog is dismissed, whether by cancel or by the delayed dismiss after
        // success, so the draft is settled here once instead of in each path.
        if (sendSuccess) {
            clearSketch();
        } else {
            saveSketch();
        }
        super.onDismiss(dialog);
    }


    /**
     * 生成草稿对应的回复标识
     */
    private String buildSketchReplyId() {
        // The key is the user name joined with ids of the target, so each user keeps one draft per
        // target. For example, user u1 answering talk comment 5 of talk 12 gives "u1-12-5". Types
        // without a case get null, and their draft is then found and stored with a null replyId.
        String uid = AuthProvider.INSTANCE.getUserName();
        String tag;

        switch (replyExtraData.getType()) {
            case ReplyExtraData.COURSE_COMMENT:
                // For COURSE_COMMENT the data is the target id itself, a Long, not a model object:
                // a Long 42 for user u1 gives "u1-42".
                tag = uid + "-" + ((Long) replyExtraData.getData());
                break;

            case ReplyExtraData.COURSE_COMMENT_REPLY:
                CourseComment comment = (CourseComment) replyExtraData.getData();
                tag = uid + "-" + comment.getCommnetId();
                break;

            case ReplyExtraData.QUESTION:
                // QUESTION and TALK use a fixed suffix, so each user has a single draft for each
                // of these types, whatever the target.
                tag = uid + "-question";
                break;
            case ReplyExtraData.TALK:
                tag = uid + "-talk";
                break;
            case ReplyExtraData.TALK_COMMENT_FROM_MAIN:
                // TALK_COMMENT_FROM_MAIN and TALK_COMMENT build the same "uid-talkId" key, so both
                // entry points share one draft for a given talk.
                TalkListEntry.TalkItem data = (TalkListEntry.TalkItem) replyExtraData.getData();
                tag = uid + "-" + data.getTalkId();
                break;

            case ReplyExtraData.TALK_COMMENT:
                TalkListEntry.TalkItem talkItem = (TalkListEntry.TalkItem) replyExtraData.getData();
                tag = uid + "-" + talkItem.getTalkId();
                break;

            case ReplyExtraData.TALK_COMMENT_REPLY:
                TalkCommentEntry.TalkComment talkComment = (TalkCommentEntry.TalkComment) replyExtraData.getData();
                tag = uid + "-" + talkComment.getTalkId() + "-" + talkComment.getCommentId();
                break;

            case ReplyExtraData.CLASS_DISCUSS_COMM:
                CircleThreadList circleThreadList = (CircleThreadList) replyExtraData.getData();
                // No separator between the literal and the id: thread 7 for user u1 gives
                // "u1-class_discuss_comm7".
                tag = uid + "-class_discuss_comm" + circleThreadList.getId();
                break;

            case ReplyExtraData.CLASS_DISCUSS_REPLY:
                //班级讨论的回复
                ClassDiscussReply classDiscussReply = (ClassDiscussReply) replyExtraData.getData();
                // Reply id first, then thread id: reply 3 in thread 7 gives
                // "u1-class_discuss_reply3-7".
                tag = uid + "-class_discuss_reply" + classDiscussReply.getId() + "-" + classDiscussReply.getThreadId();
                break;

            case ReplyExtraData.COURSE_COMMENT_REPLY_TO:
                CourseCommentResponse courseCommentResponse = (CourseCommentResponse) replyExtraData.getData();
                // Three ids follow the user name: the answered user's id, the comment account id
                // and the response id.
                tag = uid + "-" + courseCommentResponse.getResponseUserid() + "-" + courseCommentResponse.getCommentAccountId() + "-" + courseCommentResponse.getResponseId();
                break;

            default:
                tag = null;
                break;
        }
        return tag;
    }

    private ReplySketch findSketch() {
        // Matches on both uid and replyId, and both are recomputed from the current login on each
        // call, so a draft stored under another user name is never returned.
        String uid = AuthProvider.INSTANCE.getUserName();
        String replyId = buildSketchReplyId();
        QueryBuilder queryBuilder = new QueryBuilder("uid", uid)
                .and("replyId", replyId);
        // executeSingle returns at most one row, or null when nothing matches; loadSketchContent,
        // clearSketch and saveSketch all test for null.
        return new Select().from(ReplySketch.class)
                .where(queryBuilder.getWhereClause(), queryBuilder.getWhereArgs()).executeSingle();
    }

    private String loadSketchContent() {
        ReplySketch sketch = findSketch();
        // Null means no draft, and initInputView then leaves the field empty.
        return sketch == null ? null : sketch.getContent();
    }


    private void setupWindow() {
        Dialog dialog = getDialog();
        // Bottom gravity together with the full display width below makes the frameless dialog act
        // as a panel along the bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width comes from the activity's default display metrics, in pixels; the height stays as
        // the layout sets it.
        lp.width = dm.widthPixels;
        dialog.getWindow().setAttributes(lp);
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Window first, then hint, draft and counter in initInputView, then listeners, so
        // restoring the draft does not fire the text watcher.
        setupWindow();
        initInputView();
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_reply;
    }

    /**
     * 关闭并提示语
     *
     * @param myQuestion 不为空时提示提问发布成功
     * @param noToast      是否不提示
     */
    private void dismissWithToast(boolean noToast, final String myQuestion) {
        // noToast true skips the toast entirely. When shown, a null myQuestion gives
        // publish_success and any non-null value gives publish_success_question; the string itself
        // is not displayed, only its null state matters.
        if (!noToast) {
            if (myQuestion == null) {
                showToast(getString(R.string.publish_success));
            } else {
                showToast(getString(R.string.publish_success_question));
            }
        }
        // Dismiss runs 500 ms after the toast on a new Handler; the isAdded check skips it if the
        // fragment has already been removed, for example by a cancel in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismiss();
                }
            }
        }, 500);
    }


    /**
     * 推送评论的回复
     */
    private void sendCommentReply(String reply) {
        // 发送回复
        bindLifecycle((getPresenter().getCourseApi().postComment(
                (replyExtraData.getStringType()),
                (Long) replyExtraData.getData(),
                reply
        ))).subscribe(new Action1<Void>() {
            // Serves COURSE_COMMENT: postComment gets the string type and the Long target id
            // stored directly in getData(). The response is Void, and the refreshCommentData event
            // carries no data, unlike the refresh_comment events of the reply methods.
            @Override
            public void call(Void result) {

                if (!isAdded()){
                    return;
                }

                sendSuccess = true;
                // 告知刷新
                EventTracker.trackEvent("refreshCommentData");
                dismissWithToast(false, null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {


                if (!isAdded()){
                    return;
                }
                sendSuccess = false;
                mTvSend.setEnabled(true);
                // 消除动画
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);

                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    showToast(getString(R.string.net_err_hint_two));
                } else {
                    showToast(getString(R.string.net_err_hint));
                }
            }
        });
    }

    /**
     * 推送提问
     */

    private void sendQuestion(String content) {
        // Sends only the text through the user API. On success the question string passed to
        // dismissWithToast only selects the question-specific toast, and refreshQuestion is
        // published.
        bindLifecycle(getPresenter().getUserApi().submitQuestion(content)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean b) {

                if (!isAdded()){
                    return;
                }
                sendSuccess = true;
                // 告知刷新
                EventTracker.trackEvent("refreshQuestion");
                dismissWithToast(false, getString(R.string.publish_success_question));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (!isAdded()){
                    return;
                }
                sendSuccess = false;

                mTvSend.setEnabled(true);
                // 消除动画
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);

                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    showToast(getString(R.string.net_err_hint_two));
                } else {
                    showToast(getString(R.string.net_err_hint));
                }
            }
        });
    }


    /**
     * 推送说说
     */
    private void sendTalkReply(String reply, final boolean notifyTalkList) {
        // Comments on a talk itself: the current user name, the talk id from a TalkItem, parent
        // comment id 0L and TYPE_NORMAL. notifyTalkList is true only for TALK_COMMENT_FROM_MAIN
        // and then publishes notify_main_comment_change with the TalkItem; otherwise
        // refresh_talk_comment is published.
        bindLifecycle((getPresenter().getCircleApi().replyTalk(reply, AuthProvider.INSTANCE.getUserName(), ((TalkListEntry.TalkItem) replyExtraData.getData()).getTalkId(), 0L, TYPE_NORMAL))).
                subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long nTalkCommentID) {

                        if (!isAdded()){
                            return;
                        }

                        sendSuccess = true;
                        // 告知刷新
                        dismissWithToast(false, null);
                        if (notifyTalkList) {
                            EventTracker.trackEventWithData("notify_main_comment_change", replyExtraData.getData());
                        } else {
                            EventTracker.trackEvent("refresh_talk_comment");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mTvSend.setEnabled(true);

                        if (!isAdded()){
                            return;
                        }
                        sendSuccess = false;

                        mTvSend.setEnabled(true);
                        // 消除动画
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);

                        // The server's error text decides the reaction. A message containing "删除"
                        // is shown in a one-button dialog, one containing "108" gets no feedback
                        // beyond the restored button, and anything else falls back to the
                        // network-dependent toast. "删除" is checked first, so it takes precedence
                        // when both appear.
                        String errMessage = throwable.getMessage();
                        boolean deleteResponse = errMessage.contains("删除");
                        boolean deleteError = errMessage.contains("108");
                        if (deleteResponse) {
                            // Type 0 makes confirming the dialog publish Talk_Detail_finish.
                            showSingleDialog(throwable.getMessage(), getString(R.string.know), 0);
                        } else if (!deleteError) {
                            if (NetworkUtils.isNetworkConnected(getActivity())) {
                                showToast(getString(R.string.net_err_hint_two));
                            } else {
                                showToast(getString(R.string.net_err_hint));
                            }
                        }
                    }
                });
    }

    //课程说说评论
    private void sendTalkCommentReply(String reply) {
        // Answers an existing talk comment: the comment's reply user name, talk id and comment id
        // go with TYPE_REPLY. Success always publishes refresh_talk_comment.
        final TalkCommentEntry.TalkComment data = (TalkCommentEntry.TalkComment) replyExtraData.getData();
        bindLifecycle((getPresenter().getCircleApi().replyTalk(reply, data.getReplyUserName(), data.getTalkId(), data.getCommentId(), TYPE_REPLY)))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long nTalkCommentID) {
                        if (!isAdded()){
                            return;
                        }
                        sendSuccess = true;
                        // 告知刷新
                        dismissWithToast(false, null);
                        EventTracker.trackEvent("refresh_talk_comment");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isAdded()){
                            return;
                        }
                        sendSuccess = false;

                        mTvSend.setEnabled(true);
                        // 消除动画
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);

                        String errMessage = throwable.getMessage();
                        boolean deleteResponse = errMessage.contains("删除");
                        boolean deleteError = errMessage.contains("108");
                        if (deleteResponse) {
                            // Type 1 makes confirming publish Talk_Detail_refresh rather than
                            // Talk_Detail_finish.
                            showSingleDialog(throwable.getMessage(), getString(R.string.know), 1);
                        } else if (!deleteError) {
                            if (NetworkUtils.isNetworkConnected(getActivity())) {
                                showToast(getString(R.string.net_err_hint_two));
                            } else {
                                showToast(getString(R.string.net_err_hint));
                            }
                        }
                    }
                });

    }

    private void submitReply() {
        // Whitespace-only text is refused for every type before anything is sent; the progress and
        // button reset keeps the send button visible.
        String content = mEtContent.getText().toString();
        if (content.trim().length() == 0) {
            showToast(getResources().getString(R.string.common_reply_length_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }
        // COURSE_COMMENT has extra limits: at least 20 characters when the string type is
        // "thesis", and at most 200. Both lengths use the untrimmed text, so two spaces plus 19
        // letters (21) pass the minimum. A 250-character comment is refused here with
        // comment_length_too_200, while other types are sent at any length and only the counter
        // turns red.
        if (replyExtraData.getType() == ReplyExtraData.COURSE_COMMENT) {
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            if ("thesis".equals(replyExtraData.getStringType())) {
                if (content.length() < 20) {
                    showToast(getResources().getString(R.string.comment_length_less_20));
                    return;
                }
            }
            if (content.trim().length() == 0) {
                showToast(getResources().getString(R.string.comment_length_empty));
                return;
            }
            if (content.length() > 200) {
                showToast(getResources().getString(R.string.comment_length_too_200));
                return;
            }
        }

        // Disabled before the request so a second tap cannot send twice; failure callbacks enable
        // it again, and success leaves it off until the dialog closes.
        mTvSend.setEnabled(false);

        // COURSE_COMMENT_REPLY and COURSE_COMMENT_REPLY_THREE share sendCourseComment, and both
        // class-discussion types share sendClassDiscussReply, which branches on the type again
        // itself.
        switch (replyExtraData.getType()) {
            case ReplyExtraData.COURSE_COMMENT:
                sendCommentReply(content);
                break;
            case ReplyExtraData.COURSE_COMMENT_REPLY:
                sendCourseComment(content);
                break;
            case ReplyExtraData.QUESTION:
                sendQuestion(content);
                break;
            case ReplyExtraData.TALK_COMMENT_FROM_MAIN:
                sendTalkReply(content, true);
                break;
            case ReplyExtraData.TALK_COMMENT:
                sendTalkReply(content, false);
                break;
            case ReplyExtraData.TALK_COMMENT_REPLY:
                sendTalkCommentReply(content);
                break;
            case ReplyExtraData.CLASS_DISCUSS_COMM:
                sendClassDiscussReply(content);
                break;
            case ReplyExtraData.CLASS_DISCUSS_REPLY:
                sendClassDiscussReply(content);
                break;
            case ReplyExtraData.COURSE_COMMENT_REPLY_TO:
                sendCourseCommentResponse(content);
                break;
            case ReplyExtraData.COURSE_COMMENT_REPLY_THREE:
                sendCourseComment(content);
                break;

        }

    }

    /**
     * 推送班级讨论回复
     */
    private void sendClassDiscussReply(String content) {
        // Both class-discussion types post through replyThread with a circle id and a thread id.
        // CLASS_DISCUSS_COMM takes them from the CircleThreadList, whose own id is the thread id;
        // CLASS_DISCUSS_REPLY takes them from the ClassDiscussReply and prefixes the text with a
        // mention.
        String unfoldContent = content;
        long circleId = 0;
        long threadId = 0;
        if (replyExtraData.getType() == ReplyExtraData.CLASS_DISCUSS_COMM) {
            CircleThreadList data = (CircleThreadList) replyExtraData.getData();
            circleId = data.getCircleId();
            threadId = data.getId();

        } else if (replyExtraData.getType() == ReplyExtraData.CLASS_DISCUSS_REPLY) {
            ClassDiscussReply data = (ClassDiscussReply) replyExtraData.getData();
            circleId = data.getCircleId();
            threadId = data.getThreadId();
            // The mention is put into the text itself: replying "ok" to screen name u2 sends
            // "回复：@u2 ok".
            unfoldContent = "回复：@" + data.getUserScreenName() + " " + unfoldContent;

        } else {
            unfoldContent = "";
        }
        bindLifecycle(getPresenter().getCircleApi().replyThread(circleId, threadId, unfoldContent)).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> result) {
                // CLASS_DISCUSS_COMONT is published for every delivered response. Only code 0
                // counts as success; any other code is handled like a failure with the
                // net_err_hint_two toast, without checking the network.
                if (!isAdded()){
                    return;
                }
                // 打点
                EventTracker.trackEvent("CLASS_DISCUSS_COMONT");
                // 告知刷新
                if (result.getCode() == 0) {
                    sendSuccess = true;
                    dismissWithToast(false, null);
                } else {
                    sendSuccess = false;
                    mTvSend.setEnabled(true);
                    // 消除动画
                    mPbSending.setVisibility(View.GONE);
                    mTvSend.setVisibility(View.VISIBLE);
                    showToast(getString(R.string.net_err_hint_two));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mTvSend.setEnabled(true);
                if (!isAdded()){
                    return;
                }
                sendSuccess = false;

                mTvSend.setEnabled(true);
                // 消除动画
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);

                String errMessage = throwable.getMessage();
                boolean deleteResponse = errMessage.contains("删除");
                boolean deleteError = errMessage.contains("108");
                if (deleteResponse) {
                    // Same "删除"/"108" handling as the talk methods; type 0 means confirming
                    // publishes Talk_Detail_finish.
                    showSingleDialog(throwable.getMessage(), getString(R.string.know), 0);
                } else if (!deleteError) {
                    if (NetworkUtils.isNetworkConnected(getActivity())) {
                        showToast(getString(R.string.net_err_hint_two));
                    } else {
                        showToast(getString(R.string.net_err_hint));
                    }
                }
            }
        });
    }


    /**
     * Shows a one-button CommonSingleDialogFragment through UiUtil, tagged with that class's
     * simple name. The title is the server's error message and the content is the "know" string.
     * type selects the confirm event: 0 gives Talk_Detail_finish, any other value
     * Talk_Detail_refresh; cancelling does nothing.
     */
    private void showSingleDialog(final String title, final String content, final int type) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment dialogFragment = CommonSingleDialogFragment.newInstance(title, content);
                dialogFragment.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        if (type == 0) {
                            EventTracker.trackEvent("Talk_Detail_finish");
                        } else {
                            EventTracker.trackEvent("Talk_Detail_refresh");
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return dialogFragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());

    }

    private void initInputView() {
        // Sets the hint per type; reply types name the target user through the reply_user format
        // string, and CLASS_DISCUSS_REPLY builds "回复 name:" directly. tvCenter is emptied for
        // every listed type.
        switch (replyExtraData.getType()) {
            case ReplyExtraData.COURSE_COMMENT:
                mEtContent.setHint(getResources().getString(R.string.course_comment_hint));
                tvCenter.setText("");
                break;
            case ReplyExtraData.COURSE_COMMENT_REPLY:
                mEtContent.setHint(getResources().getString(R.string.course_comment_hint));
                tvCenter.setText("");
                break;
            case ReplyExtraData.QUESTION:
                mEtContent.setHint(getString(R.string.submit_question_hint));
                tvCenter.setText("");
                break;
            case ReplyExtraData.TALK_COMMENT:
                mEtContent.setHint(getString(R.string.course_comment_hint));
                tvCenter.setText("");
                break;

            case ReplyExtraData.TALK_COMMENT_FROM_MAIN:
                TalkListEntry.TalkItem item = (TalkListEntry.TalkItem) replyExtraData.getData();
                mEtContent.setHint(String.format(getResources().getString(R.string.reply_user), item.getScreenName()));
                tvCenter.setText("");
                break;

            case ReplyExtraData.TALK_COMMENT_REPLY:
                TalkCommentEntry.TalkComment entry = (TalkCommentEntry.TalkComment) replyExtraData.getData();
                mEtContent.setHint(String.format(getResources().getString(R.string.reply_user), entry.getReplyScreenName()));
                tvCenter.setText("");
                break;
            case ReplyExtraData.HOME_WORK_COMMENT:
                mEtContent.setHint(getResources().getString(R.string.course_comment_hint));
                tvCenter.setText("");
                break;
            case ReplyExtraData.CLASS_DISCUSS_COMM:
                mEtContent.setHint(getString(R.string.course_comment_hint));
                CircleThreadList mCicleData = (CircleThreadList) replyExtraData.getData();
                tvCenter.setText("");
                break;
            case ReplyExtraData.CLASS_DISCUSS_REPLY:
                ClassDiscussReply circleReplies = (ClassDiscussReply) replyExtraData.getData();
                mEtContent.setHint("回复 " + circleReplies.getUserScreenName() + ":");
                tvCenter.setText("");
                break;
            case ReplyExtraData.COURSE_COMMENT_REPLY_TO:
                CourseCommentResponse courseResponse = (CourseCommentResponse) this.replyExtraData.getData();
                mEtContent.setHint(String.format(getResources().getString(R.string.reply_user), courseResponse.getScreenName()));
                tvCenter.setText("");
                break;
            case ReplyExtraData.COURSE_COMMENT_REPLY_THREE:
                CourseComment courseComment = (CourseComment) replyExtraData.getData();
                mEtContent.setHint(String.format(getResources().getString(R.string.reply_user), courseComment.getScreenName()));
                tvCenter.setText("");
                break;


        }
        // A saved draft for the same key is restored with the cursor placed at its end.
        String content = loadSketchContent();
        if (content != null) {
            mEtContent.setText(content);
            mEtContent.setSelection(content.length());
            if (content.trim().length() > 0) {
                mTvSend.setEnabled(true);
            }
        }
        // The counter starts at the full 200 and is recomputed below when a draft exists, using
        // the same rule as updateLengthTips: a 230-character draft shows "-30" in red, a
        // 150-character one shows "50" in gray.
        mTvLengthTips.setText(String.valueOf(200));

        if (!TextUtils.isEmpty(content)) {
            if (content.length() <= 200) {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
                mTvLengthTips.setText(200 - content.length() + "");
            } else {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
                mTvLengthTips.setText("-" + (content.length() - 200) + "");
            }
            if (content.length() > 0) {
                mTvSend.setEnabled(true);
            }
        }



        // Focus and the soft keyboard are requested 300 ms later rather than during setup; the
        // null check skips this if mEtContent is null by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEtContent != null) {
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtContent, 0);
                }
            }
        }, 300);
        // Last word on the send button: it is enabled only for non-blank text, overriding the
        // draft checks above, so a whitespace-only draft leaves it off.
        if (mEtContent.getText().toString().trim().length() == 0) {
            mTvSend.setEnabled(false);
        } else {
            mTvSend.setEnabled(true);
        }
    }


    /**
     * Public, and also called by saveSketch for empty text. For the five types that have a
     * *CatchSketch event it publishes that event with an empty string, even when no row exists,
     * then deletes the stored row if findSketch returns one.
     */
    public void clearSketch() {
        switch (replyExtraData.getType()) {
            case ReplyExtraData.COURSE_COMMENT:
                EventTracker.trackEventWithData("commentCatchSketch", "");
                break;
            case ReplyExtraData.COURSE_COMMENT_REPLY:
                EventTracker.trackEventWithData("commentCatchReplySketch", "");
                break;
            case ReplyExtraData.QUESTION:
                EventTracker.trackEventWithData("questionCatchReplySketch", "");
                break;
            case ReplyExtraData.TALK_COMMENT:
                EventTracker.trackEventWithData("talkCatchReplySketch", "");
                break;

            case ReplyExtraData.CLASS_DISCUSS_COMM:
                EventTracker.trackEventWithData("classCatchReplySketch", "");
                break;

            default:
                break;
        }

        ReplySketch sketch = findSketch();
        if (sketch == null) {
            return;
        }
        // The delete is committed only because setTransactionSuccessful is called before
        // endTransaction; without it endTransaction would roll the delete back.
        ActiveAndroid.beginTransaction();
        sketch.delete();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    /**
     * Empty text deletes any existing draft instead of storing an empty one. Otherwise the row
     * found by findSketch is updated in place, or a new one is created, with uid, content and key
     * set before saving.
     */
    private void saveSketch() {
        String content = "";
        // When the view is null the text counts as empty, which clears the draft.
        if (mEtContent != null) {
            content = mEtContent.getText().toString();
        }
        if (TextUtils.isEmpty(content)) {
            clearSketch();
            return;
        }
        ReplySketch sketch = findSketch();
        if (sketch == null) {
            sketch = new ReplySketch();
        }
        sketch.setUid(AuthProvider.INSTANCE.getUserName());
        sketch.setContent(content);
        String tag = buildSketchReplyId();
        sketch.setReplyId(tag);
        ActiveAndroid.beginTransaction();
        // Same transaction pattern as clearSketch: marking the transaction successful before
        // ending it is what commits the save.
        sketch.save();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();

        // Publishes the saved text under the same event names that clearSketch publishes with an
        // empty string, for the same five types.
        switch (replyExtraData.getType()) {
            case ReplyExtraData.COURSE_COMMENT:
                EventTracker.trackEventWithData("commentCatchSketch", content);
                break;
            case ReplyExtraData.COURSE_COMMENT_REPLY:
                EventTracker.trackEventWithData("commentCatchReplySketch", content);
                break;
            case ReplyExtraData.QUESTION:
                EventTracker.trackEventWithData("questionCatchReplySketch", content);
                break;
            case ReplyExtraData.TALK_COMMENT:
                EventTracker.trackEventWithData("talkCatchReplySketch", content);
                break;


            case ReplyExtraData.CLASS_DISCUSS_COMM:
                EventTracker.trackEventWithData("classCatchReplySketch", content);
                break;

            default:
                break;
        }
    }

    /**
     * Enables send for any non-blank text and shows the characters left out of 200, counting the
     * untrimmed length: 180 characters gives "20" in gray, 200 gives "0", 205 gives "-5" in red.
     * Going over 200 only colours the counter; only COURSE_COMMENT refuses such text in
     * submitReply.
     */
    private void updateLengthTips(String content) {
        if (content.trim().length() == 0) {
            mTvSend.setEnabled(false);
        } else {
            mTvSend.setEnabled(true);
        }
        if (content.length() <= 200) {
            mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
            mTvLengthTips.setText(200 - content.length() + "");
        } else {
            mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
            mTvLengthTips.setText("-" + (content.length() - 200) + "");
        }
    }
}
