package com.nd.enaea.android.edu.study.commune.view.setting;

/**
 * Told which entry of the share panel was picked, with the platform's name.
 */
public interface PlatformSelectListener {
    void onSelect(SharePlatform platform, String platformName);
}
