/*
 * Holds a study portfolio summary read from JSON. It carries names, the period and training time,
 * score strings, a QR code path, the current time as text, and the nested item list under
 * "dtoList". Jackson fills the fields through their @JsonProperty names, so the getters work even
 * where no setter exists.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StudyPortfolioEntryMap{

    @JsonProperty("circleName")
    private String circleName;
    /**
     * The nested list also has no setter, and it stays null when "dtoList" is missing.
     */
    @JsonProperty("dtoList")
    private StudyPortfolioList studyPortfolioList;
    /**
     * showPeriod defaults to false when the key is absent.
     */
    @JsonProperty("showPeriod")
    private boolean showPeriod;
    /**
     * Scores are kept as strings. totalScore and fullMarks have getters but no setters, so only
     * JSON binding sets them.
     */
    @JsonProperty("totalScore")
    private String totalScore;
    /**
     * The key is read as "cluterName", spelled as written here, and the accessors keep that
     * spelling.
     */
    @JsonProperty("cluterName")
    private String cluterName;
    @JsonProperty("qrcodePath")
    private String qrcodePath;
    @JsonProperty("period")
    private String period;
    @JsonProperty("trainTime")
    private String trainTime;
    @JsonProperty("fullMarks")
    private String fullMarks;
    @JsonProperty("screenName")
    private String screenName;
    @JsonProperty("currentTime")
    private String currentTime;

    public String getCircleName() {
        return circleName;
    }

    public String getCluterName() {
        return cluterName;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getFullMarks() {
        return fullMarks;
    }

    public String getPeriod() {
        return period;
    }

    public String getQrcodePath() {
        return qrcodePath;
    }

    public String getScreenName() {
        return screenName;
    }

    public StudyPortfolioList getStudyPortfolioList() {
        return studyPortfolioList;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getTrainTime() {
        return trainTime;
    }



    public boolean isShowPeriod() {
        return showPeriod;
    }



    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCluterName(String cluterName) {
        this.cluterName = cluterName;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setQrcodePath(String qrcodePath) {
        this.qrcodePath = qrcodePath;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setShowPeriod(boolean showPeriod) {
        this.showPeriod = showPeriod;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

}
