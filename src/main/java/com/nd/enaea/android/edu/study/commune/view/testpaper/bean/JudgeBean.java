/*
 * A name-and-rank pair with optional id and lenth fields. Equality and hashing use only name and
 * rank, so instances that differ only in id or lenth count as equal in sets and as keys in maps.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper.bean;

public class JudgeBean {

    private String name;
    private Object rank;
    private int lenth;
    private Long id;

    public JudgeBean() {
    }

    public JudgeBean(String name, Object rank) {
        this.name = name;
        this.rank = rank;
    }

    public Long getId() {
        return id;
    }

    public int getLenth() {
        return lenth;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLenth(int lenth) {
        this.lenth = lenth;
    }

    public String getName() {
        return name;
    }

    public Object getRank() {
        return rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(Object rank) {
        this.rank = rank;
    }

    @Override
    public String toString() {
        return "JudgeBean{" +
                "name='" + name + '\'' +
                ", rank=" + rank +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof JudgeBean) {
            JudgeBean judge = (JudgeBean) obj;
            // Both name and rank must be non-null on this object, or this throws
            // NullPointerException; rank is compared with its own equals, so an Integer 1 and a
            // Long 1 are not equal.
            return this.name.equals(judge.getName()) && this.rank.equals(judge.rank);
        }
        // Any argument that is not a JudgeBean falls back to Object identity, which is false for a
        // different object and for null.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it combines only name and rank; for example, name "A"
        // (hash 65) with Integer rank 2 gives 65*31+2 = 2017. Throws when either field is null.
        return this.name.hashCode() * 31 + this.rank.hashCode();
    }
}
