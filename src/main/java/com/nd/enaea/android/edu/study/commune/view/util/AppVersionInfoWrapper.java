/*
 * Keeps the app's version code and name in a preferences file so a later launch can compare them
 * with the running build; as an enum constant, the constructor opens that file once, on first
 * access, and needs the application context to be ready by then.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.foundation.util.app.AppVersionHelper;
import com.nd.enaea.android.util.common.core.PreferencesHelper;

public enum AppVersionInfoWrapper {

    INSTANCE;

    private static final String SP_FILE_NAME = "app_version_info";
    private static final String versionNameKey = "version_name";
    private static final String versionCodeKey = "version_code";
    private PreferencesHelper spTool;

    AppVersionInfoWrapper() {
        spTool = new PreferencesHelper(AppContext. getContext(), SP_FILE_NAME);
    }

    public boolean cacheVersionCode() {
        return spTool.putInt(versionCodeKey, AppVersionHelper.getVersionCode(AppContext. getContext()));
    }

    public boolean cacheVersionName() {
        return spTool.putString(versionNameKey, AppVersionHelper.getVersionName(AppContext.getContext()));
    }

    /**
     * Returns 0 when no code was ever cached; read it before calling cacheVersionCode, since
     * afterwards it equals the current code.
     */
    public int getBeforeVersionCode() {
        return spTool.getInt(versionCodeKey, 0);
    }

    public String getBeforeVersionName() {
        return spTool.getString(versionNameKey, "");
    }

}
