/*
 * Holds one question as Jackson decodes it from a JSON object, each field bound to a fixed key by
 * its annotation, with plain getters and setters and a toString for logging. Alongside the
 * question's own text, type, reference answer, score and rank it carries the account's saved
 * answer, that answer's id and score, and the attached files. EQuestionDTOList decodes its "list"
 * array element by element into this type.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class EQuestionDTO implements Serializable {

    /**
     * id, score, rank, accountAnswerId and accountScore are primitives, so a missing key leaves 0
     * (0.0 for the doubles), and a 0 cannot be told apart from an absent value.
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("type")
    private String type;
    @JsonProperty("typeView")
    private String typeView;
    @JsonProperty("content")
    private String content;
    @JsonProperty("shortContent")
    private String shortContent;
    @JsonProperty("answer")
    private String answer;
    @JsonProperty("score")
    private double score;
    @JsonProperty("rank")
    private int rank;
    @JsonProperty("accountAnswerId")
    private long accountAnswerId;
    @JsonProperty("accountAnswer")
    private String accountAnswer;
    @JsonProperty("accountScore")
    private double accountScore;
    @JsonProperty("transientuuid")
    private String transientuuid;
    /**
     * The JSON key is "fileAttachments" while the field and its accessors say fileUploadList, so
     * renaming the Java side keeps the binding only while this annotation stays.
     */
    @JsonProperty("fileAttachments")
    private FileUploadList fileUploadList;

    /**
     * Read and written like the other fields, but toString below leaves it out.
     */
    @JsonProperty("introduce")
    private String introduce;

    public String getAccountAnswer() {
        return accountAnswer;
    }

    public long getAccountAnswerId() {
        return accountAnswerId;
    }

    public double getAccountScore() {
        return accountScore;
    }

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public FileUploadList getFileUploadList() {
        return fileUploadList;
    }

    public long getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getRank() {
        return rank;
    }

    public double getScore() {
        return score;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getTransientuuid() {
        return transientuuid;
    }

    public String getType() {
        return type;
    }

    public String getTypeView() {
        return typeView;
    }

    public void setAccountAnswer(String accountAnswer) {
        this.accountAnswer = accountAnswer;
    }

    public void setAccountAnswerId(long accountAnswerId) {
        this.accountAnswerId = accountAnswerId;
    }

    public void setAccountScore(double accountScore) {
        this.accountScore = accountScore;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileUploadList(FileUploadList fileUploadList) {
        this.fileUploadList = fileUploadList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public void setTransientuuid(String transientuuid) {
        this.transientuuid = transientuuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeView(String typeView) {
        this.typeView = typeView;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of the fields in declaration order, with string values wrapped in
        // single quotes. introduce is not part of it, and fileUploadList appears through its own
        // toString, or as "null".
        return "EQuestionDTO{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", typeView='" + typeView + '\'' +
                ", content='" + content + '\'' +
                ", shortContent='" + shortContent + '\'' +
                ", answer='" + answer + '\'' +
                ", score=" + score +
                ", rank=" + rank +
                ", accountAnswerId=" + accountAnswerId +
                ", accountAnswer='" + accountAnswer + '\'' +
                ", accountScore=" + accountScore +
                ", transientuuid='" + transientuuid + '\'' +
                ", fileUploadList=" + fileUploadList +
                '}';
    }
}
