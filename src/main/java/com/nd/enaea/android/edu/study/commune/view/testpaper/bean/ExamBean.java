/*
 * Models an exam paper response as a tree of nested holders. The outer envelope carries a status
 * code, a message and data. The data wraps a map that holds the paper plus two strings, now and
 * uuid. The paper holds a topic list, each topic holds a question list, and each question holds an
 * option list. Values enter the tree only through the setters and leave through the getters, with
 * nothing checked on the way, so every reference starts null and every primitive starts at zero.
 * The one method with logic, the paper's getTotalScore, turns the stored total into a label
 * string.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper.bean;

import java.util.List;

/**
 * Outer envelope of the response; it stores Code, Data and Message as they were set and reads none
 * of them itself, so callers decide what a given Code means.
 */
public class ExamBean {

    private int Code;
    /**
     * Entry point to the paper: reaching a question means
     * getData().getMap().getExamPaperDTO().getExamTopicDTOs().getList(), then
     * getQuestionDTOs().getList() for each topic, and any link in that chain may be null if it was
     * never set.
     */
    private DataBean Data;
    private String Message;

    public int getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Single-field wrapper whose only content is the map below; it adds no logic of its own.
     */
    public static class DataBean {

        private MapBeanX map;

        public MapBeanX getMap() {
            return map;
        }

        public void setMap(MapBeanX map) {
            this.map = map;
        }

        /**
         * Carries the paper together with two strings, now and uuid, which are kept as raw text
         * and never parsed or compared here.
         */
        public static class MapBeanX {

            private ExamPaperDTOBean examPaperDTO;
            private String now;
            private String uuid;

            public ExamPaperDTOBean getExamPaperDTO() {
                return examPaperDTO;
            }

            public String getNow() {
                return now;
            }

            public String getUuid() {
                return uuid;
            }

            public void setExamPaperDTO(ExamPaperDTOBean examPaperDTO) {
                this.examPaperDTO = examPaperDTO;
            }

