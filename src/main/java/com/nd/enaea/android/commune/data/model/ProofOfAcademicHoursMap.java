/*
 * Holds flags read from JSON: whether a photo exists, whether it is a single photo, and whether a
 * button is shown, plus a certificate path. Each JSON key is fixed by @JsonProperty, so the
 * accessor names do not decide the JSON names.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProofOfAcademicHoursMap {
    /**
     * hasPhoto : true
     * isSinglePhoto : false
     */
    @JsonProperty("hasPhoto")
    private boolean hasPhoto;
    /**
     * The sample above lacks "isShowBtn" and "toCertificatePath"; when they are absent, the flag
     * stays false and the path stays null.
     */
    @JsonProperty("isShowBtn")
    private boolean isShowBtn;
    @JsonProperty("isSinglePhoto")
    private boolean isSinglePhoto;
    @JsonProperty("toCertificatePath")
    private String toCertificatePath;

    public String getToCertificatePath() {
        return toCertificatePath;
    }

    public boolean isHasPhoto() {
        return hasPhoto;
    }

    public boolean isShowBtn() {
        return isShowBtn;
    }

    public boolean isSinglePhoto() {
        return isSinglePhoto;
    }

    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public void setShowBtn(boolean showBtn) {
        isShowBtn = showBtn;
    }

    public void setSinglePhoto(boolean singlePhoto) {
        isSinglePhoto = singlePhoto;
    }

    public void setToCertificatePath(String toCertificatePath) {
        this.toCertificatePath = toCertificatePath;
    }
}
