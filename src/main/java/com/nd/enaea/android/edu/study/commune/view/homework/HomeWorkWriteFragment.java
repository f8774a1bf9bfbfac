/*
 * Loads one homework or thesis question, shows its text and introduction, and lets the user type
 * an answer, attach files, and then save or submit. initContent sets up the header, wires the
 * listeners and calls loadHomework, whose success path stores paperDTO and calls bindQuestion to
 * fill the question, any earlier answer and any earlier attachments. Header taps go through
 * onClick, which picks an endpoint string from workType and passes it to submitAction;
 * submitAction then builds the request body with buildCommitData from the editor text and
 * uploadedFiles. The methods share hasContent, hasAttachments, savedText, uploadedFiles and the
 * static uploadVisible flag, which blocks submit, save and the file picker while an upload is
 * running.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.EExamPaperForAPPDTO;
import com.nd.enaea.android.commune.data.model.EExamTopicDTO;
import com.nd.enaea.android.commune.data.model.EQuestionDTO;
import com.nd.enaea.android.commune.data.model.FileUpload;
import com.nd.enaea.android.commune.data.model.FileUploadEntry;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.SaveCommitHomeWork;
import com.nd.enaea.android.commune.data.model.ThesisTopicsEntry;
import com.nd.enaea.android.commune.data.model.ThesisTopicsMap;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.study.EmojiFilter;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ModelJsonParser;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.ToastHelper;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.ViewUtils;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class HomeWorkWriteFragment extends AbsSubFragment implements View.OnClickListener {

    /**
     * Used as the tag of the question detail dialog. Because this field is named R, an unqualified
     * R.id or R.string would resolve to this String, so every resource reference in the class has
     * to stay fully qualified.
     */
    public static final String R = "HomeWorkWriteFragment";


    /**
     * Sent both to getThesisTopics and to the two submit calls; the save calls send only the JSON
     * body.
     */
    @Restore("circleId")
    private long circleId;

    @Restore("homeworkId")
    private long homeworkId;

    @Restore("paperId")
    private long paperId;

    @Restore("homework_titleName")
    private String titleName;

    /**
     * Only "zuoye" and "yanxiu" map to endpoints in onClick. Any other value leaves the type as
     * "", which matches no branch in submitAction, so nothing is sent.
     */
    @Restore("zuoye_haishi_yanxiu")
    private String workType;

    /**
     * When true, the submit length check uses minWordsCount; when false, it uses a fixed minimum
     * of 20 characters.
     */
    @Restore("homework_isAutoGrade")
    private boolean isAutoGrade;

    @Restore("homework_minWordsCount")
    private int minWordsCount;

    /**
     * checkAttachment uses this as an upper bound in kilobytes. For example, 500 rejects any file
     * larger than 512,000 bytes.
     */
    @Restore("homework_minAttachmentSize")
    private int minAttachmentSize;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.tv_refresh)
    TextView mTvRefresh;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.home_work_edit)
    EditText homeWorkEdit;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.tv_length)
    TextView mTvLength;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.editTextLayout)
    View editTextLayout;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.main_content_view_layout)
    LinearLayout main_layoutView;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.ll_annex)
    LinearLayout ll_annex;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.simple_header)
    SimpleHeaders simpleHeader;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.scroll_view)
    ScrollView scrollView;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.uploader_file_button)
    Button upLoad_file_button;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.uploadlayout)
    LinearLayout uploadLayout;

    @BindView(com.nd.enaea.android.edu.study.commune.R.id.uploader_content_view)
    LinearLayout uploader_content_layout;

    /**
     * Holds the HTML-stripped paper introduction. loadHomework sets it before bindQuestion reads
     * it, and it is copied into the question each time the detail dialog opens.
     */
    private String introduce = "";

    /**
     * Stays null until a load returns a paper, and loadHomework sets it back to null when the
     * response has no paper. onClick and submitAction both skip sending while it is null.
     */
    private EExamPaperForAPPDTO paperDTO;

    /**
     * Used only by addAttachmentView to post the scroll to the bottom, so the scroll runs after
     * the new row has been added.
     */
    Handler handler = new Handler();

    /**
     * This flag is static, so every instance shares it. It is true from showUploadLayout until
     * hideUploadLayout, and onDestroy clears it so a later screen does not start out blocked.
     */
    private static boolean uploadVisible;

    /**
     * Holds one FileUpload per attachment row, in the order the rows were added. Each row's tag
     * points at its entry so that deleting the row removes it here as well, and buildCommitData
     * joins the entries into the request.
     */
    private List<FileUpload> uploadedFiles = new ArrayList<>();

    /**
     * Matches surrogate pairs whose high surrogate is U+D83C or U+D83D, plus the BMP range U+2600
     * to U+27FF. buildCommitData refuses to send an answer that contains any match.
     */
    Pattern emojiPattern = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    private SpannableString contentSpan;

    /**
     * Set by updateWordCount on every text change and by bindQuestion for a prefilled answer; it
     * counts whitespace as content.
     */
    private boolean hasContent = false;
    /**
     * Set when an attachment row is added and recomputed when one is removed. While it is true,
     * submit skips the minimum-length check.
     */
    private boolean hasAttachments = false;

    /**
     * Appended to a question summary that needs more than one line. buildSummary styles only its
     * last four characters, smaller and gray.
     */
    private String moreSuffix = "...>>详情";

    /**
     * Holds the trimmed text from the last successful save, or the prefilled answer. Cancel asks
     * for confirmation only when the current trimmed text differs from it.
     */
    private String savedText = "";

    /**
     * The order matters. bindListeners attaches the text watcher before loadHomework can prefill
     * the editor, so a prefilled answer also updates the counter and hasContent.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        bindListeners();
        loadHomework();
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return com.nd.enaea.android.edu.study.commune.R.layout.home_work_write_layout;
    }

    /**
     * Wires the upload button and the text watcher, and stops parent views from stealing drags
     * from the editor.
     */
    private void bindListeners() {
        upLoad_file_button.setOnClickListener(this);
        homeWorkEdit.addTextChangedListener(textWatcher);
        // While the editor has overflowing text, the parent is told not to intercept touches, so a
        // drag scrolls the editor instead of the outer ScrollView. The lock is released on
        // ACTION_UP. Returning false lets the EditText handle the event as usual.
        homeWorkEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == com.nd.enaea.android.edu.study.commune.R.id.home_work_edit) {
                    if (canScrollText(homeWorkEdit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Handles the result of openFilePicker. Any OK result is turned into a filesystem path by one
     * of three routes, and a null or empty path is dropped without a message; requestCode is not
     * examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                String fileString = uri.getPath();
                if (fileString != null && !"".equals(fileString)) {
                    checkAttachment(fileString);
                }
                return;
            }
            // KITKAT is API 19, so CommuneUtils.getPathFromUri serves API 20 and later, and
            // getDataPath serves API 19 and earlier.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                String fileString = CommuneUtils.getPathFromUri(getActivity(),uri);
                if (fileString != null && !"".equals(fileString)) {
                    checkAttachment(fileString);
                }

            } else {
                String fileString = CommuneUtils.getDataPath(uri, getActivity());
                if (fileString != null && !"".equals(fileString)) {
                    checkAttachment(fileString);
                }
            }
        }

    }

    /**
     * Shows the loading overlay, then fetches the paper for circleId, homeworkId, paperId and
     * workType. A non-zero code, a missing map or a thrown error shows the error view with its
     * refresh button. An absent paper or no topics shows the no-content view. Only a question that
     * is found leads to bindQuestion and the delayed hiding of the overlay.
     */
    private void loadHomework() {
        showLoading();
        bindLifecycle(getAppComponent().getCourseApi().getThesisTopics(circleId,
                homeworkId, paperId, workType)).subscribe(new Action1<BaseEntry<ThesisTopicsEntry>>() {
            @Override
            public void call(BaseEntry<ThesisTopicsEntry> entry) {
                int code = entry.getCode();
                String msg = entry.getMessage();
                if (code == 0) {
                    ThesisTopicsEntry data = entry.getData();
                    ThesisTopicsMap map = data.getThesisTopicsMap();
                    if (map != null) {
                        // Assigned even when null, so a reload that returns no paper also disables
                        // later saves and submits.
                        paperDTO = map.geteExamPaperForAPPDTO();
                        if (paperDTO == null) {
                            main_layoutView.setVisibility(View.GONE);
                            hideLoading();
                            return;
                        }
                        List<EExamTopicDTO> topicDTO = paperDTO.getExamTopicDTOsList().
                                geteExamTopicDTOS();
                        // Must be set before bindQuestion, which decides from this value whether
                        // to show the introduction block.
                        introduce = CommuneUtils.stripHtml(paperDTO.getIntroduce());

                        if (paperDTO != null && topicDTO != null && topicDTO.size() > 0) {
                            // Only the first question of the first topic is ever shown or
                            // answered; buildCommitData reads the same position.
                            if (topicDTO.get(0).geteQuestionDTOList() != null) {
                                //目前只有一道题目
                                EQuestionDTO questionDTO = topicDTO.get(0).geteQuestionDTOList().
                                        geteExamTopicDTOS().get(0);
                                if (questionDTO != null) {
                                    bindQuestion(paperDTO, questionDTO);
                                    // The overlay is hidden 300 ms later, after bindQuestion has
                                    // filled the views, while the content layout becomes visible
                                    // at once.
                                    hideLoadingDelayed();
                                    main_layoutView.setVisibility(View.VISIBLE);
                                } else {
                                    main_layoutView.setVisibility(View.GONE);
                                    hideLoading();
                                }
                            } else {
                                main_layoutView.setVisibility(View.GONE);
                                hideLoading();
                            }
                        } else {
                            main_layoutView.setVisibility(View.GONE);
                            hideLoading();
                        }
                    } else {
                        main_layoutView.setVisibility(View.GONE);
                        showLoadError();
                    }
                } else {
                    main_layoutView.setVisibility(View.GONE);
                    showLoadError();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                main_layoutView.setVisibility(View.GONE);
                showLoadError();
            }
        });
    }

    /**
     * The isAdded guard is needed because getString requires the fragment to be attached to a
     * context.
     */
    private void showNoContent() {
        if (!isAdded()) {
            return;
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(com.nd.enaea.android.edu.study.commune.R.string.no_content));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,
                    com.nd.enaea.android.edu.study.commune.R.mipmap.ic_no_content, 0, 0);
        }

    }

    /**
     * Picks the server-error message when the network is available and the network message
     * otherwise. It then hides the spinner and shows the refresh view, which onClick routes back
     * to loadHomework.
     */
    private void showLoadError() {
        if (mTvEmpty != null) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mTvEmpty.setText(com.nd.enaea.android.edu.study.commune.R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,
                        com.nd.enaea.android.edu.study.commune.R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                mTvEmpty.setText(com.nd.enaea.android.edu.study.commune.R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,
                        com.nd.enaea.android.edu.study.commune.R.mipmap.ic_no_wifi, 0, 0);
            }
        }

        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }

        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The type argument is only compared against four constant strings to pick the API call; an
     * unmatched type sends nothing. The 5000-character cap applies to all four actions. Save
     * actions only report success and update savedText. Submit actions also enforce a minimum
     * length and close the activity on success.
     */
    private void submitAction(final String type) {
        String answer = homeWorkEdit.getText().toString();
        // Matches the 5000 limit behind the counter in updateWordCount. The length counts UTF-16
        // units of the untrimmed text.
        if (answer != null && answer.length() > 5000) {
            CommuneUtils.showToast(getActivity(), "内容不能超过5000个字");
            return;
        }
        if (paperDTO != null) {
            SaveCommitHomeWork saveCommitHomeWork = buildCommitData();
            String data = ModelJsonParser.buildHomeworkJson(saveCommitHomeWork, workType);
            // A null result means the answer contained a pattern match (buildCommitData has
            // already shown a toast) or that the paper has no question, so nothing is sent.
            if (saveCommitHomeWork == null) {
                return;
            }
            if (type.equals("/{BaseUrl}/circleForMobileV2.do?action=saveHomework")) {
                bindLifecycle(getAppComponent().getCourseApi().saveHomework(data)).subscribe(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> entry) {
                        if (!isAdded()) {
                            return;
                        }
                        if (entry.getCode() == 0) {
                            CommuneUtils.showToast(getActivity(), "保存成功");
                            // Once this save succeeds, cancelling with the same text closes the
                            // screen without a prompt.
                            savedText = homeWorkEdit.getText().toString().trim();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isAdded()) {
                            return;
                        }
                        CommuneUtils.showToast(getActivity(), "保存失败,请稍后重试");
                    }
                });
            } else if (type.equals("/{BaseUrl}/circleForMobileV2.do?action=saveThesis")) {
                bindLifecycle(getAppComponent().getCourseApi().saveThesis(data)).subscribe(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> entry) {
                        if (!isAdded()) {
                            return;
                        }
                        if (entry.getCode() == 0) {
                            CommuneUtils.showToast(getActivity(), "保存成功");
                            savedText = homeWorkEdit.getText().toString().trim();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isAdded()) {
                            return;
                        }
                        CommuneUtils.showToast(getActivity(), "保存失败,请稍后重试");
                    }
                });
            } else if (type.equals("/{BaseUrl}/circleForMobileV2.do?action=submitHomework")) {
                // The length check runs only without attachments. For example, with isAutoGrade
                // true, minWordsCount 100 and an 80-character answer, the user gets a toast and
                // nothing is sent. With one attachment, even an empty answer is sent.
                if (!hasAttachments) {
                    if (isAutoGrade) {
                        if (null != answer && answer.length() < minWordsCount) {
                            CommuneUtils.showToast(getActivity(), "内容不得少于" + minWordsCount + "个字符");
                            return;
                        }
                    } else {
                        if (null != answer && answer.length() < 20) {
                            CommuneUtils.showToast(getActivity(), "内容不得少于20个字符");
                            return;
                        }
                    }
                }
                // The submit button stays disabled while the request is in flight, and both
                // callbacks turn it back on. A non-zero code leaves the screen open without a
                // message.
                simpleHeader.setRightEnabled(false);
                bindLifecycle(getAppComponent().getCourseApi().submitHomework(circleId, data)).subscribe(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> entry) {

                        if (!isAdded()) {
                            return;
                        }
                        simpleHeader.setRightEnabled(true);
                        if (entry.getCode() == 0) {
                            if (getActivity() != null) {
                                CommuneUtils.showToast(getActivity(), "提交成功");
                                CommuneUtils.toggleSoftInput(homeWorkEdit, false, getActivity());
                                // Hides the keyboard before finish so the soft input does not stay
                                // on screen over the next activity.
                                getActivity().finish();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isAdded()) {
                            return;
                        }
                        simpleHeader.setRightEnabled(true);
                        CommuneUtils.showToast(getActivity(), "提交失败,请稍后重试");
                    }
                });
            } else if (type.equals("/{BaseUrl}/circleForMobileV2.do?action=submitThesis")) {
                // Same rules as the homework branch; only the API call differs.
                if (!hasAttachments) {
                    if (isAutoGrade) {
                        if (null != answer && answer.length() < minWordsCount) {
                            CommuneUtils.showToast(getActivity(), "内容不得少于" + minWordsCount + "个字符");
                            return;
                        }
                    } else {
                        if (null != answer && answer.length() < 20) {
                            CommuneUtils.showToast(getActivity(), "内容不得少于20个字符");
                            return;
                        }
                    }
                }
                simpleHeader.setRightEnabled(false);
                bindLifecycle(getAppComponent().getCourseApi().submitThesis(circleId, data)).subscribe(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> entry) {
                        if (!isAdded()) {
                            return;
                        }
                        simpleHeader.setRightEnabled(true);
                        if (entry.getCode() == 0) {
                            if (getActivity() != null) {
                                CommuneUtils.showToast(getActivity(), "提交成功");
                                CommuneUtils.toggleSoftInput(homeWorkEdit, false, getActivity());
                                getActivity().finish();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isAdded()) {
                            return;
                        }
                        simpleHeader.setRightEnabled(true);
                        CommuneUtils.showToast(getActivity(), "提交失败,请稍后重试");
                    }
                });
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the editor's whole current text, so the counter always reflects the final
            // state after an emoji-filtering setText.
            updateWordCount(homeWorkEdit.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Any emoji removed by EmojiFilter triggers a toast, and the filtered text is written
        // back. That setText re-enters this callback, and the second pass sees no change, so the
        // recursion ends there. The cursor is moved to the end only when filtered text is written
        // back, so edits made in the middle of the text keep their cursor.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String realText = homeWorkEdit.getText().toString();
            String filteredText = EmojiFilter.filterEmoji(realText);
            if (!realText.equals(filteredText)) {
                ToastHelper.showToast(getActivity().getApplicationContext(), getContext()
                        .getResources().getString(com.nd.enaea.android.edu.study.commune.R.string.talk_not_support_emoji));
                homeWorkEdit.setText(filteredText);
                homeWorkEdit.setSelection(homeWorkEdit.length());
            }
        }
    };

    private void updateHeader() {
        if (hasContent || hasAttachments) {
            if (simpleHeader != null) {
                simpleHeader.setRightButton(0, "提交", this);
                simpleHeader.setRightsButton(0, "保存", this);
                simpleHeader.setRightTextColor(com.nd.enaea.android.edu.study.commune.R.color.red_ffe2241d);
                simpleHeader.setRightsTextColor(com.nd.enaea.android.edu.study.commune.R.color.green_ff1fa051);
            }
        } else {
            if (simpleHeader != null) {
                simpleHeader.setRightButton(0, "提交", null);
                simpleHeader.setRightsButton(0, "保存", null);
                simpleHeader.setRightTextColor(com.nd.enaea.android.edu.study.commune.R.color.gray_ff9b9b9b);
                simpleHeader.setRightsTextColor(com.nd.enaea.android.edu.study.commune.R.color.gray_ff9b9b9b);
            }
        }
    }

    /**
     * Shows how many characters remain under 5000. For example, 4990 characters shows "10" in
     * gray, and 5003 characters shows "-3" in red. An empty text clears hasContent.
     */
    private void updateWordCount(String text) {
        if (text.length() == 0) {
            hasContent = false;
        } else {
            hasContent = true;
        }
        if (text.length() <= 5000) {
            mTvLength.setTextColor(getResources().getColor(com.nd.enaea.android.edu.study.commune.R.color.gray_99));
            mTvLength.setText("" + (5000 - text.length()));
        } else {
            mTvLength.setTextColor(getResources().getColor(com.nd.enaea.android.edu.study.commune.R.color.red_ee513f));
            mTvLength.setText("-" + (text.length() - 5000));
        }
    }

    /**
     * Starts with all three header actions enabled and colored; the checks for empty content
     * happen later in onClick, not by disabling buttons.
     */
    private void initHeader() {
        homeWorkEdit.clearFocus();
        if (mTvRefresh != null) {
            mTvRefresh.setOnClickListener(this);
        }
        if (simpleHeader != null) {
            simpleHeader.setLeftButton(0, "取消", this);
            simpleHeader.setLeftTextColor(com.nd.enaea.android.edu.study.commune.R.color.gray_ff9b9b9b);
        }
        if (simpleHeader != null) {
            simpleHeader.setRightButton(0, "提交", this);
            simpleHeader.setRightsButton(0, "保存", this);
            simpleHeader.setRightTextColor(com.nd.enaea.android.edu.study.commune.R.color.red_ffe2241d);
            simpleHeader.setRightsTextColor(com.nd.enaea.android.edu.study.commune.R.color.green_ff1fa051);
        }
    }

    /**
     * Fills the question summary and the introduction, prefills any earlier answer, focuses the
     * editor with the keyboard, and adds rows for attachments already stored on the server.
     */
    private void bindQuestion(final EExamPaperForAPPDTO paperDTO, final EQuestionDTO question) {
        paperDTO.getUserScore();
        paperDTO.getTeacherReview();
        question.getShortContent();
        String content = question.getContent();
        question.getAnswer();
        String accountAnswer = question.getAccountAnswer();
        question.getAccountScore();
        TextView itemQuestion = main_layoutView.findViewById(com.nd.enaea.android.edu.study.commune.R.id.homework_question);
        TextView itemIntroduction = main_layoutView.findViewById(com.nd.enaea.android.edu.study.commune.R.id.homework_introduction);
        TextView itemQuestionId = main_layoutView.findViewById(com.nd.enaea.android.edu.study.commune.R.id.tv_question);
        TextView itemIntroductionId = main_layoutView.findViewById(com.nd.enaea.android.edu.study.commune.R.id.tv_introduction);
        LinearLayout itemIntroductionLayout = (LinearLayout) main_layoutView.
                findViewById(com.nd.enaea.android.edu.study.commune.R.id.ll_introduction);
        TextView tv_details = main_layoutView.findViewById(com.nd.enaea.android.edu.study.commune.R.id.tv_details);
        // buildSummary also decides whether tv_details is shown.
        if (content != null && !"".equals(content)) {
            String dealContent = CommuneUtils.stripHtml(content);
            contentSpan = buildSummary(dealContent, itemQuestion, tv_details);
            itemQuestion.setText(contentSpan);
        }
        if (introduce != null && !"".equals(introduce)) {
            itemIntroduction.setText(introduce);
            itemIntroductionLayout.setVisibility(View.VISIBLE);
        }
        // Both the question text and tv_details open the same detail dialog. The introduction is
        // copied into the question first so the dialog can display it. The keyboard is hidden
        // because the dialog covers the editor.
        itemQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                question.setIntroduce(introduce);
                showQuestionDetail(question);
                CommuneUtils.toggleSoftInput(homeWorkEdit, false, getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                question.setIntroduce(introduce);
                showQuestionDetail(question);
                CommuneUtils.toggleSoftInput(homeWorkEdit, false, getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Expects the stored answer to contain a [" marker and a closing "] marker, and keeps the
        // text between them. Decoding twice turns escaped markup into plain text: a
        // &lt;b&gt;x&lt;/b&gt; becomes a <b>x</b>, then a x.
        if (accountAnswer != null && !"".equals(accountAnswer)) {
            String startString = "[\"";
            String endString = "\"]";
            int position = accountAnswer.indexOf(startString) + 2;
            int newPosition = accountAnswer.indexOf(endString);
            accountAnswer = accountAnswer.substring(position, newPosition);
            accountAnswer = Html.fromHtml(Html.fromHtml(accountAnswer).toString()).toString();
            // Setting savedText to the prefilled answer means cancelling without edits closes the
            // screen without a prompt. The setText call also fires the watcher, which updates the
            // counter.
            savedText = accountAnswer;
            homeWorkEdit.setText(savedText);
            if (savedText.length() > 0) {
                hasContent = true;
            }

        }

        showKeyboard(this.getActivity(), homeWorkEdit);
        // Server-side attachments pass a null local path, so addAttachmentView takes the display
        // name from the FileUpload.
        if (question.getFileUploadList() != null) {
            List<FileUpload> attachment = question.getFileUploadList().geteExamTopicDTOS();

            if (attachment != null && attachment.size() > 0) {
                for (FileUpload path : attachment) {
                    addAttachmentView(null, path);
                }
                ll_annex.setVisibility(View.VISIBLE);
                hasAttachments = true;
            }
        }
    }

        /**
         * 为了防止出现滚动的同时，EditText不能床滚动
         * @param editText
         * @return
         */
        private boolean canScrollText(EditText editText) {
            if (null != editText) {
                int scrollY = editText.getScrollY();
                int h = editText.getHeight();
                int tp = editText.getCompoundPaddingTop();
                int bp = editText.getCompoundPaddingBottom();
                int inn = editText.getLayout().getHeight();
                // max is how far the text can scroll: the layout height minus the visible content
                // height. For example, a 900 px layout in a 500 px view with 20 px padding above
                // and below gives max 440. Text shorter than the view gives a negative max and a
                // scrollY of 0, so the method returns false.
                int max = inn - (h - tp - bp);
                if (max == 0) {
                    return false;
                }
                return (scrollY > 0 || scrollY < max - 1);
            }
            return false;
        }

    /**
     * The dialog is created inside the builder callback given to UiUtil.showDialog and shown under
     * the tag in R.
     */
    private void showQuestionDetail(final EQuestionDTO question) {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<QuestionsDetailsDialogFragment>() {
            @Override
            public QuestionsDetailsDialogFragment build() {
                return QuestionsDetailsDialogFragment.newInstance(new ReplyExtraData<>
                        (14, question));
            }
        }, R);

    }

    /**
     * The view's tag holds the FileUpload added together with this row, so the list drops the
     * first entry equal to it. hasAttachments is recomputed, so deleting the last attachment
     * brings the submit length check back. ll_annex stays visible.
     */
    private void removeAttachment(final View contentView) {
        FileUpload fileUpload = (FileUpload) contentView.getTag();
        uploadedFiles.remove(fileUpload);
        uploader_content_layout.removeView(contentView);
        hasAttachments = !uploadedFiles.isEmpty();
    }

    /**
     * A tap inside the fast-click window is dropped but still tracked. Cancel prompts only for
     * unsaved, non-empty text. Submit and save are ignored without a message while an upload is
     * running, and they choose their endpoint from workType.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(ClickUtil.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case com.nd.enaea.android.edu.study.commune.R.id.tv_header_left:
                if (getActivity() != null) {
                    CommuneUtils.toggleSoftInput(homeWorkEdit, false, getActivity());
                    String text = homeWorkEdit.getText().toString().trim();
                    // The comparison uses trimmed text, so adding only whitespace to the saved
                    // answer closes the screen without a prompt.
                    if (text != null && !text.isEmpty() && !savedText.equals(text)) {
                        String message = getResources().getString(com.nd.enaea.android.edu.study.commune.R.string.operation_cancel);
                        showCancelConfirm(message);
                    } else {
                        getActivity().finish();
                    }
                }
                break;
            case com.nd.enaea.android.edu.study.commune.R.id.tv_header_right:
                // Submit checks the trimmed text, so whitespace-only input counts as empty here.
                // Save instead checks hasContent, which counts whitespace as content.
                if (homeWorkEdit.getText().toString().trim().length() <= 0
                        && !hasAttachments) {
                    showToast("内容为空，提交失败");
                    break;
                }
                if (!uploadVisible) {
                    if (paperDTO != null) {
                        String type = "";
                        if ("zuoye".equals(workType)) {
                            type = "/{BaseUrl}/circleForMobileV2.do?action=submitHomework";
                        } else if ("yanxiu".equals(workType)) {
                            type = "/{BaseUrl}/circleForMobileV2.do?action=submitThesis";
                        }
                        submitAction(type);
                    }
                }
                break;
            case com.nd.enaea.android.edu.study.commune.R.id.tv_header_rights:
                if (!hasContent && !hasAttachments) {
                    showToast("内容为空，保存失败");
                    break;
                }
                if (!uploadVisible) {
                    if (paperDTO != null) {
                        String type = "";
                        if ("zuoye".equals(workType)) {
                            type = "/{BaseUrl}/circleForMobileV2.do?action=saveHomework";
                        } else if ("yanxiu".equals(workType)) {
                            type = "/{BaseUrl}/circleForMobileV2.do?action=saveThesis";
                        }
                        submitAction(type);
                    }
                }
                break;
            case com.nd.enaea.android.edu.study.commune.R.id.tv_refresh:
                loadHomework();
                break;
            case com.nd.enaea.android.edu.study.commune.R.id.uploader_file_button:
                // A second pick is refused while an upload is in progress. The early return tracks
                // the click itself because it skips the shared tracking call at the end.
                if (uploadVisible) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                openFilePicker();
                break;
            default:
                break;
        }
        // Reached by every path except the fast-click return and the upload-in-progress return, so
        // each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The view is made focusable and given focus first because the input method shows the keyboard
     * for a focused view.
     */
    public static void showKeyboard(Activity activity, EditText textInput) {
        textInput.setFocusable(true);
        textInput.setFocusableInTouchMode(true);
        textInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(textInput, 0);
    }

    /**
     * Shows a no/yes dialog with the given message; the HomeWorkWriteCallback receives this
     * fragment so it can act on the choice.
     */
    private void showCancelConfirm(final String content) {

        UiUtil.showDialog(getFragmentManager(), () -> {

            String btnNegative = "否";
            String btnPositive = "是";

            CommonDialogFragment tipDialog = CommonDialogFragment.newInstance(content, btnNegative, btnPositive);
            tipDialog.setListener(new HomeWorkWriteCallback(HomeWorkWriteFragment.this));
            return tipDialog;
        }, CommonDialogFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        // The static upload flag must be cleared here; otherwise a new instance would start with
        // submit, save and the picker blocked by an upload this one never finished.
        super.onDestroy();
        hideUploadLayout();
    }

    private void showUploadLayout() {
        uploadVisible = true;
        if (uploadLayout != null) {
            uploadLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideUploadLayout() {
        uploadVisible = false;
        if (uploadLayout != null) {
            uploadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts any MIME type. CATEGORY_OPENABLE limits the picker to content that can be opened as
     * a stream. The result arrives in onActivityResult.
     */
    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the URL in a chooser only when some activity can handle ACTION_VIEW for it; otherwise
     * it shows a toast asking the user to install a browser.
     */
    public static void openUrl(Context mContext, String url) {
        Intent urlIntent = new Intent();
        urlIntent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        urlIntent.setData(uri);
        if (urlIntent.resolveActivity(mContext.getPackageManager()) != null) {
            urlIntent.resolveActivity(mContext.getPackageManager());
            mContext.startActivity(Intent.createChooser(urlIntent, "请选择浏览器"));
        } else {
            CommuneUtils.showToast(mContext, "请下载浏览器");
        }
    }

    /**
     * Applies two upper limits before uploading: first a fixed 50 MB (52,428,800 bytes), then
     * minAttachmentSize in kilobytes. A missing file is only logged; File.length() returns 0 for
     * it, so it passes both checks.
     */
    private void checkAttachment(String fileString) {
        long fileSize = 0;
        File targetFile = new File(fileString);
        if (!targetFile.exists()) {
            LogUtils.logError("wer" ,  "upLoaderFileInterface: ");
        }
        fileSize = targetFile.length();
        //判断大小,如果大于50MB,不传递这个文件
        if (fileSize > 1024 * 1024 * 50) {

            CommuneUtils.showToast(getActivity(), "附件大于50MB,请重新选择文件");
            return;
        }
        //如果文件大小大于系统配置的大小,认为不符合要求

        if (fileSize > minAttachmentSize * 1024) {
            CommuneUtils.showToast(getActivity(), "附件大于" + minAttachmentSize + "KB,请重新选择文件");
            return;
        }
        // While the file uploads, submit, save and the file picker are ignored. Both callbacks
        // hide the layout again.
        showUploadLayout();
        // Uploads by local path. Success requires code 0, non-null data and a non-null FileUpload.
        // The new row uses the local path for its name and the returned FileUpload for its URL and
        // ids.
        bindLifecycle(getAppComponent().getCourseApi().uploadHomeworkFile(fileString)).subscribe(new Action1<BaseEntry<FileUploadEntry>>() {
            @Override
            public void call(BaseEntry<FileUploadEntry> entry) {
                if (!isAdded()) {
                    return;
                }
                hideUploadLayout();
                if (entry.getCode() != 0 || entry.getData() == null
                        || entry.getData().getFileUpload() == null) {
                    CommuneUtils.showToast(getActivity(), "上传失败,请稍后重试");
                    return;
                }
                addAttachmentView(fileString, entry.getData().getFileUpload());
                ll_annex.setVisibility(View.VISIBLE);
                hasAttachments = true;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                hideUploadLayout();
                CommuneUtils.showToast(getActivity(), "上传失败,请稍后重试");
            }
        });
    }

    /**
     * Builds one attachment row and registers its FileUpload in uploadedFiles. The display name
     * comes from the local path after the last '/', so /sdcard/Download/report.docx shows as
     * report.docx; otherwise it comes from the server's file name. Tapping the row opens the file
     * URL, and the delete label removes the row.
     */
    private void addAttachmentView(final String attachment, final FileUpload fileUpload) {
        String fileName = "";
        if (attachment != null && !"".equals(attachment)) {
            fileName = attachment.substring(attachment.lastIndexOf('/') + 1, attachment.length());
        } else {
            fileName = fileUpload.getFileName();
        }
        fileName = ViewUtils.ellipsizeName(fileName);
        // The URL is the configured protocol and raw host joined with the file's server path. It
        // is captured here so the click listener opens the file even after the list changes.
        String fileUrl = Config.PROTOCOL_API + Config.RAW_API + "/" + fileUpload.getFilePath();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(com.nd.enaea.android.edu.study.commune.R.layout.uploader_adapter_layout, null, false);
        TextView nameView = contentView.findViewById(com.nd.enaea.android.edu.study.commune.R.id.home_work_uploader_file_textview);
        TextView deleteView = contentView.findViewById(com.nd.enaea.android.edu.study.commune.R.id.uploader_delete_textview);
        nameView.setTextColor(getResources().getColor(com.nd.enaea.android.edu.study.commune.R.color.black_1b));
        nameView.setText(fileName);
        // 把文件作为当前contentView的tag，方便删除
        contentView.setTag(fileUpload);
        uploadedFiles.add(fileUpload);
        //显示
        uploader_content_layout.addView(contentView);
        // 让ScrollView始终滑动到底端
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View contentView) {
                HomeWorkWriteFragment.this.openUrl(getActivity(), fileUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(contentView);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View deleteView) {
                removeAttachment(contentView);
                SensorsDataAutoTrackHelper.trackViewOnClick(deleteView);
            }
        });
    }

    /**
     * Estimates how many characters fit on one line from the screen width minus 82 dp, divided by
     * the text size, minus one, and allows three lines. For example, 1080 px wide, 82 dp at
     * density 3 (246 px) and 42 px text give round(19.86) - 1 = 19 characters per line and a
     * 57-character limit.
     */
    private SpannableString buildSummary(String content, TextView view, TextView bt) {
        //自适应大小处理
        int infoSize = 12;
        //宽度
        int width = getResources().getDisplayMetrics().widthPixels;
        int singleLineLength = Math.round((width - ViewUtils.dpToPx(getActivity(), 82.0F)) / view.getTextSize()) - 1;
        int maxLength = singleLineLength * 3;
        // Content over the limit is cut to maxLength - 4 characters plus the suffix. With the
        // limit 57, a 100-character question keeps 53 characters and ends up 60 characters long.
        // Only the last four characters are drawn at 12 sp in gray.
        if (content.length() > maxLength) {
            String newContent = content.substring(0, maxLength - 4);
            newContent = newContent + this.moreSuffix;
            SpannableString spannableString = new SpannableString(newContent);
            spannableString.setSpan(new AbsoluteSizeSpan(infoSize, true), newContent.length() - 4, newContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(AppContext.getColor(com.nd.enaea.android.edu.study.commune.R.color.gray_9b)), newContent.length() - 4, newContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        } else {
            // Content that fits on one line with four characters to spare is returned unstyled and
            // also makes the details label visible. With 19 characters per line, 10 characters
            // qualifies, while 30 characters gets the full suffix appended and styled.
            if (content.length() + 4 < singleLineLength) {
                bt.setVisibility(View.VISIBLE);
                return SpannableString.valueOf(content);
            } else {
                content += moreSuffix;
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(new AbsoluteSizeSpan(infoSize, true), content.length() - 4, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(AppContext.getColor(com.nd.enaea.android.edu.study.commune.R.color.gray_9b)), content.length() - 4, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return spannableString;
            }
        }
    }

    /**
     * Packs the paper's homeworkId, the first topic's id, the first question's id and score, the
     * raw untrimmed answer, and the joined attachment data into the request model. The local
     * homeworkId hides the restored field, so the body carries the paper's id. Returns null when a
     * pattern match is found or when the topic or question list is empty.
     */
    private SaveCommitHomeWork buildCommitData() {
        long homeworkId = paperDTO.getHomeworkId();
        List<EExamTopicDTO> topicDTO = paperDTO.getExamTopicDTOsList().geteExamTopicDTOS();
        if (topicDTO != null && topicDTO.size() >= 1) {
            EExamTopicDTO paperTopicInfo = topicDTO.get(0);
            long examTopicId = paperTopicInfo.getId();
            List<EQuestionDTO> questionDTO = paperTopicInfo.geteQuestionDTOList().geteExamTopicDTOS();
            if (questionDTO != null && questionDTO.size() >= 1) {
                EQuestionDTO questionTopicInfo = questionDTO.get(0);
                long questionId = questionTopicInfo.getId();
                double score = questionTopicInfo.getScore();
                String answer = homeWorkEdit.getText().toString();

                if (answer != null && !answer.equals("")) {
                    // A second check after the text watcher's filter. A match shows a toast and
                    // returns null, and submitAction then stops without sending anything.
                    if (emojiPattern.matcher(answer).find()) {
                        CommuneUtils.showToast(getActivity(), getActivity().getString(com.nd.enaea.android.edu.study.commune.R.string.no_support_emoji));
                        return null;
                    }
                }

                // Joins the attachments with '*'. For example, ids 11 and 12 with names a.pdf and
                // b.doc give "11*12" and "a.pdf*b.doc" after the trailing '*' is cut. With no
                // files, both values are empty strings.
                StringBuffer contentIds = new StringBuffer();
                StringBuffer fileNames = new StringBuffer();
                if (uploadedFiles != null && uploadedFiles.size() > 0) {
                    for (FileUpload file : uploadedFiles) {
                        long id = file.getContentId();
                        String fileName = file.getFileName();
                        contentIds.append(id + "*");
                        fileNames.append(fileName + "*");
                    }
                }
                String contentIdString = contentIds.toString();
                String fileNamesString = fileNames.toString();
                if (contentIdString != null && !"".equals(contentIdString)
                        && fileNamesString != null && !"".equals(fileNamesString)) {
                    contentIdString = contentIdString.substring(0, contentIdString.length() - 1);
                    fileNamesString = fileNamesString.substring(0, fileNamesString.length() - 1);
                } else {
                    contentIdString = "";
                    fileNamesString = "";
                }
                SaveCommitHomeWork saveCommitHomeWork = new SaveCommitHomeWork(
                        String.valueOf(homeworkId),
                        String.valueOf(examTopicId),
                        questionId, answer, contentIdString, fileNamesString, score
                );

                return saveCommitHomeWork;
            }
        }
        return null;
    }

    private void hideEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After 300 ms, resets the overlay to the no-content message, hides the spinner and the
     * refresh button, then hides the whole overlay. It returns early if mTvEmpty is null. Each
     * call creates its own Handler.
     */
    private void hideLoadingDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (mTvEmpty == null) {
                    return;
                }
                showNoContent();
                if (mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.GONE);
                }

                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
                hideEmptyView();
            }
        }, 300);
    }

    /**
     * Stops the spinner and shows the no-content message but leaves the overlay visible.
     * loadHomework uses it when the response holds no usable question.
     */
    private void hideLoading() {
        showNoContent();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay with the loading text and no icon, starts the spinner and hides refresh,
     * undoing any earlier error state before a reload.
     */
    private void showLoading() {
        showEmptyView();
        if (mTvEmpty != null) {
            mTvEmpty.setText(com.nd.enaea.android.edu.study.commune.R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }

        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Sets no arguments bundle on the new fragment.
     */
    public static HomeWorkWriteFragment newInstance() {
        return new HomeWorkWriteFragment();
    }
}
