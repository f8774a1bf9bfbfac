/*
 * Shows a full-width confirmation or action dialog whose labels and button actions depend on the
 * type of the OperationExtraData passed to newInstance. initContent widens the window, sets the
 * title and button texts for that type, and then attaches the click handler. A right-button tap
 * either posts a named event carrying the data's payload or opens a CommonReplyDialogFragment of a
 * matching reply kind, and then always closes this dialog. The left button closes it and, for two
 * reply types, also posts a delete event.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.model.CircleThreadList;
import com.nd.enaea.android.commune.data.model.OperationExtraData;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用的操作提示对话框
 */
public class CommonOperationDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = CommonOperationDialogFragment.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.btn_left)
    TextView mTvLeft;

    @BindView(R.id.btn_right)
    TextView mTvRight;

    /**
     * Filled from the "operation_extra_data" argument that newInstance stores. Its type chooses
     * the labels in setupTitleAndButtons and the actions in onClick, so a type missing from one
     * switch keeps the layout labels or does nothing on tap.
     */
    @Restore("operation_extra_data")
    OperationExtraData extraData;

    /**
     * The data goes into the arguments Bundle, which Android keeps when it recreates the fragment.
     */
    public static CommonOperationDialogFragment newInstance(OperationExtraData data) {
        CommonOperationDialogFragment dialogFragment = new CommonOperationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("operation_extra_data", data);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the CustomDlg theme; setStyle has to run in onCreate, before the
        // dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogWindowAnimFade;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Needs getDialog() and getActivity() to be non-null, because adjustDialogWidth
        // dereferences both.
        adjustDialogWidth();
        setupTitleAndButtons();
        bindClickListeners();
    }

    private void bindClickListeners() {
        mTvRight.setOnClickListener(this);
        mTvLeft.setOnClickListener(this);
    }

    private void setupTitleAndButtons() {
        // Types with no case here, such as OPERATION_ON_OTHER_COMMENT, keep whatever text the
        // layout gives the title and buttons.
        switch (extraData.getType()) {
            case OperationExtraData.OPERATION_ON_MY_COMMENT:
                mTvTitle.setText(R.string.delete_determine);
                mTvRight.setText(R.string.pickerview_submit);
                break;
            // Only the right label changes; the title keeps the layout text.
            case OperationExtraData.OPERATION_ON_MY_REPLY:
                mTvRight.setText(R.string.delete_reply);
                break;
            case OperationExtraData.OPERATION_DELETE_COMMENT_CONFIRM:
                mTvTitle.setText(R.string.delete_determine);
                mTvRight.setText(R.string.ok);
                break;
            case OperationExtraData.OPERATION_ON_MY_TALK_FROM_MAIN:
                mTvTitle.setText(getString(R.string.delete_determine));
                mTvRight.setText(getString(R.string.pickerview_submit));
                break;
            case OperationExtraData.OPERATION_ON_MY_TALK:
                mTvTitle.setText(getString(R.string.delete_determine));
                mTvRight.setText(getString(R.string.pickerview_submit));
                break;
            // Reply types on the user's own item also relabel the left button as delete, which
            // matches the left-button branch in onClick.
            case OperationExtraData.OPERATION_ON_MY_TALK_REPLY:
                mTvRight.setText(R.string.reply);
                mTvLeft.setText(R.string.delete);
                break;
            case OperationExtraData.OPERATION_ON_OTHER_TALK_REPLY:
                mTvRight.setText(R.string.reply);
                break;
            case OperationExtraData.CLASS_DISCUSS_DELETE:
                // This type must carry a CircleThreadList as its data; anything else throws
                // ClassCastException here.
                final CircleThreadList circleThreadList = (CircleThreadList) extraData.getData();
                int num = circleThreadList.getThreadCommentCnt();
                // A thread that already has comments gets the stronger warning title and button.
                // For example, a count of 3 takes this branch, while 0 falls through to the
                // ordinary delete confirmation.
                if (num > 0) {
                    mTvTitle.setText(getString(R.string.delete_determine_careful));
                    mTvRight.setText(getString(R.string.delete_determines));
                } else {
                    mTvTitle.setText(getString(R.string.delete_determine));
                    mTvRight.setText(getString(R.string.pickerview_submit));
                }
                break;
            case OperationExtraData.CLASS_DISCUSS_Replies_Other:
                mTvRight.setText(R.string.reply);
                break;
            case OperationExtraData.CLASS_DISCUSS_Replies_My:
                mTvRight.setText(R.string.reply);
                mTvLeft.setText(R.string.delete);
                break;
            case OperationExtraData.OPERATION_ON_MY_COMMENT_DELETE:
                mTvTitle.setText(getString(R.string.delete_determine));
                mTvRight.setText(getString(R.string.ok));
                break;
            case OperationExtraData.ITME_EXPERT_ME_DELETE:
                mTvTitle.setText(getString(R.string.delete_whether));
                mTvRight.setText(getString(R.string.pickerview_submit));
                break;
            default:
                break;
        }

    }

    /**
     * 设置对话框的宽度
     */
    private void adjustDialogWidth() {
        Dialog dialog = getDialog();
        DisplayMetrics outMetrics2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics2);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width equals the display width in pixels, so on a 1080-pixel-wide screen the window
        // becomes 1080 pixels wide. The height attribute is left unchanged.
        lp.width = outMetrics2.widthPixels;
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_reply_operation;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                switch (extraData.getType()) {
                    // Each case either posts a named event with extraData's payload or opens a
                    // reply dialog. Types without a case post nothing but still close the dialog.
                    case OperationExtraData.OPERATION_ON_OTHER_COMMENT:
                        showCourseCommentReplyDialog();
                        break;
                    case OperationExtraData.OPERATION_ON_MY_REPLY:
                        EventTracker.post("deleteReply", extraData.getData());
                        break;
                    case OperationExtraData.OPERATION_DELETE_COMMENT_CONFIRM:
                        EventTracker.post("deleteComment", extraData.getData());
                        break;
                    case OperationExtraData.OPERATION_ON_MY_COMMENT:
                        // This type posts deleteCommentAsk, not the deleteComment event that
                        // OPERATION_DELETE_COMMENT_CONFIRM posts.
                        logDeleteCommentAsk();
                        break;
                    case OperationExtraData.OPERATION_ON_MY_TALK_FROM_MAIN:
                        EventTracker.post("delete_talk_from_main", extraData.getData());
                        break;
                    case OperationExtraData.OPERATION_ON_MY_TALK:
                        EventTracker.post("delete_talk", extraData.getData());
                        break;
                    case OperationExtraData.OPERATION_ON_MY_TALK_REPLY:
                        showTalkCommentReplyDialog();
                        break;
                    case OperationExtraData.OPERATION_ON_OTHER_TALK_REPLY:
                        showTalkCommentReplyDialog();
                        break;
                    case OperationExtraData.CLASS_DISCUSS_DELETE:
                        EventTracker.post("CLASS_DISCUSS_DELETE_MAIN_BBS_return", extraData.getData());
                        break;
                    case OperationExtraData.CLASS_DISCUSS_Replies_Other:
                        showClassDiscussReplyDialog();
                        break;
                    case OperationExtraData.CLASS_DISCUSS_Replies_My:
                        showClassDiscussReplyDialog();
                        break;
                    case OperationExtraData.OPERATION_ON_MY_COMMENT_DELETE:
                        EventTracker.post("deleteCommentOperation", extraData.getData());
                        break;
                    case OperationExtraData.ITME_EXPERT_ME_DELETE:
                        EventTracker.post("itme_expert_me_delete_yes", extraData.getData());
                        break;
                }
                // Any reply dialog is requested before this dismiss runs, while
                // getFragmentManager() still returns this fragment's manager.
                dismiss();
                break;
            case R.id.btn_left:
                // Dismiss comes first here; the event afterwards still has its payload because
                // extraData stays in the field.
                dismiss();
                switch (extraData.getType()){
                    case OperationExtraData.OPERATION_ON_MY_TALK_REPLY:
                        EventTracker.post("delete_talk_comment", extraData.getData());
                        break;
                    case OperationExtraData.CLASS_DISCUSS_Replies_My:
                        EventTracker.post("delete_talk_comment", extraData.getData());
                        break;
                }
                break;
        }

        // Records the tap for analytics after the action, for both buttons and for every type.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void logDeleteCommentAsk() {
        EventTracker.post("deleteCommentAsk", extraData.getData());
    }

    /**
     * Each of the three reply helpers passes the same payload on and differs only in the
     * ReplyExtraData kind. The new dialog is added under CommonReplyDialogFragment.TAG.
     */
    private void showCourseCommentReplyDialog() {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.COURSE_COMMENT_REPLY, extraData.getData()));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    /**
     * Used by both talk-reply types, the user's own and another user's.
     */
    private void showTalkCommentReplyDialog() {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.TALK_COMMENT_REPLY, extraData.getData()));
            }
        }, CommonReplyDialogFragment.TAG);
    }

    /**
     * Used by both class-discussion reply types.
     */
    private void showClassDiscussReplyDialog() {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
            @Override
            public CommonReplyDialogFragment build() {
                return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.CLASS_DISCUSS_REPLY, extraData.getData()));
            }
        }, CommonReplyDialogFragment.TAG);
    }

}
