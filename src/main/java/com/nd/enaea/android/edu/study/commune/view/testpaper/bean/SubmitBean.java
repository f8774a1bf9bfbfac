/*
 * Shapes the answers sent back for an exam: an exam id string and a list of topics, each with its
 * topic id and its answered questions. Each question carries a question id, the account's answer
 * and a score. There are only getters and setters, so callers must fill topicList and every
 * questionDTOs list themselves, since both are null until set.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper.bean;

import java.util.List;

public class SubmitBean {

    /**
     * examId is a String here, whereas the exam paper keeps examId as an int, so the value needs
     * converting when copied across.
     */
    private String examId;
    private List<TopicListBean> topicList;

    public String getExamId() {
        return examId;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    public static class TopicListBean {

        private List<QuestionDTOsBean> questionDTOs;
        /**
         * topicId and the question id are boxed Longs, so they can be left null, unlike the int
         * ids in the exam paper they are usually copied from.
         */
        private Long topicId;

        public List<QuestionDTOsBean> getQuestionDTOs() {
            return questionDTOs;
        }

        public Long getTopicId() {
            return topicId;
        }

        public void setQuestionDTOs(List<QuestionDTOsBean> questionDTOs) {
            this.questionDTOs = questionDTOs;
        }

        public void setTopicId(Long topicId) {
            this.topicId = topicId;
        }

        public static class QuestionDTOsBean {

            private String accountAnswer;
            private Long id;
            /**
             * score is a primitive int defaulting to 0, so a fractional score cannot be carried
             * and an unset score reads as zero.
             */
            private int score;

            public String getAccountAnswer() {
                return accountAnswer;
            }

            public Long getId() {
                return id;
            }

            public int getScore() {
                return score;
            }

            public void setAccountAnswer(String accountAnswer) {
                this.accountAnswer = accountAnswer;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}
