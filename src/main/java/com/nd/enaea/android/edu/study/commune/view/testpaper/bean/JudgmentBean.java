/*
 * Holds one option's mark, content and rank, all as strings, with a toString that prints all
 * three; rank stays text, so any numeric use of it needs parsing first.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper.bean;

public class JudgmentBean {

    private String Mark;
    private String content;
    private String rank;

    public String getContent() {
        return content;
    }

    public String getMark() {
        return Mark;
    }

    public String getRank() {
        return rank;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMark(String Mark) {
        this.Mark = Mark;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    @Override
    public String toString() {
        return "JudgmentBean{" +
                "Mark='" + Mark + '\'' +
                ", content='" + content + '\'' +
                ", rank='" + rank + '\'' +
                '}';
    }
}
