/* Stand-in for the Aria download library fork (not served as the app calls it): a group download.
 * This stand-in downloads no groups; the type is here for the app's checks. */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.common.AbsEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadGroupEntity extends AbsEntity {
    private final List<String> urls = new ArrayList<>();
    private String groupHash = "";

    DownloadGroupEntity() {
        taskType = 2;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getGroupHash() {
        return groupHash;
    }

    @Override
    public String getKey() {
        return groupHash;
    }
}