            public void setNow(String now) {
                this.now = now;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            /**
             * One exam paper, holding identifiers, times as strings, durations as ints, status
             * strings, scores and the topic tree; only getTotalScore does anything beyond storing
             * a value.
             */
            public static class ExamPaperDTOBean {

                /**
                 * accountTime and totalTime are plain ints with no unit conversion here, and both
                 * read 0 until set, which cannot be told apart from a real zero.
                 */
                private int accountTime;
                /**
                 * endTime, startTime and submitTime stay strings, so any time arithmetic needs the
                 * caller to parse them in whatever format was stored.
                 */
                private String endTime;
                private int examId;
                /**
                 * examStatus, timeState and teacherReview are free strings; no set of allowed
                 * values is enforced, and each is null until set.
                 */
                private String examStatus;
                private ExamTopicDTOsBean examTopicDTOs;
                /**
                 * id and examId are separate ints with no link kept between them; each defaults to
                 * 0.
                 */
                private int id;
                /**
                 * The getter for this flag is isAutoSubmit() while the setter is
                 * setIsAutoSubmit(), so the two accessor names differ; the flag reads false until
                 * set.
                 */
                private boolean isAutoSubmit;
                private String startTime;
                private String submitTime;
                private String teacherReview;
                private String timeState;
                private String title;
                /**
                 * Declared as Object but read only through getTotalScore, which casts it to
                 * Double, so storing an Integer, a String or any other type makes that getter
                 * throw.
                 */
                private Object totalScore;
                private int totalTime;

                public String getTeacherReview() {
                    return teacherReview;
                }

                public void setTeacherReview(String teacherReview) {
                    this.teacherReview = teacherReview;
                }

                /**
                 * userScore is a primitive double defaulting to 0.0, so an unset score looks the
                 * same as a real zero score.
                 */
                private double userScore;

                public String getSubmitTime() {
                    return submitTime;
                }

                public void setSubmitTime(String submitTime) {
                    this.submitTime = submitTime;
                }

                public int getAccountTime() {
                    return accountTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public int getExamId() {
                    return examId;
                }

                public String getExamStatus() {
                    return examStatus;
                }

                public ExamTopicDTOsBean getExamTopicDTOs() {
                    return examTopicDTOs;
                }

                public int getId() {
                    return id;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getTimeState() {
                    return timeState;
                }

                public String getTitle() {
                    return title;
                }

                /**
                 * Builds a display label rather than returning the number: the fixed prefix
                 * followed by the total, so a stored 100.0 gives the prefix plus "100" and 87.5
                 * gives the prefix plus "87.5".
                 */
                public String getTotalScore() {
                    // The cast throws ClassCastException when totalScore holds any type other than
                    // Double, an Integer included. When it is null, only the prefix is returned.
                    Double d = (Double) totalScore;
                    if (d == null) {
                        return "评阅分数/总分";
                    }
                    // whole scores are shown without a decimal part
                    if(d%1.0 == 0){
                        return "评阅分数/总分"+d.intValue();
                    }

                    // Reached for fractional totals and also for NaN and infinities, since their
                    // remainder by 1.0 is NaN and NaN == 0 is false; Double's own string form is
                    // appended, for example "NaN".
                    return "评阅分数/总分"+d;
                }

                public int getTotalTime() {
                    return totalTime;
                }

                public double getUserScore() {
                    return userScore;
                }

                public boolean isAutoSubmit() {
                    return isAutoSubmit;
                }

                public void setAccountTime(int accountTime) {
                    this.accountTime = accountTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setExamId(int examId) {
                    this.examId = examId;
                }

                public void setExamStatus(String examStatus) {
                    this.examStatus = examStatus;
                }

                public void setExamTopicDTOs(ExamTopicDTOsBean examTopicDTOs) {
                    this.examTopicDTOs = examTopicDTOs;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIsAutoSubmit(boolean isAutoSubmit) {
                    this.isAutoSubmit = isAutoSubmit;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public void setTimeState(String timeState) {
                    this.timeState = timeState;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setTotalScore(Object totalScore) {
                    this.totalScore = totalScore;
                }

                public void setTotalTime(int totalTime) {
                    this.totalTime = totalTime;
                }

                public void setUserScore(double userScore) {
                    this.userScore = userScore;
                }

                /**
                 * Wraps the paper's topics in a list; the list is null until setList is called, so
                 * loops over getList() need a null check.
                 */
                public static class ExamTopicDTOsBean {
                    private List<ListBeanXX> list;

                    public List<ListBeanXX> getList() {
                        return list;
                    }

                    public void setList(List<ListBeanXX> list) {
                        this.list = list;
                    }

                    /**
                     * One topic of the paper. questionTotalCnt is stored on its own and is neither
                     * derived from nor checked against the size of questionDTOs' list, so the two
                     * can disagree.
                     */
                    public static class ListBeanXX {

                        private int id;
                        private String name;
                        private QuestionDTOsBean questionDTOs;
                        /**
                         * questionRandomDTOs and the other Object-typed fields keep whatever
                         * object was set and are returned uncast, so readers must check the
                         * runtime type themselves.
                         */
                        private Object questionRandomDTOs;
                        private int questionTotalCnt;
                        private int rank;
                        /**
                         * Unlike the paper's total, this topic total is handed back raw as an
                         * Object, with no cast or formatting.
                         */
                        private Object totalScore;

                        public int getId() {
                            return id;
                        }

                        public String getName() {
                            return name;
                        }

                        public QuestionDTOsBean getQuestionDTOs() {
                            return questionDTOs;
                        }

                        public Object getQuestionRandomDTOs() {
                            return questionRandomDTOs;
                        }

                        public int getQuestionTotalCnt() {
                            return questionTotalCnt;
                        }

                        public int getRank() {
                            return rank;
                        }

                        public Object getTotalScore() {
                            return totalScore;
                        }

                        public void setId(int id) {
                            this.id = id;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public void setQuestionDTOs(QuestionDTOsBean questionDTOs) {
                            this.questionDTOs = questionDTOs;
                        }

                        public void setQuestionRandomDTOs(Object questionRandomDTOs) {
                            this.questionRandomDTOs = questionRandomDTOs;
                        }

                        public void setQuestionTotalCnt(int questionTotalCnt) {
                            this.questionTotalCnt = questionTotalCnt;
                        }

                        public void setRank(int rank) {
                            this.rank = rank;
                        }

                        public void setTotalScore(Object totalScore) {
                            this.totalScore = totalScore;
                        }

                        /**
                         * Wraps the topic's questions; like the topic wrapper, its list is null
                         * until set.
                         */
                        public static class QuestionDTOsBean {
                            private List<ListBeanX> list;

                            public List<ListBeanX> getList() {
                                return list;
                            }

                            public void setList(List<ListBeanX> list) {
                                this.list = list;
                            }

                            /**
                             * One question: its text and short text, type and type label, option
                             * list, the expected answer, the account's answer and answer id, plus
                             * scores and status held as Object.
                             */
                            public static class ListBeanX {

                                /**
                                 * accountAnswer and answer are independent strings; nothing here
                                 * compares them or marks a question right or wrong.
                                 */
                                private String accountAnswer;
                                private Object accountAnswerId;

                                public Object getAccountAnswerId() {
                                    return accountAnswerId;
                                }

                                public void setAccountAnswerId(Object accountAnswerId) {
                                    this.accountAnswerId = accountAnswerId;
                                }

                                private Object accountScore;
                                private String answer;
                                private AttachmentsBean attachments;
                                /**
                                 * beUsed is a primitive boolean read through isBeUsed(), so it
                                 * reads false until set.
                                 */
                                private boolean beUsed;
                                private String content;
                                /**
                                 * count is a boxed Long and may be null, so unboxing it into a
                                 * long throws NullPointerException when it was never set.
                                 */
                                private Long count;
                                private int difficultLevel;
                                /**
                                 * fileAttachments is an untyped Object kept apart from the typed
                                 * attachments field; the two are not related by any code here.
                                 */
                                private Object fileAttachments;
                                private int id;
                                private Object inputBoxContent;
                                private Object minCourseDTO;
                                /**
                                 * optionDTOs is null until set, and its inner list is too, so
                                 * option rendering must guard both levels.
                                 */
                                private OptionDTOsBean optionDTOs;
                                private int rank;
                                /**
                                 * score is an Object, while a submitted question in SubmitBean
                                 * takes an int score, so copying a score across needs an explicit
                                 * conversion from whatever type is stored here.
                                 */
                                private Object score;
                                private String shortContent;
                                private Object status;
                                private Object transientuuid;
                                private String type;
                                private String typeView;

                                public String getAccountAnswer() {
                                    return accountAnswer;
                                }

                                public Object getAccountScore() {
                                    return accountScore;
                                }

                                public String getAnswer() {
                                    return answer;
                                }

                                public AttachmentsBean getAttachments() {
                                    return attachments;
                                }

                                public String getContent() {
                                    return content;
                                }

                                public Long getCount() {
                                    return count;
                                }

                                public int getDifficultLevel() {
                                    return difficultLevel;
                                }

                                public Object getFileAttachments() {
                                    return fileAttachments;
                                }

                                public int getId() {
                                    return id;
                                }

                                public Object getInputBoxContent() {
                                    return inputBoxContent;
                                }

                                public Object getMinCourseDTO() {
                                    return minCourseDTO;
                                }

                                public OptionDTOsBean getOptionDTOs() {
                                    return optionDTOs;
                                }

                                public int getRank() {
                                    return rank;
                                }

                                public Object getScore() {
                                    return score;
                                }

                                public String getShortContent() {
                                    return shortContent;
                                }

                                public Object getStatus() {
                                    return status;
                                }

                                public Object getTransientuuid() {
                                    return transientuuid;
                                }

                                public String getType() {
                                    return type;
                                }

                                public String getTypeView() {
                                    return typeView;
                                }

                                public boolean isBeUsed() {
                                    return beUsed;
                                }

                                public void setAccountAnswer(String accountAnswer) {
                                    this.accountAnswer = accountAnswer;
                                }

                                public void setAccountScore(Object accountScore) {
                                    this.accountScore = accountScore;
                                }

                                public void setAnswer(String answer) {
                                    this.answer = answer;
                                }

                                public void setAttachments(AttachmentsBean attachments) {
                                    this.attachments = attachments;
                                }

                                public void setBeUsed(boolean beUsed) {
                                    this.beUsed = beUsed;
                                }

                                public void setContent(String content) {
                                    this.content = content;
                                }

                                public void setCount(Long count) {
                                    this.count = count;
                                }

                                public void setDifficultLevel(int difficultLevel) {
                                    this.difficultLevel = difficultLevel;
                                }

                                public void setFileAttachments(Object fileAttachments) {
                                    this.fileAttachments = fileAttachments;
                                }

                                public void setId(int id) {
                                    this.id = id;
                                }

                                public void setInputBoxContent(Object inputBoxContent) {
                                    this.inputBoxContent = inputBoxContent;
                                }

                                public void setMinCourseDTO(Object minCourseDTO) {
                                    this.minCourseDTO = minCourseDTO;
                                }

                                public void setOptionDTOs(OptionDTOsBean optionDTOs) {
                                    this.optionDTOs = optionDTOs;
                                }

                                public void setRank(int rank) {
                                    this.rank = rank;
                                }

                                public void setScore(Object score) {
                                    this.score = score;
                                }

                                public void setShortContent(String shortContent) {
                                    this.shortContent = shortContent;
                                }

                                public void setStatus(Object status) {
                                    this.status = status;
                                }

                                public void setTransientuuid(Object transientuuid) {
                                    this.transientuuid = transientuuid;
                                }

                                public void setType(String type) {
                                    this.type = type;
                                }

                                public void setTypeView(String typeView) {
                                    this.typeView = typeView;
                                }

                                /**
                                 * Holds only a MapBean, and MapBean declares no fields, so an
                                 * attachments object carries no data beyond whether map is null.
                                 */
                                public static class AttachmentsBean {
                                    private MapBean map;

                                    public MapBean getMap() {
                                        return map;
                                    }

                                    public void setMap(MapBean map) {
                                        this.map = map;
                                    }

                                    public static class MapBean {
                                    }
                                }

                                /**
                                 * Wraps the question's options; the list is null until set.
                                 */
                                public static class OptionDTOsBean {
                                    private List<ListBean> list;

                                    public List<ListBean> getList() {
                                        return list;
                                    }

                                    public void setList(List<ListBean> list) {
                                        this.list = list;
                                    }

                                    /**
                                     * One answer option with its id, rank, mark and content;
                                     * nothing here sorts the list, so options stay in the order
                                     * they were set.
                                     */
                                    public static class ListBean {

                                        private String content;
                                        private int id;
                                        private String mark;
                                        private int rank;

                                        public String getContent() {
                                            return content;
                                        }

                                        public int getId() {
                                            return id;
                                        }

                                        public String getMark() {
                                            return mark;
                                        }

                                        public int getRank() {
                                            return rank;
                                        }

                                        public void setContent(String content) {
                                            this.content = content;
                                        }

                                        public void setId(int id) {
                                            this.id = id;
                                        }

                                        public void setMark(String mark) {
                                            this.mark = mark;
                                        }

                                        public void setRank(int rank) {
                                            this.rank = rank;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
