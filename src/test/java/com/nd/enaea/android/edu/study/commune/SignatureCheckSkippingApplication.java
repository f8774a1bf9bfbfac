package com.nd.enaea.android.edu.study.commune;

/**
 * The app's real Application for the tests and the start command. This build is unsigned, so
 * the signature check (which exits on a mismatch) is the one step it skips; everything else
 * starts as in the app.
 */
public class SignatureCheckSkippingApplication extends EduStudyCommuneApplication {
    @Override
    public void checkSignature() {
    }
}
