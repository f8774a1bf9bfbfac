/*
 * Shows a question's introduction and topic in a frameless dialog anchored at the bottom of the
 * screen. newInstance stores a ReplyExtraData under 'reply_extra_data'. On content setup the
 * window is stretched to screen width and the root to screen height, the close controls are wired,
 * and the text is filled from the EQuestionDTO inside. Both the header and the close area dismiss
 * the dialog unless a fast repeat click is detected.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.model.EQuestionDTO;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QuestionsDetailsDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	public final static String TAG = HomeWorkDialogFragment.class.getSimpleName();

	@BindView(R.id.home_work_dialog_layout)
	LinearLayout homeWork_Layout;
	@BindView(R.id.head_view)
	View head_view;
	@BindView(R.id.intro_imageView_rela)
	RelativeLayout mTvCancelView;
	@BindView(R.id.tvtv_introduction_title)
	TextView mTvIntroductionTitle;
	@BindView(R.id.tv_introduction)
	TextView mTvIntroduction;
	@BindView(R.id.tv_topic)
	TextView mTvTopic;
	/**
	 * Uses the same key that newInstance writes, and its data must be an EQuestionDTO for
	 * bindData.
	 */
	@Restore("reply_extra_data")
	ReplyExtraData replyExtraData;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		initWindow();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.questions_deails_dialog_layou;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style has to be set in onCreate, before the dialog is built, for the frameless
		// CustomDlg style to take effect.
		setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
	}

	/**
	 * 将对话框置于底部并铺满屏幕，然后绑定数据
	 */
	private void initWindow() {
		Dialog dlg = getDialog();
		// The width comes from the activity's display metrics in pixels, so the dialog spans the
		// full screen width.
		dlg.getWindow().setGravity(Gravity.BOTTOM);
		DisplayMetrics dsm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dsm);
		WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
		params.width = dsm.widthPixels;
		dlg.getWindow().setAttributes(params);
		// The cast assumes the root's parent is a LinearLayout; the height is the screen height
		// from CommuneUtils.
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) homeWork_Layout.getLayoutParams();
		layoutparams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutparams.height = CommuneUtils.getScreenHeight(getActivity());
		homeWork_Layout.setLayoutParams(layoutparams);
		mTvCancelView.setOnClickListener(this);
		head_view.setOnClickListener(this);
		bindData();
	}

	public static QuestionsDetailsDialogFragment newInstance( ReplyExtraData replyExtraData) {
		QuestionsDetailsDialogFragment instance = new QuestionsDetailsDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("reply_extra_data", replyExtraData);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	private void bindData() {
		// The cast assumes the extra data is an EQuestionDTO; any other type throws
		// ClassCastException.
		EQuestionDTO dto = (EQuestionDTO) replyExtraData.getData();
		// A null or empty introduction hides both the introduction text and its title.
		if (dto.getIntroduce() != null && dto.getIntroduce().length() > 0) {
			mTvIntroduction.setText(dto.getIntroduce());
		} else {
			mTvIntroduction.setVisibility(View.GONE);
			mTvIntroductionTitle.setVisibility(View.GONE);
		}
		String content = dto.getContent();
		String shortcontent = dto.getShortContent();
		// Full content is rendered as HTML when present. Otherwise the plain short content is
		// shown, so a null or empty content falls back to getShortContent.
		if (content != null && !"".equals(content)) {
			mTvTopic.setText(Html.fromHtml(content));
		} else {
			mTvTopic.setText(shortcontent);
		}
	}

    @Override
	@SensorsDataInstrumented
	public void onClick(final View v) {
		// A fast repeat click is only reported to analytics and otherwise ignored, so a rapid
		// second tap does nothing beyond tracking.
		if (ClickUtil.isFastClick()) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		// The header area and the close area both just dismiss the dialog.
		switch (v.getId()) {
			case R.id.head_view:
				dismiss();
				break;
			case R.id.intro_imageView_rela:
				dismiss();
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
