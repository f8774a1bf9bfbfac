package com.nd.enaea.android.commune.data.protocol;

import com.nd.enaea.android.commune.data.base.Config;

/**
 * Addresses the app opens outside Retrofit (web pages, the loopj version check, share links).
 * Built from Config when this class is first used, after Config.init.
 */
public class ApiUrl {

    private static final String SERVER = Config.PROTOCOL_API + Config.RAW_API + "/";

    public static final String servive_agreement = SERVER + "h5/serviceAgreement.html";

    public static final String privavy_policy = SERVER + "h5/privacyPolicy.html";

    /** Followed by the user name. */
    public static final String ANNUAL_REPORT = SERVER + "h5/annualReport.html?username=";

    /** Same endpoint as ClientApi.checkAPPVersion; loopj adds appType and versionNum. */
    public static final String versionUpdate = SERVER + "accountForMobile.do?action=checkAPPVersion";

    /** Followed by the course id. */
    public static final String live_info_share = SERVER + "h5/courseShare.html?courseId=";
}
