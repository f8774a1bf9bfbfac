/*
 * Lets the user enter a study card number, submits it to the course API, and opens the main screen
 * when the bind succeeds. initContent sets up the header, the grouping format of the input and the
 * listeners, and the text watcher keeps the submit button enabled only while the box has text. A
 * tap on the button goes through tryLogin, which throttles and validates, then requestBindCard,
 * which disables the button for the duration of the request. The success branch sets
 * useLearningCard from the returned plan status and launches MainActivity. A failed or errored
 * reply re-enables the button and shows a dialog, a toast or a network error.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.useCourseCardClusterDTO;
import com.nd.enaea.android.commune.data.model.useCourseCardEntry;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.tracking.page.util.PageTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.functions.Action1;

public class UserCardFragment extends AbsSubFragment implements View.OnClickListener {
    @BindView(R.id.bind_Card_header)
    SimpleHeaders mFrgHeader;
    @BindView(R.id.cet_login_bindcard)
    XEditText mAccount;
    @BindView(R.id.btn_login_useCard)
    Button mBtnLogin;
    @BindView(R.id.user_card)
    LinearLayout mResizeLayout;
    /**
     * Sent to MainActivity as the isUseLearningCard extra; it is written only in the success
     * branch of requestBindCard, so once set true it stays true for this instance.
     */
    boolean useLearningCard= false;
    public static UserCardFragment newInstance() {
        return new UserCardFragment();
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }


    @Override
    protected void initContent(Bundle arguments) {
        initHeader();
        initAccountFormat();
        initListeners();
    }

    /**
     * Reads mAccount and mBtnLogin, so it relies on the views already being bound when initContent
     * runs.
     */
    private void initListeners() {

        mBtnLogin.setOnClickListener(this);
        // The initial enabled state has to mirror any text already present, because the watcher
        // below only fires on later edits.
        if(!TextUtils.isEmpty(mAccount.getTextTrimmed())) {
            mBtnLogin.setEnabled(true);
        }else{
            mBtnLogin.setEnabled(false);
        }
        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the raw length, not the trimmed text, so input made only of spaces still
                // enables the button; tryLogin's trimmed check then rejects it with a toast.
                if (s.length() > 0) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initAccountFormat() {
        // Passes a space separator and a pattern of nineteen blocks of four characters to the edit
        // text's grouping format.
        mAccount.setSeparator(" ");
        mAccount.setPattern(new int[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4});
    }


    /**
     * 显示单按钮提示框
     */
    private void showSingleDialog(final String title, final String confirm_bt_text) {
        // The dialog is added under the tag CommonSingleDialogFragment; its confirm and cancel
        // callbacks do nothing here.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment dialog = CommonSingleDialogFragment.newInstance(title, confirm_bt_text);
                dialog.setListener(new DialogActionListener() {

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return dialog;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * 初始化title
     */
    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.bind_cards));
        // Both header buttons pass this fragment as listener, so their clicks reach onClick and
        // are told apart by the ids tv_header_left and tv_header_right.
        mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        mFrgHeader.setRightButton(R.mipmap.question_mark, "帮助", this);
        mFrgHeader.setRightTextColor(R.color.red_ffe2241d);
        mFrgHeader.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mResizeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 登录
     */
    private void tryLogin() {
        PageTracker.trackPage(UserCardFragment.class, getActivity(), getActivity());
        // A tap that ClickUtil reports inside the 3000 ms window is dropped before the button
        // state is touched.
        if (ClickUtil.isFastClick(3 *1000)) {
            return;
        }
        // Disabling first stops a second tap from sending a duplicate request; every later exit
        // path, including both callbacks, enables the button again.
        mBtnLogin.setEnabled(false);
        String account = mAccount.getTextTrimmed();
        if(account == null || ("").equals(account)){
            mBtnLogin.setEnabled(true);
            CommuneUtils.showToast(getActivity(),"请输入学习卡信息");
            return;
        }else{
            requestBindCard(account);
        }

    }


    /**
     * 登录
     */
    private void requestBindCard( String account) {
        // The first action handles every server reply, both success and failure codes; the second
        // handles errors raised by the request itself.
        bindLifecycle(getAppComponent().getCourseApi().useCourseCard(account))
                .subscribe(new Action1<BaseEntry<useCourseCardEntry>>() {
                    @Override
                    public void call(BaseEntry<useCourseCardEntry> response) {

                        int state = response.getCode();
                        String msg = response.getMessage();
                        // Only code 0 is treated as a successful bind; any other code goes to the
                        // failure branch with the server message.
                        if (state == 0) {
                            useCourseCardEntry data = response.getData();
                            useCourseCardClusterDTO clusterDTO=data.getUseCourseCardMap().getClusterDTO();
                            // Only clusterDTO is null-checked; when it is null, useLearningCard
                            // keeps whatever value it already had.
                            if(clusterDTO!=null){
                                boolean isConfineEnabled= clusterDTO.isConfineEnabled();// 是否生效
                                long planStatus =clusterDTO.getCirclePlanStatus();
                                // Only a plan status of 2 or -1 sets the flag; a status of, say, 1
                                // leaves it unchanged.
                                if(planStatus == 2 || planStatus == -1){
                                    useLearningCard=true;
                                }
                            }
                            mBtnLogin.setEnabled(true);
                            // The reply can arrive after the fragment has left its activity, so
                            // navigation is skipped when there is none.
                            if (getActivity() != null) {
                                CommuneUtils.showToast(getActivity(), getString(R.string.binding_user_card));
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("checkedId", 2);
                                intent.putExtra("isUseLearningCard", useLearningCard);
                                LogUtils.logError("TAG","isUseLearningCard: ------------"+useLearningCard);
                                // Finishing the host activity right after the start removes this
                                // screen from the back stack, so back does not return to it.
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } else {
                            // 绑卡失败
                            mBtnLogin.setEnabled(true);
                            String alertType = response.getAlertType();
                            // An alert type of exactly A1 shows the server message in a one-button
                            // dialog with the know label; any other or missing type falls back to
                            // a toast.
                            if(alertType!=null && alertType.equals("A1")){
                                showSingleDialog(msg, getString(R.string.know));
                            }else{
                                showToast(msg);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors can arrive after the fragment is detached; the check skips the
                        // button update and the error display in that case, and the null check
                        // covers views already cleared by unbinding.
                        if (isAdded()) {
                            if (mBtnLogin != null) {
                                mBtnLogin.setEnabled(true);
                            }
                            showNetError();
                        }
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_useCard:
                LogUtils.logError("TAG","juege: ------------");
                tryLogin();
                break;
            case R.id.tv_header_left:  //头部左侧按钮，返回
                if (getActivity() != null) {
                    getActivity().finish();
                    mBtnLogin.setEnabled(true);
                }
                break;
            case R.id.tv_header_right:
                if (getActivity() != null) {
                    ContainerActivity.start(getContext(), MenuFragmentTag.CommonProblemFragment, null);
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tracks the page again on destroy and re-enables the button if the view is still bound.
        PageTracker.trackPage(UserCardFragment.class, getActivity(), getActivity());
        if (mBtnLogin != null) {
            mBtnLogin.setEnabled(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_card;
    }


}
