/*
 * Shows a full-screen dialog for writing a talk post, a class discussion post, a follow-up
 * question or a question to an expert, with the kind chosen by the type in the restored
 * ReplyExtraData. On setup the window is widened to the display, and the hint, title, send label,
 * public/private row and character limit are set by type. A saved draft is then loaded for the two
 * types that have a draft key, and the keyboard is opened after a short delay. A text watcher
 * removes emoji and keeps the counter and send button in step with the text, and send validates
 * the text before calling the API for that type. On any dismissal the draft is deleted if a submit
 * returned code 0, and saved otherwise.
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
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.ReplySketch;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.ExpertReplyFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ToastHelper;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.functions.Action1;

/**
 * 全屏回复
 */

public class ReplyFullScreenDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Used as the log tag in finishSubmit.
     */
    public static final String TAG = ReplyFullScreenDialogFragment.class.getSimpleName();
    /**
     * 根据回复类型区分不同业务
     */
    @Restore("reply_extra_data")
    ReplyExtraData extraData;
    /**
     * Character limit for the text. initViewsByType sets it to 200 for TALK and Class_Discuss_Talk
     * and 500 for the two expert types, and it stays 200 for any other type. The counter,
     * restoreDraft and the submit checks all compare against it.
     */
    private int maxLength = 200;
    /**
     * Set true only when a submit call gets code 0, and set false on other codes and on errors.
     * onDismiss reads it to choose between deleting and saving the draft.
     */
    private boolean hasSubmitted;
    @BindView(R.id.et_quiz_content)
    EditText mEtContent;
    @BindView(R.id.tv_reply_count)
    TextView mTvLengthTips;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.pb_sending)
    ProgressBar mPbSending;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    /**
     * Holds the public/private choice, which is shown only for EXPERT_REPLY and hidden for the
     * other three types.
     */
    @BindView(R.id.ll_expert_reply)
    LinearLayout mllExpertReply;
    @BindView(R.id.expert_reply_string)
    RadioGroup mExpertReplyString;
    /**
     * Its checked state is read by submitQuestion as the public flag sent with the question.
     */
    @BindView(R.id.expert_reply_public)
    RadioButton mExpertReplyPublic;
    @BindView(R.id.expert_reply_privacy)
    RadioButton mExpertReplyPrivacy;

    /**
     * Added in initListeners after the initial text is set, so restored or prefilled text never
     * passes through it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads the whole field instead of the changed range, so an emoji anywhere in the text
            // is caught, including pasted text.
            String str = mEtContent.getText().toString();
            String filter = EmojiFilter.filter(str);
            if (!str.equals(filter)) {
                ToastHelper.showToast(getActivity().getApplicationContext(), getContext().getResources().getString(R.string.talk_not_support_emoji));
                // setText calls this watcher again with the filtered text, and the nested pass
                // changes nothing once filtering leaves the text as it is.
                mEtContent.setText(filter);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every change, including the nested setText above, so the counter and send
            // button follow the filtered text.
            updateSendState(mEtContent.getText().toString());
        }
    };

    /******************************
     * private
     *****************************/

    private void initListeners() {
        // Both buttons share onClick, which tells them apart by view id.
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // Must come after initViewsByType so the watcher sees the final maxLength.
        mEtContent.addTextChangedListener(textWatcher);
    }

    /**
     * Builds the per-user draft key from the user name and a suffix for the type. For example,
     * user "u1" writing a talk gets "u1-talk", and in a class discussion gets "u1-classdiscuss".
     * Every other type gets null.
     */
    private String getReplyId() {
        int type = extraData.getType();
        String replayId;
        switch (type) {
            case ReplyExtraData.TALK:
                replayId = AuthProvider.INSTANCE.getUserName() + "-talk";
                break;

            case ReplyExtraData.Class_Discuss_Talk:
                replayId = AuthProvider.INSTANCE.getUserName() + "-classdiscuss";
                break;

            default:
                replayId = null;
        }
        return replayId;
    }

    /**
     * Does nothing when there is no draft for this user and type.
     */
    private void deleteSketch() {
        ReplySketch temp = findSketch();
        if (temp == null) {
            return;
        }
        ActiveAndroid.beginTransaction();
        temp.delete();
        // Marks the transaction as successful so that endTransaction commits the delete; without
        // this call endTransaction would roll it back.
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }


    /**
     * Finds at most one draft by user name and draft key, taking the first match. Both branches
     * run the same query, and every other type gets null, so only TALK and Class_Discuss_Talk can
     * restore a draft.
     */
    private ReplySketch findSketch() {
        ReplySketch result;
        String uid = AuthProvider.INSTANCE.getUserName();
        if (extraData.getType() == ReplyExtraData.TALK) {
            QueryBuilder builder = new QueryBuilder("uid", uid).and("replyId", getReplyId());
            result = new Select().from(ReplySketch.class).where(builder.getClause(), builder.getArgs()).executeSingle();
        } else if (extraData.getType() == ReplyExtraData.Class_Discuss_Talk) {
            QueryBuilder builder = new QueryBuilder("uid", uid).and("replyId", getReplyId());
            result = new Select().from(ReplySketch.class).where(builder.getClause(), builder.getArgs()).executeSingle();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns null when there is no draft. A draft that exists but is empty also comes back, and
     * restoreDraft treats it the same as no draft.
     */
    private String findContent() {
        ReplySketch temp = findSketch();
        if (temp == null) {
            return null;
        }
        return temp.getContent();
    }

    /**
     * Needs the dialog to exist, which holds when it is called from initContent. It sets the
     * window width to the full display width in pixels.
     */
    private void adjustDialogWidth() {
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        dialog.getWindow().setAttributes(layoutParams);
        // Clears dimming and blurring behind the window in one call by OR-ing the two flags, so
        // the activity behind stays undimmed.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }


    /**
     * Shows the full limit first and leaves it there if there is no draft. Otherwise it puts the
     * draft in the box with the cursor at the end and shows the counter. With a limit of 200, a
     * 150-character draft shows 50 in gray and a 230-character draft shows -30 in red.
     */
    private void restoreDraft(int maxLen) {

        mTvLengthTips.setText(maxLen + "");
        String temp = findContent();
        if (!TextUtils.isEmpty(temp)) {
            mEtContent.setText(temp);
            mEtContent.setSelection(temp.length());
            // Enables send for any non-empty draft, even one made only of spaces. The
            // updateSendState call after restoreDraft in initViewsByType then sets the final
            // state.
            mTvSend.setEnabled(true);
            if (temp.length() <= maxLen) {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
                mTvLengthTips.setText(maxLen - temp.length() + "");
            } else {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
                mTvLengthTips.setText("-" + (temp.length() - maxLen));
            }

        }
    }

    /**
     * Sets hint, title, send label, the public/private row and maxLength from the type, then
     * restores the draft, syncs the counter and focuses the field. An unknown type matches no
     * case, so the views keep their layout defaults and maxLength stays 200.
     */
    private void initViewsByType() {
        String content = "";
        int type = extraData.getType();
        switch (type) {
            case ReplyExtraData.TALK:
                mEtContent.setHint(getResources().getString(R.string.talk_hint));
                tvCenter.setText(R.string.talks);
                mllExpertReply.setVisibility(View.GONE);
                maxLength = 200;
                break;
            case ReplyExtraData.Class_Discuss_Talk:
                mEtContent.setHint(getResources().getString(R.string.talk_hint));
                tvCenter.setText(R.string.class_discuss);
                mllExpertReply.setVisibility(View.GONE);
                maxLength = 200;
                break;
            case ReplyExtraData.EXPERT_REPLY_ME_ASK:
                mEtContent.setHint(getResources().getString(R.string.submit_question_hint));
                tvCenter.setText(R.string.ask_again);
                mTvSend.setText(R.string.commit);
                mllExpertReply.setVisibility(View.GONE);
                maxLength = 500;
                break;
            // For EXPERT_REPLY, getStringType supplies text to prefill. Null or blank text leaves
            // the box empty with only the hint showing.
            case ReplyExtraData.EXPERT_REPLY:
                content = extraData.getStringType();
                if (content != null && content.trim().length() > 0) {
                    mEtContent.setHint(getResources().getString(R.string.submit_question_hint));
                    mEtContent.setText(content);
                    mEtContent.setSelection(content.length());

                } else {
                    mEtContent.setHint(getResources().getString(R.string.submit_question_hint));
                }
                mTvSend.setText(R.string.commit);
                tvCenter.setText(R.string.ask_questions);
                mllExpertReply.setVisibility(View.VISIBLE);
                // Checks exactly one of the two radio buttons, based on the public flag carried in
                // extraData.
                if (extraData.getPublic()) {
                    mExpertReplyPublic.setChecked(true);
                    mExpertReplyPrivacy.setChecked(false);
                } else {
                    mExpertReplyPublic.setChecked(false);
                    mExpertReplyPrivacy.setChecked(true);
                }
                maxLength = 500;
                break;
        }
        // Runs after maxLength is set so the counter uses this type's limit. For the expert types
        // findSketch returns null, so only the counter is reset.
        restoreDraft(maxLength);
        // Gets the text now in the box, whether a restored draft or prefilled text. The text
        // watcher is not attached yet, so the setText calls above did not update the send state.
        updateSendState(mEtContent.getText().toString());

        // Focus and the keyboard are requested 300 ms later on a Handler tied to the current
        // thread's looper, after initContent has returned.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        mEtContent.setFocusable(true);
                        mEtContent.setFocusableInTouchMode(true); //设置进入后有编辑框且获取焦点
                        mEtContent.requestFocus();//获取焦点 光标出现
                        InputMethodManager imm = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEtContent, 0);
                    }
                }, 300);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reply_full_screen;
    }

    public static ReplyFullScreenDialogFragment newInstance(ReplyExtraData data) {
        ReplyFullScreenDialogFragment fragment = new ReplyFullScreenDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("reply_extra_data", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A fast repeat click is dropped, but it is still passed to the tracking helper, as every path
     * through this method is.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_send:
                // Send is disabled before submit, so a second tap cannot start a second request.
                // The length checks and the network error handlers turn it back on.
                mTvSend.setEnabled(false);
                submit();
                break;

            case R.id.tv_cancel:
                dismiss();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Runs for every dismissal: cancel, back, and the delayed dismiss after a submit. A server
     * reply with a code other than 0 therefore keeps the draft.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (hasSubmitted) {//已经提交，草稿要删除
            deleteSketch();
        } else {//并没提交，保存草稿
            saveSketch();
        }
        // The draft is handled before super.onDismiss, while mEtContent is still set.
        super.onDismiss(dialog);
    }

    /**
     * Order matters here. The window is sized first, then maxLength and the initial text are set,
     * and only then is the watcher attached.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        adjustDialogWidth();
        initViewsByType();
        initListeners();
    }

    //结束提交
    private void finishSubmit(boolean hasMsg) {
        // hasMsg true means the caller has already shown its own message, so no success toast is
        // shown. In every case the dialog closes 500 ms later.
        if (!hasMsg) {
            showToast(getString(R.string.publish_success));
            LogUtils.logError(TAG, "onDismiss: ----------");
        }
        // The delay leaves the toast visible briefly before the dialog goes. onDismiss then reads
        // hasSubmitted, which was set before this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    private void saveSketch() {
        //保存草稿
        String contentStr = mEtContent.getText().toString();
        // An emptied box removes any stored draft instead of saving an empty one.
        if (TextUtils.isEmpty(contentStr)) {
            deleteSketch();
        } else {
            // Updates the existing row for this user and key if there is one, or creates a new
            // one. Uid, content and key are written in both cases.
            ReplySketch temp = findSketch();
            if (temp == null) {
                temp = new ReplySketch();
            }
            temp.setUid(AuthProvider.INSTANCE.getUserName());
            temp.setContent(contentStr);
            temp.setReplyId(getReplyId());

            ActiveAndroid.beginTransaction();
            // Saves inside a transaction that is committed by setTransactionSuccessful before
            // endTransaction.
            temp.save();
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Checks the text before sending. Text that is only whitespace is rejected first, then text
     * over maxLength; the two expert types get their own message and the rest a general one. For
     * example, a 201-character talk fails the last check, and a 501-character expert question
     * fails the EXPERT_REPLY check.
     */
    private void submit() {
        String contentStr = mEtContent.getText().toString();
        if (contentStr.trim().length() == 0) {//纯空格或空行也是长度为不合法
            showToast(getResources().getString(R.string.common_reply_length_empty));

            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        } else if (extraData.getType() == ReplyExtraData.EXPERT_REPLY && contentStr.length() > maxLength) {
            showToast(getResources().getString(R.string.comment_length_too_500_s));

            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            mTvSend.setEnabled(true);
            return;
        } else if (extraData.getType() == ReplyExtraData.EXPERT_REPLY_ME_ASK && contentStr.length() > maxLength) {
            showToast(getResources().getString(R.string.comment_length_too_500_s));

            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            mTvSend.setEnabled(true);
            return;
        } else if (contentStr.length() > maxLength) {
            showToast(getResources().getString(R.string.common_reply_length_too_long_s));

            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            mTvSend.setEnabled(true);
            return;
        }
        // Reached only with at least one non-space character and no more than maxLength
        // characters. Each type calls its own request method, and an unknown type sends nothing.
        switch (extraData.getType()) {
            case ReplyExtraData.TALK:
                submitTalk(contentStr);
                break;
            case ReplyExtraData.Class_Discuss_Talk:
                submitClassDiscuss(contentStr);
                break;
            case ReplyExtraData.EXPERT_REPLY_ME_ASK:
                submitFollowUp(contentStr);
                break;
            case ReplyExtraData.EXPERT_REPLY:
                submitQuestion(contentStr);
                break;
            default:
                break;
        }
    }

    /**
     * On code 0 it marks the submit as done, sends a talk_refresh event and calls
     * finishSubmit(false), which shows the success toast. Any other code closes the dialog with no
     * message and keeps the draft.
     */
    private void submitTalk(String contentStr) {
        bindLifecycle(getPresenter().getCircleApi().publishTalk(contentStr))
                .subscribe(new Action1<BaseEntry<Void>>() {
                               @Override
                               public void call(BaseEntry<Void> voidBaseEntry) {
                                   if (voidBaseEntry.getCode() == 0) {
                                       hasSubmitted = true;
                                       EventTracker.track("talk_refresh");
                                       finishSubmit(false);
                                   } else {
                                       hasSubmitted = false;
                                       finishSubmit(true);
                                   }
                               }
                           }

                        , new Action1<Throwable>() {
                            // On a thrown error the dialog stays open with send enabled again and
                            // the progress bar hidden. The toast text depends on whether a network
                            // connection is available.
                            @Override
                            public void call(Throwable throwable) {
                                hasSubmitted = false;
                                mTvSend.setEnabled(true);
                                mPbSending.setVisibility(View.GONE);
                                mTvSend.setVisibility(View.VISIBLE);
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    showToast(getString(R.string.net_err_hint_two));
                                } else {
                                    showToast(getString(R.string.net_err_hint));
                                }
                            }
                        });
    }

    private void submitClassDiscuss(String contentStr) {
    }

    private void submitFollowUp(String contentStr) {
        // For follow-ups, getData carries the id of the question being followed up.
        long questionId = (long) extraData.getData();
        bindLifecycle(getPresenter().getCourseApi().saveFollowUpQuestion(questionId, contentStr))
                .subscribe(new Action1<BaseEntry<Void>>() {
                               @Override
                               public void call(BaseEntry<Void> voidBaseEntry) {
                                   // Both outcomes call finishSubmit(true) because a toast is
                                   // already shown here: a fixed success text, or the server's
                                   // message on failure. Either way the dialog closes after 500
                                   // ms.
                                   int code = voidBaseEntry.getCode();
                                   String message = voidBaseEntry.getMessage();
                                   if (code == 0) {
                                       hasSubmitted = true;
                                       showToast("提交成功");
                                       EventTracker.track("expert_refresh");
                                       finishSubmit(true);
                                   } else {
                                       showToast(message);
                                       hasSubmitted = false;
                                       finishSubmit(true);
                                   }
                               }
                           }

                        , new Action1<Throwable>() {
                            // Same handling as in submitTalk: the dialog stays open for another
                            // try, and the draft is kept when it is closed.
                            @Override
                            public void call(Throwable throwable) {
                                hasSubmitted = false;
                                mTvSend.setEnabled(true);
                                mPbSending.setVisibility(View.GONE);
                                mTvSend.setVisibility(View.VISIBLE);
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    showToast(getString(R.string.net_err_hint_two));
                                } else {
                                    showToast(getString(R.string.net_err_hint));
                                }
                            }
                        });
    }

    /**
     * Here getMark gives the question id and getData the expert id. The circle id comes from a
     * static field of ExpertReplyFragment, and the public flag from the radio button.
     */
    private void submitQuestion(String contentStr) {
        long questionId = extraData.getMark();
        boolean isPublic = mExpertReplyPublic.isChecked();
        long expertId = (long) extraData.getData();
        bindLifecycle(getPresenter().getCourseApi().saveExpertQuestion(ExpertReplyFragment.circleId, expertId, contentStr, isPublic, questionId))
                .subscribe(new Action1<BaseEntry<Void>>() {
                               @Override
                               public void call(BaseEntry<Void> voidBaseEntry) {
                                   int code = voidBaseEntry.getCode();
                                   String message = voidBaseEntry.getMessage();
                                   // Code 0 sends an expert_refresh event. Every response closes
                                   // the dialog through finishSubmit(true) with no extra toast.
                                   if (code == 0) {
                                       hasSubmitted = true;
                                       showToast("提交成功");
                                       EventTracker.track("expert_refresh");
                                       finishSubmit(true);
                                   } else {
                                       showToast(message);
                                       hasSubmitted = false;
                                       finishSubmit(true);
                                   }
                               }
                           }

                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                hasSubmitted = false;
                                mTvSend.setEnabled(true);
                                mPbSending.setVisibility(View.GONE);
                                mTvSend.setVisibility(View.VISIBLE);
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    showToast(getString(R.string.net_err_hint_two));
                                } else {
                                    showToast(getString(R.string.net_err_hint));
                                }
                            }
                        });
    }

    /**
     * Send is enabled only when the text has a non-space character. The counter shows the
     * characters left in gray, or the overflow in red; with a limit of 500, 480 characters show 20
     * and 520 characters show -20.
     */
    private void updateSendState(String contentStr) {
        if (contentStr.trim().length() == 0) {
            mTvSend.setEnabled(false);
        } else {
            mTvSend.setEnabled(true);
        }

        if (contentStr.length() <= maxLength) {
            mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
            mTvLengthTips.setText(maxLength - contentStr.length() + "");
        } else {
            mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
            mTvLengthTips.setText("-" + (contentStr.length() - maxLength));
        }
    }

}
