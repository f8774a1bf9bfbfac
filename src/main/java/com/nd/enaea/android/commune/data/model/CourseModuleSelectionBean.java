/*
 * Models the module-selection response as nested static classes that mirror the JSON. The map
 * object becomes MapBean, and its remarkList object becomes RemarkListBean. Each module in that
 * list becomes a ListBeanX, and each module's courseSimpleForMobileDTOs object holds its ListBean
 * courses. No field carries a mapping annotation, and the field names equal the JSON keys in the
 * block comment, so renaming a field or accessor changes which key it binds to. Every level
 * implements Serializable, so a whole parsed tree can be passed on as one object.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;
import java.util.List;

public class CourseModuleSelectionBean implements Serializable {
    /*课时选择
模块选择精准获取课程。数据返回如下格式
{"map":
	{"courseIdList", Related course ID  collection
	"totalCourseLength":Total course hours
	"remarkList":{
		"list":[{"totalCourseLg":The total course length selected in this module
		"courseCount":Number of courses selected in this module
		"remarkName":Module name
		"canRemoved": Can this module be deleted or not
		"isSelected": Is it a naturally selected module
		},
		{"totalCourseLg","courseCount","remarkName","canRemoved","isSelected" like the first one}
	],
	},
	"minTotalLength": totalStudyLength
	}
}
*/

    private MapBean map;

    /**
     * Returns the root of the tree. It is null if the response had no map object and setMap was
     * never called.
     */
    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Mirrors the map object: the chosen course ids, their total length, the minimum required
     * length and the per-module breakdown. In the sample, ids [4,5] with a total of 120 sit beside
     * a single module that reports courseCount 2 and totalCourseLg 120.
     */
    public static class MapBean implements Serializable {
        /**
         * courseIdList : [4,5]
         * totalCourseLength : 120
         * remarkList : {"list":[{"totalCourseLg":120,"courseCount":2,"remarkName":"3数","canRemoved":true,"isSelected":true}]}
         * minTotalLength : 70.0
         */

        private int minTotalLength;
        /**
         * Per-module breakdown. The module entries themselves sit one level down, in
         * remarkList.list.
         */
        private RemarkListBean remarkList;
        /**
         * Kept as a String although the sample shows 120, so callers parse it before doing
         * arithmetic or comparing it with minTotalLength.
         */
        private String totalCourseLength;
        /**
         * Holds boxed Long values. A missing key leaves this null while an empty array gives an
         * empty list, so callers must handle both cases.
         */
        private List<Long> courseIdList;

        public List<Long> getCourseIdList() {
            return courseIdList;
        }

        /**
         * An int, so only whole numbers are held, even though the sample shows 70.0.
         */
        public int getMinTotalLength() {
            return minTotalLength;
        }

        public RemarkListBean getRemarkList() {
            return remarkList;
        }

        public String getTotalCourseLength() {
            return totalCourseLength;
        }

        public void setCourseIdList(List<Long> courseIdList) {
            this.courseIdList = courseIdList;
        }

        public void setMinTotalLength(int minTotalLength) {
            this.minTotalLength = minTotalLength;
        }

        public void setRemarkList(RemarkListBean remarkList) {
            this.remarkList = remarkList;
        }

        public void setTotalCourseLength(String totalCourseLength) {
            this.totalCourseLength = totalCourseLength;
        }


        /**
         * Wraps the remarkList object so that its list array binds to ListBeanX items, one per
         * module.
         */
        public static class RemarkListBean implements Serializable {
            private List<ListBeanX> list;

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * One module: its name, how many courses it selects and their total length, whether it
             * may be removed, whether it is selected, and the courses themselves.
             */
            public static class ListBeanX implements Serializable {
                /**
                 * totalCourseLg : 120
                 * courseCount : 2
                 * remarkName : 3数
                 * canRemoved : true
                 * isSelected : true
                 */

                private long totalCourseLg;
                /**
                 * Kept as its own field, so it is not recomputed from the course list below. The
                 * two can therefore be compared against each other but are never reconciled here.
                 */
                private int courseCount;
                private String remarkName;
                private boolean canRemoved;
                /**
                 * Paired with isIsSelected and setIsSelected. By bean naming, that pair gives the
                 * property name isSelected, which matches the JSON key. Renaming them to
                 * isSelected()/setSelected would change the property to selected.
                 */
                private boolean isSelected;

                /**
                 * Missing from the sample. When present, it is an object whose list holds this
                 * module's courses, and it stays null when absent.
                 */
                private CourseSimpleForMobileDTOsBean courseSimpleForMobileDTOs;

                public int getCourseCount() {
                    return courseCount;
                }

                public CourseSimpleForMobileDTOsBean getCourseSimpleForMobileDTOs() {
                    return courseSimpleForMobileDTOs;
                }

                public String getRemarkName() {
                    return remarkName;
                }

                public long getTotalCourseLg() {
                    return totalCourseLg;
                }

                /**
                 * The JSON key is canRemoved, and isCanRemoved/setCanRemoved keep that bean
                 * property name.
                 */
                public boolean isCanRemoved() {
                    return canRemoved;
                }

                public boolean isIsSelected() {
                    return isSelected;
                }

                public void setCanRemoved(boolean canRemoved) {
                    this.canRemoved = canRemoved;
                }

                public void setCourseCount(int courseCount) {
                    this.courseCount = courseCount;
                }

                public void setCourseSimpleForMobileDTOs(CourseSimpleForMobileDTOsBean courseSimpleForMobileDTOs) {
                    this.courseSimpleForMobileDTOs = courseSimpleForMobileDTOs;
                }

                public void setIsSelected(boolean isSelected) {
                    this.isSelected = isSelected;
                }

                public void setRemarkName(String remarkName) {
                    this.remarkName = remarkName;
                }

                public void setTotalCourseLg(long totalCourseLg) {
                    this.totalCourseLg = totalCourseLg;
                }

                /**
                 * Wraps a module's course object so that its list array binds to ListBean items.
                 */
                public static class CourseSimpleForMobileDTOsBean implements Serializable {

                    private List<ListBean> list;

                    public List<ListBean> getList() {
                        return list;
                    }

                    public void setList(List<ListBean> list) {
                        this.list = list;
                    }

                    /**
                     * One course inside a module. Its courseId is a long, the same width as the
                     * Long entries in MapBean's courseIdList, so a course here can be matched
                     * there by id.
                     */
                    public static class ListBean implements Serializable {
                        /**
                         * courseTitle : 偶然
                         * courseLength : 60
                         * syllabusResourceId : 1
                         * courseTeacher : 不开心
                         * courseId : 4
                         * coursePhotoUrl :
                         */

                        private long courseId;
                        /**
                         * An int here, while the module total totalCourseLg is a long.
                         */
                        private int courseLength;
                        private String coursePhotoUrl;
                        private String courseTeacher;
                        private String courseTitle;
                        private long syllabusResourceId;

                        public long getCourseId() {
                            return courseId;
                        }

                        public int getCourseLength() {
                            return courseLength;
                        }

                        public String getCoursePhotoUrl() {
                            return coursePhotoUrl;
                        }

                        public String getCourseTeacher() {
                            return courseTeacher;
                        }

                        public String getCourseTitle() {
                            return courseTitle;
                        }

                        public long getSyllabusResourceId() {
                            return syllabusResourceId;
                        }

                        public void setCourseId(long courseId) {
                            this.courseId = courseId;
                        }

                        public void setCourseLength(int courseLength) {
                            this.courseLength = courseLength;
                        }

                        public void setCoursePhotoUrl(String coursePhotoUrl) {
                            this.coursePhotoUrl = coursePhotoUrl;
                        }

                        public void setCourseTeacher(String courseTeacher) {
                            this.courseTeacher = courseTeacher;
                        }

                        public void setCourseTitle(String courseTitle) {
                            this.courseTitle = courseTitle;
                        }

                        public void setSyllabusResourceId(long syllabusResourceId) {
                            this.syllabusResourceId = syllabusResourceId;
                        }
                    }
                }
            }
        }
    }
}
