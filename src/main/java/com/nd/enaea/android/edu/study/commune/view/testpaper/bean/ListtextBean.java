/*
 * Pairs two long ids with a text value, sub, and a score of any type, all set together by the
 * single constructor and changeable later through the setters.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper.bean;

public class ListtextBean {

    /**
     * id1 and id2 are primitive longs with no relation enforced between them.
     */
    private long id1;
    private long id2;
    private String sub;
    /**
     * score is an Object that toString prints through its own toString, so a null score shows as
     * "null".
     */
    private Object score;

    public ListtextBean(long id1, long id2, String sub, Object score) {
        this.id1 = id1;
        this.id2 = id2;
        this.sub = sub;
        this.score = score;
    }

    public long getId1() {
        return id1;
    }

    public long getId2() {
        return id2;
    }

    public Object getScore() {
        return score;
    }

    public String getSub() {
        return sub;
    }

    public void setId1(long id1) {
        this.id1 = id1;
    }

    public void setId2(long id2) {
        this.id2 = id2;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    @Override
    public String toString() {
        return "ListtextBean{" +
                "id1=" + id1 +
                ", id2=" + id2 +
                ", sub='" + sub + '\'' +
                ", score=" + score +
                '}';
    }
}
