package com.nd.enaea.android.edu.study.commune.view.login;

import com.nd.enaea.android.commune.data.model.VerificationPositionDate;
import com.nd.enaea.android.edu.study.commune.view.dialog.VerificationCodeDialogFragment;

class VerificationCallback implements
		VerificationCodeDialogFragment.VerifyResultListener {

	final VerificationDialogBuilder builder;

	VerificationCallback(VerificationDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onSuccess(VerificationPositionDate data) {
		if (data == null)
			return;
		final String token = data.getToken();
		builder.activity.sendVerificationCode(builder.mobile, token,
				builder.timestamp);
	}

	@Override
	public void onFailed(String errorMsg) {

	}
}
