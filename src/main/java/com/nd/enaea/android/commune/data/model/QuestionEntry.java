/*
 * Binds a paged list of mentoring questions. The "map" object becomes QuestionMap, its
 * "mentoringQuestionDtoList" becomes MentoringQuestionList, and that object's "list" holds
 * MentoringQuestion items. Each item is also an ActiveAndroid Model, so the same fields can be
 * stored as a table row. Only getters are exposed above the item level, so Jackson fills those
 * wrappers directly through their annotated private fields.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class QuestionEntry implements Serializable {

    /**
     * map : {"mentoringQuestionDtoList":{"list":[{"answerType":"自我提问","ID":1645}],"totalCount":2}}
     */
    @JsonProperty("map")
    private QuestionMap questionMap;

    public QuestionMap getQuestionMap() {
        return questionMap;
    }

    /**
     * Every field carries both a JSON key and a column name, and the two names can differ: JSON
     * "ID" is stored as "answerId", and JSON "username" is stored as "userName".
     */
    public static class MentoringQuestion extends Model implements Serializable {

        /**
         * answerType : 自我提问
         * ID : 1645
         */
        @Column(name = "answerId")
        @JsonProperty("ID")
        private long answerId;
        @Column(name = "answerType")
        @JsonProperty("answerType")
        private String answerType;
        /**
         * This is the only field with a setter, so userName can be overwritten after binding, for
         * example before the row is saved.
         */
        @Column(name = "userName")
        @JsonProperty("username")
        private String userName;
        /**
         * answered and canEditAnswer default to false when their keys are missing; answer,
         * answererName and answerDate are then null.
         */
        @JsonProperty("answered")
        @Column(name = "answered")
        private boolean answered;
        @JsonProperty("answer")
        @Column(name = "answer")
        private String answer;
        @JsonProperty("answererName")
        @Column(name = "answererName")
        private String answererName;
        @JsonProperty("fromURL")
        @Column(name = "fromURL")
        private String fromURL;
        /**
         * Both dates are kept as the strings received; nothing in this class parses them.
         */
        @JsonProperty("answerDate")
        @Column(name = "answerDate")
        private String answerDate;
        @JsonProperty("question")
        @Column(name = "question")
        private String question;
        @JsonProperty("questionDate")
        @Column(name = "questionDate")
        private String questionDate;
        @JsonProperty("quizzerName")
        @Column(name = "quizzerName")
        private String quizzerName;
        @JsonProperty("canEditAnswer")
        @Column(name = "canEditAnswer")
        private boolean canEditAnswer;
        @JsonProperty("workUnit")
        @Column(name = "workUnit")
        private String workUnit;

        public String getAnswer() {
            return answer;
        }

        public String getAnswerDate() {
            return answerDate;
        }

        public long getAnswerId() {
            return answerId;
        }

        public String getAnswerType() {
            return answerType;
        }

        public String getAnswererName() {
            return answererName;
        }

        public String getFromURL() {
            return fromURL;
        }

        public String getQuestion() {
            return question;
        }

        public String getQuestionDate() {
            return questionDate;
        }

        public String getQuizzerName() {
            return quizzerName;
        }

        public String getUserName() {
            return userName;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public boolean isAnswered() {
            return answered;
        }

        public boolean isCanEditAnswer() {
            return canEditAnswer;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * The list is null rather than empty when the "list" key is absent.
     */
    public static class MentoringQuestionList implements Serializable {
        @JsonProperty("list")
        private List<MentoringQuestion> mentoringQuestions;

        public List<MentoringQuestion> getMentoringQuestions() {
            return mentoringQuestions;
        }
    }

    public static class QuestionMap implements Serializable {
        @JsonProperty("mentoringQuestionDtoList")
        private MentoringQuestionList questionList;
        /**
         * Defaults to 0 when "totalCount" is absent. In the sample the list holds one item while
         * totalCount is 2, so this count need not match the list size.
         */
        @JsonProperty("totalCount")
        private int totalCount;

        public MentoringQuestionList getQuestionList() {
            return questionList;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
