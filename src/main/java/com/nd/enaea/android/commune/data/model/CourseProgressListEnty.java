/*
 * Models a study-progress response as nested static classes. The map object becomes ProgressMap,
 * its dtoList object becomes DtoListBean, and each list element becomes a ListBean. Each ListBean
 * carries course, content, cluster and circle ids plus a progress string. Every field has a
 * @JsonProperty equal to its JSON key, and ListBean's @Column annotations give column names equal
 * to those same keys.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CourseProgressListEnty  implements Serializable {

    /**
     * map : {"dtoList":{"list":[{"courseId":2,"courseContentId":22,"studyProgress":"99","clusterId":1,"circleId":1},{"courseId":2,"courseContentId":22,"studyProgress":"5","clusterId":1,"circleId":1},{"courseId":2,"courseContentId":22,"studyProgress":"55","clusterId":1,"circleId":1}]}}
     */

    @JsonProperty("map")
    private ProgressMap map;

    /**
     * Returns null when the response had no map object and setMap was never called, so callers
     * check it before going down to dtoList.
     */
    public ProgressMap getMap() {
        return map;
    }


    public void setMap(ProgressMap map) {
        this.map = map;
    }

    /**
     * Holds only the dtoList object. Its list array is where the progress records live.
     */
    public static class ProgressMap {
        /**
         * list : [{"courseId":2,"courseContentId":22,"studyProgress":"99","clusterId":1,"circleId":1},{"courseId":2,"courseContentId":22,"studyProgress":"5","clusterId":1,"circleId":1},{"courseId":2,"courseContentId":22,"studyProgress":"55","clusterId":1,"circleId":1}]
         */
        @JsonProperty("dtoList")
        private DtoListBean dtoList;

        public DtoListBean getDtoList() {
            return dtoList;
        }

        public void setDtoList(DtoListBean dtoList) {
            this.dtoList = dtoList;
        }

        /**
         * Wraps dtoList so that its list array binds to ListBean records. The list may repeat a
         * content id: in the sample, courseContentId 22 of course 2 appears three times, with
         * progress 99, 5 and 55. All of them are kept in order and none is picked.
         */
        public static class DtoListBean {
            @JsonProperty("list")
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One progress record. courseId and courseContentId are int here while CourseContent
             * uses long, so ids above 2147483647 do not fit these fields.
             */
            public static class ListBean {
                /**
                 * courseId : 2
                 * courseContentId : 22
                 * studyProgress : 99
                 * clusterId : 1
                 * circleId : 1
                 */
                @Column(name = "courseId")
                @JsonProperty("courseId")
                private int courseId;

                @Column(name = "courseContentId")
                @JsonProperty("courseContentId")
                private int courseContentId;

                /**
                 * Kept as the JSON string, for example "99". Turning it into a number is left to
                 * the caller, which must handle null or non-numeric text.
                 */
                @Column(name = "studyProgress")
                @JsonProperty("studyProgress")
                private String studyProgress;

                @Column(name = "clusterId")
                @JsonProperty("clusterId")
                private int clusterId;

                @Column(name = "circleId")
                @JsonProperty("circleId")
                private int circleId;

                public int getCircleId() {
                    return circleId;
                }

                public int getClusterId() {
                    return clusterId;
                }

                public int getCourseContentId() {
                    return courseContentId;
                }

                public int getCourseId() {
                    return courseId;
                }

                public String getStudyProgress() {
                    return studyProgress;
                }

                public void setCircleId(int circleId) {
                    this.circleId = circleId;
                }

                public void setClusterId(int clusterId) {
                    this.clusterId = clusterId;
                }

                public void setCourseContentId(int courseContentId) {
                    this.courseContentId = courseContentId;
                }

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public void setStudyProgress(String studyProgress) {
                    this.studyProgress = studyProgress;
                }
            }
        }
    }
}
