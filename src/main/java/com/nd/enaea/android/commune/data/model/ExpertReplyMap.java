/*
 * The JSON nests three levels, and each level is a static inner class. The outer object holds
 * "map"; MapBean holds the prompt, the count and "professorList"; and ProfessorListBean holds the
 * array of ListBean experts. Reading the experts means getMap().getProfessorList().getList(), and
 * any link in that chain is null when its key is missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Response shape: {"map":{"promptMessage":"...","surplusQuestionCount":3,
 * "professorList":{"list":[{"professorAccountId":1,"name":"...","photoUrl":"...","description":"..."}]}}}.
 * The experts a circle can ask, and how many questions the user has left.
 */
public class ExpertReplyMap implements Serializable {

    /**
     * The response's top-level "map" object; null if it is absent.
     */
    @JsonProperty("map")
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean implements Serializable {

        @JsonProperty("promptMessage")
        private String promptMessage;
        /**
         * A primitive, so a missing key leaves 0.
         */
        @JsonProperty("surplusQuestionCount")
        private int surplusQuestionCount;
        @JsonProperty("professorList")
        private ProfessorListBean professorList;

        public String getPromptMessage() {
            return promptMessage;
        }

        public int getSurplusQuestionCount() {
            return surplusQuestionCount;
        }

        public ProfessorListBean getProfessorList() {
            return professorList;
        }

        public static class ProfessorListBean implements Serializable {

            /**
             * Null, not empty, when "list" is missing.
             */
            @JsonProperty("list")
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One expert: id, display name, photo address and description, each null (or 0 for the
             * id) when absent.
             */
            public static class ListBean implements Serializable {

                @JsonProperty("professorAccountId")
                private long professorAccountId;
                @JsonProperty("name")
                private String name;
                @JsonProperty("photoUrl")
                private String photoUrl;
                @JsonProperty("description")
                private String description;

                public long getProfessorAccountId() {
                    return professorAccountId;
                }

                public String getName() {
                    return name;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }

                public String getDescription() {
                    return description;
                }
            }
        }
    }
}
