/*
 * Shows a full-screen dialog where the signed-in user writes a title and a body, then publishes
 * either a class discussion thread or a talk post, depending on the type in ReplyExtraData. Drafts
 * are stored per user in ReplySketch rows through ActiveAndroid. The title uses one fixed key, and
 * the body uses a key chosen by the post type. Drafts are read back when the views are set up.
 * They are written or deleted in onDismiss, according to the sent flag that the network callbacks
 * set. A single text watcher on both fields strips emoji, keeps a remaining-characters counter,
 * and enables Send only when neither field is blank.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.ReplySketch;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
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
 * Button clicks reach onClick because the fragment registers itself as the click listener for Send
 * and Cancel.
 */
public class ClassDiscussDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = ClassDiscussDialogFragment.class.getSimpleName();

    @BindView(R.id.et_quiz_content)
    EditText mEtContent;

    @BindView(R.id.et_quiz_title)
    EditText mEtTitle;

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
     * Body length limit, used by the counter, by the initial draft display and by the check in
     * trySend. The title has its own fixed limit of 150 in trySend.
     */
    private int maxLength = 5000;
    /**
     * Set once in initViews from the payload of replyExtraData. Only sendTalk reads it.
     */
    private long discussId;

    /**
     * Uses the same key that newInstance puts into the arguments bundle.
     */
    @Restore("reply_extra_data")
    ReplyExtraData replyExtraData;

    /**
     * Set only by the send callbacks and read in onDismiss. It stays false until the server
     * returns code 0, so a failed or cancelled post keeps its drafts.
     */
    private boolean sent;

    @Override
    protected int getLayoutId() {
        return R.layout.class_discuss_dialog_layout;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogWindowAnimFade;
    }

    /**
     * The order matters. Listeners are bound after initViews restores the drafts, so setting the
     * draft text does not fire the watcher. That is why initViews computes the counter and the
     * Send state itself.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setupWindow();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        // The same watcher instance serves both fields, and it always re-reads both of them,
        // whichever field changed.
        mEtTitle.addTextChangedListener(textWatcher);
        mEtContent.addTextChangedListener(textWatcher);
    }

    /**
     * The title draft key does not depend on the post type, so both types share one saved title
     * per user.
     */
    private String getTalkEditReplyId() {
        return AuthProvider.INSTANCE.getUserName() + "-talkedit";
    }

    /**
     * Returns null for any type other than the two handled ones.
     */
    private String getReplyId() {
        String replyId = null;
        switch (replyExtraData.getType()) {
            case ReplyExtraData.Class_Discuss_Talk:
                replyId = AuthProvider.INSTANCE.getUserName() + "-classdiscuss";
                break;

            case ReplyExtraData.TALK:
                replyId = AuthProvider.INSTANCE.getUserName() + "-talk";
                break;

            default:
                break;
        }

        return replyId;
    }

    /**
     * Does nothing when no body draft exists. The delete runs inside its own ActiveAndroid
     * transaction.
     */
    private void clearTypeSketch() {
        Model replySketch = findTypeSketch();
        if (replySketch == null) {
            return;
        }
        ActiveAndroid.beginTransaction();
        replySketch.delete();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    private void clearTitleSketch() {
        Model replySketch = findTitleSketch();
        if (replySketch == null) {
            return;
        }
        ActiveAndroid.beginTransaction();
        replySketch.delete();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    private String getTitleDraft(){

        ReplySketch replySketch = findTitleSketch();
        String result = null;
        if (replySketch != null) {
            result = replySketch.getContent();
        }
        return result;
    }

    /**
     * Matches on both uid and replyId, so one user's title draft is never loaded for another user.
     */
    private ReplySketch findTitleSketch() {
        String currentUid = AuthProvider.INSTANCE.getUserName();
        QueryBuilder builder = new QueryBuilder("uid", currentUid).and("replyId", getTalkEditReplyId());
        return new Select().from(ReplySketch.class).where(builder.getWhereClause(), builder.getWhereArgs()).executeSingle();
    }

    /**
     * The two branches run the same query. Any other type returns null without querying.
     */
    private ReplySketch findTypeSketch() {
        ReplySketch replySketch = null;
        String currentUid = AuthProvider.INSTANCE.getUserName();
        if (replyExtraData.getType() == ReplyExtraData.TALK) {
            QueryBuilder builder = new QueryBuilder("uid", currentUid).and("replyId", getReplyId());
            replySketch = new Select().from(ReplySketch.class).where(builder.getWhereClause(), builder.getWhereArgs()).executeSingle();
        } else if (replyExtraData.getType() == ReplyExtraData.Class_Discuss_Talk) {
            QueryBuilder builder = new QueryBuilder("uid", currentUid).and("replyId", getReplyId());
            replySketch = new Select().from(ReplySketch.class).where(builder.getWhereClause(), builder.getWhereArgs()).executeSingle();
        }

        return replySketch;
    }

    /**
     * Returns null when no draft row exists. Callers test the result with TextUtils.isEmpty, which
     * treats null and empty text alike.
     */
    private String getContentDraft(){

        ReplySketch replySketch = findTypeSketch();
        String result = null;
        if (replySketch != null) {
            result = replySketch.getContent();
        }
        return result;
    }
    private void setupWindow() {
        Dialog dialog = getDialog();
        // A dim amount of zero leaves the content behind the dialog undimmed.
        dialog.getWindow().setDimAmount(0.0f);
        // 获取屏幕宽、高用
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Sets the window to the full screen width and height taken from the default display.
        lp.width = metrics.widthPixels;// 宽度为屏宽
        lp.height = metrics.heightPixels;
        dialog.getWindow().setAttributes(lp);
    }

    private void initViews() {

        // The cast and unboxing run for every type, so getData must be a non-null Long even for a
        // TALK post, where the value is not used.
        discussId = (Long) replyExtraData.getData();

        //根据类型不同 修改提示文字
        if (replyExtraData.getType() == ReplyExtraData.Class_Discuss_Talk) {
            mEtContent.setHint(getResources().getString(R.string.talk_hint_new));
        }
        // Shows the full limit until a restored draft replaces it below.
        mTvLengthTips.setText(maxLength + "");

        String content = getContentDraft();
        String title = getTitleDraft();

        if (!TextUtils.isEmpty(title)) {
            mEtTitle.setText(title);
            mEtTitle.setSelection(title.length());
        }

        if (!TextUtils.isEmpty(content)) {
            mEtContent.setText(content);

            // Example with a limit of 5000: a 4990-character draft shows "10" in gray, and a
            // 5012-character draft shows "-12" in red.
            if (content.length() <= maxLength) {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
                mTvLengthTips.setText((maxLength - content.length()) + "");
            } else {
                mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
                mTvLengthTips.setText("-" + (content.length() - maxLength));
            }
        }

        // Send is enabled only when both restored drafts contain non-whitespace text. Otherwise
        // its state stays as the layout sets it.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && content.trim().length() > 0 && title.trim().length() > 0) {
            mTvSend.setEnabled(true);
        }

        // Puts focus on the title and opens the soft keyboard 300 ms later, not straight away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtTitle.setFocusable(true);
                mEtTitle.setFocusableInTouchMode(true);
                mEtTitle.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mEtTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtTitle, 0);
            }
        }, 300);
    }

    /**
     * Puts the ReplyExtraData into the arguments under "reply_extra_data". The object must
     * therefore be Serializable.
     */
    public static ClassDiscussDialogFragment newInstance(ReplyExtraData replyExtraData) {
        ClassDiscussDialogFragment classDiscussDialogFragment = new ClassDiscussDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("reply_extra_data", replyExtraData);
        classDiscussDialogFragment.setArguments(bundle);
        return classDiscussDialogFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click that comes too soon after the last one is ignored, but it is still reported to
        // the analytics tracker.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_send) {
            trySend();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only a successful send shows the success toast. With a server error code, the dialog closes
     * with no message.
     */
    private void dismissAfterSend(boolean err) {
        if (!err) {
            showToast(getString(R.string.send_success));
            LogUtils.logError(TAG, "onDismiss: ----------");
        }
        // The dismiss happens 500 ms after the call, not immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (sent) {
            clearTypeSketch();
            clearTitleSketch();
        } else {
            // Drafts are saved only while the fragment is still added.
            if (isAdded()) {
                saveContentDraft();
                saveTitleDraft();
            }
        }
        super.onDismiss(dialog);
    }

    /**
     * Saves the body under the type-based key, or deletes that draft when the body is empty.
     * Updating an existing row keeps one draft per user and type.
     */
    private void saveContentDraft() {
        if (mEtContent != null) {
            String content = mEtContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                clearTypeSketch();
                return;
            }
            ReplySketch replySketch = findTypeSketch();

            if (replySketch == null) {
                replySketch = new ReplySketch();
            }

            String currentUid = AuthProvider.INSTANCE.getUserName();
            replySketch.setUid(currentUid);
            replySketch.setContent(content);
            replySketch.setReplyId(getReplyId());

            ActiveAndroid.beginTransaction();
            replySketch.save();
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * Works like saveContentDraft, but for the title under the shared title key.
     */
    private void saveTitleDraft() {
        if (mEtTitle != null) {
            String title = mEtTitle.getText().toString();
            if (TextUtils.isEmpty(title)) {
                clearTitleSketch();
                return;
            }
            ReplySketch replySketch = findTitleSketch();
            if (replySketch == null) {
                replySketch = new ReplySketch();
            }

            String currentUid = AuthProvider.INSTANCE.getUserName();
            replySketch.setUid(currentUid);
            replySketch.setContent(title);
            replySketch.setReplyId(getTalkEditReplyId());

            ActiveAndroid.beginTransaction();
            replySketch.save();
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Calling setText inside onTextChanged fires this watcher again for the field that changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emoji are removed from both fields on every change, and a toast is shown whenever
            // something was removed.
            String content = mEtContent.getText().toString();
            String emojiFre = EmojiFilter.filterEmoji(content);
            if (!content.equals(emojiFre)) {
                ToastHelper.showToast(getActivity().getApplicationContext(), getContext().getResources().getString(R.string.talk_not_support_emoji));
                mEtContent.setText(emojiFre);
            }

            String title = mEtTitle.getText().toString();
            String emojiFre1 = EmojiFilter.filterEmoji(title);
            if (!title.equals(emojiFre1)) {
                ToastHelper.showToast(getActivity().getApplicationContext(), getContext().getResources().getString(R.string.talk_not_support_emoji));
                mEtTitle.setText(emojiFre1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the text after any emoji filtering above, so the counter and Send state match
            // what the field shows.
            updateSendState(mEtContent.getText().toString(), mEtTitle.getText().toString());
        }
    };

    /**
     * Checks run in a fixed order: blank title, title longer than 150, blank body, then body
     * longer than maxLength. Only the first failure is shown. Each failure hides the progress bar
     * and shows Send again.
     */
    private void trySend() {
        String content = mEtContent.getText().toString();
        String title = mEtTitle.getText().toString();

        if (title.trim().length() == 0) {
            showToast(getResources().getString(R.string.common_title_length_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }

        if (title.length() > 150) {
            showToast(getResources().getString(R.string.common_title_length_too_long_new));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }

        if (content.trim().length() == 0) {
            showToast(getResources().getString(R.string.common_reply_length_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }

        if (content.length() > maxLength) {
            showToast(getResources().getString(R.string.common_reply_length_too_long_send));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }

        // Send is disabled before the request starts. Every callback path enables it again.
        mTvSend.setEnabled(false);

        // A TALK post sends only the body and ignores the title. Any other type does nothing, and
        // Send stays disabled.
        switch (replyExtraData.getType()) {
            case ReplyExtraData.Class_Discuss_Talk:
                sendTalk(title, content);
                break;
            case ReplyExtraData.TALK:
                sendReply(content);
                break;
            default:
                break;
        }

    }


    /**
     * Publishes a thread under discussId. On code 0 it marks the post sent, posts a refresh event
     * and closes the dialog.
     */
    private void sendTalk(String title, final String content) {
        bindLifecycle(getPresenter().getCircleApi().publishThread(discussId, title, content)).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> voidBaseEntry) {
                int code = voidBaseEntry.getCode();
                voidBaseEntry.getMessage();
                if (code == 0) {

                    sent = true;
                    EventTracker.post("CLASS_DISCUSS_COMONT");

                    dismissAfterSend(false);
                } else {
                    // A non-zero code still closes the dialog. Because sent is false, onDismiss
                    // saves the text as drafts.
                    sent = false;
                    dismissAfterSend(true);
                }
                mTvSend.setEnabled(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a network or other error the dialog stays open. The toast depends on whether
                // the device reports a connection.
                sent = false;
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    showToast(getString(R.string.net_err_hint_two));
                } else {
                    showToast(getString(R.string.net_err_hint));
                }
                mTvSend.setEnabled(true);
            }
        });
    }

    /**
     * Same flow as sendTalk, but it calls publishTalk with the body only and posts a different
     * refresh event.
     */
    private void sendReply(String content) {
        bindLifecycle(getPresenter().getCircleApi().publishTalk(content)).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> voidBaseEntry) {
                if (voidBaseEntry.getCode() == 0) {

                    sent = true;
                    EventTracker.post("talk_refresh");

                    dismissAfterSend(false);
                } else {
                    sent = false;

                    dismissAfterSend(true);
                }
                mTvSend.setEnabled(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                sent = false;
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    showToast(getString(R.string.net_err_hint_two));
                } else {
                    showToast(getString(R.string.net_err_hint));
                }
                mTvSend.setEnabled(true);
            }
        });
    }

    /**
     * Example with the limit of 5000: typing 5001 characters shows "-1" in red. Send stays
     * enabled, and trySend rejects the post.
     */
    private void updateSendState(String content, String title) {
        if (content.trim().length() == 0 || title.trim().length() == 0) {
            mTvSend.setEnabled(false);
        } else {
            mTvSend.setEnabled(true);
        }

        if (content.length() <= maxLength) {
            mTvLengthTips.setTextColor(getResources().getColor(R.color.gray_99));
            mTvLengthTips.setText((maxLength - content.length()) + "");
        } else {
            mTvLengthTips.setTextColor(getResources().getColor(R.color.red_ee513f));
            mTvLengthTips.setText("-" + (content.length() - maxLength));
        }
    }

}
