package com.nd.enaea.android.edu.study.commune.view.login;

import androidx.fragment.app.DialogFragment;

import com.nd.enaea.android.edu.study.commune.view.dialog.VerificationCodeDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;

class VerificationDialogBuilder implements UiUtil.DialogBuilder<DialogFragment> {


	final PhoneLoginActivity activity;

	final String mobile;

	final String timestamp;

	VerificationDialogBuilder(PhoneLoginActivity activity, String mobile, String timestamp) {
		this.activity = activity;
		this.mobile = mobile;
		this.timestamp = timestamp;
	}

	@Override
	public DialogFragment build() {
		return VerificationCodeDialogFragment.newInstance(activity, new VerificationCallback(this));
	}

}
