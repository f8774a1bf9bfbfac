/*
 * Carries one answered question of a homework submission: seven values set through the constructor
 * or later through setters, plus the JSON key names under which a caller writes them. The key
 * names are final instance strings returned by getters, so serialization code asks this object for
 * each key instead of spelling it out. Three keys, topicList, questionDTOs and thesisId, have no
 * matching value field; only their names are available here. toString prints the values but not
 * the keys.
 */
package com.nd.enaea.android.commune.data.model;

/**
 * 提交作业
 */

public class SaveCommitHomeWork {
    /**
     * Each key getter returns one of these fixed strings, so changing a literal changes the JSON
     * key that every caller writes.
     */
    private final String jsonKey_homeworkId="homeworkId";
    private final String jsonKey_topicList="topicList";
    private final String jsonKey_topicId="topicId";
    private final String jsonKey_questionDTOs="questionDTOs";
    private final String jsonKey_id="id";
    private final String jsonKey_accountAnswer="accountAnswer";
    private final String jsonKey_contentIds="contentIds";
    private final String jsonKey_fileNames="fileNames";
    private final String jsonKey_score="score";
    /**
     * Spelled jsonKEY with an upper-case KEY, so its getter is getJsonKEY_thesisId rather than
     * following the getJsonKey_ pattern.
     */
    private final String jsonKEY_thesisId="thesisId";

    private String jsonValue_homeworkId;
    private String jsonValue_topicId;
    /**
     * The question id is a long and the score a double, unlike the other values, which are
     * strings.
     */
    private long jsonValue_id;
    private String jsonValue_accountAnswer;
    private String jsonValue_contentIds;
    private String jsonValue_fileNames;
    private double jsonValue_score;

    public String getJsonValue_accountAnswer() {
        return  jsonValue_accountAnswer ;
    }
    public String getJsonValue_contentIds() {
        return  jsonValue_contentIds ;
    }
    public String getJsonValue_fileNames() {
        return  jsonValue_fileNames ;
    }

    public String getJsonValue_homeworkId() {
        return  jsonValue_homeworkId ;
    }
    public String getJsonValue_topicId() {
        return  jsonValue_topicId ;
    }
    public long getJsonValue_id() {
        return  jsonValue_id ;
    }
    public double getJsonValue_score() {
        return  jsonValue_score ;
    }


    public void setJsonValue_accountAnswer(String jsonValue_accountAnswer) {
        this.jsonValue_accountAnswer = jsonValue_accountAnswer;
    }
    public void setJsonValue_contentIds(String jsonValue_contentIds) {
        this.jsonValue_contentIds = jsonValue_contentIds;
    }
    public void setJsonValue_fileNames(String jsonValue_fileNames) {
        this.jsonValue_fileNames = jsonValue_fileNames;
    }
    public void setJsonValue_homeworkId(String jsonValue_homeworkId) {
        this.jsonValue_homeworkId = jsonValue_homeworkId;
    }
    public void setJsonValue_id(long jsonValue_id) {
        this.jsonValue_id = jsonValue_id;
    }
    public void setJsonValue_score(double jsonValue_score) {
        this.jsonValue_score = jsonValue_score;
    }
    public void setJsonValue_topicId(String jsonValue_topicId) {
        this.jsonValue_topicId = jsonValue_topicId;
    }
    public String getJsonKEY_thesisId() {
        return jsonKEY_thesisId;
    }
    public String getJsonKey_accountAnswer() {
        return jsonKey_accountAnswer;
    }
    public String getJsonKey_contentIds() {
        return jsonKey_contentIds;
    }
    public String getJsonKey_fileNames() {
        return jsonKey_fileNames;
    }
    public String getJsonKey_homeworkId() {
        return jsonKey_homeworkId;
    }
    public String getJsonKey_id() {
        return jsonKey_id;
    }
    public String getJsonKey_questionDTOs() {
        return jsonKey_questionDTOs;
    }
    public String getJsonKey_score() {
        return jsonKey_score;
    }
    public String getJsonKey_topicId() {
        return jsonKey_topicId;
    }
    public String getJsonKey_topicList() {
        return jsonKey_topicList;
    }

    /**
     * Arguments follow field order: homeworkId, topicId, id, accountAnswer, contentIds, fileNames,
     * score. The first two share a type, as do the three adjacent string values, so swapped
     * arguments compile without warning.
     */
    public SaveCommitHomeWork(String jsonValue_homeworkId, String jsonValue_topicId, long jsonValue_id,
                              String jsonValue_accountAnswer, String jsonValue_contentIds, String jsonValue_fileNames,
                              double jsonValue_score) {
        this.jsonValue_homeworkId = jsonValue_homeworkId;
        this.jsonValue_topicId = jsonValue_topicId;
        this.jsonValue_id = jsonValue_id;
        this.jsonValue_accountAnswer = jsonValue_accountAnswer;
        this.jsonValue_contentIds = jsonValue_contentIds;
        this.jsonValue_fileNames = jsonValue_fileNames;
        this.jsonValue_score = jsonValue_score;
    }

    /**
     * Example: homeworkId "7", score 2.5 and the rest null or 0 give
     * SaveCommitHomeWork{jsonValue_homeworkId='7', jsonValue_topicId='null', jsonValue_id=0, ...,
     * jsonValue_score=2.5}. Null strings print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "SaveCommitHomeWork{" +
                "jsonValue_homeworkId='" + jsonValue_homeworkId + '\'' +
                ", jsonValue_topicId='" + jsonValue_topicId + '\'' +
                ", jsonValue_id=" + jsonValue_id +
                ", jsonValue_accountAnswer='" + jsonValue_accountAnswer + '\'' +
                ", jsonValue_contentIds='" + jsonValue_contentIds + '\'' +
                ", jsonValue_fileNames='" + jsonValue_fileNames + '\'' +
                ", jsonValue_score=" + jsonValue_score +
                '}';
    }
}
