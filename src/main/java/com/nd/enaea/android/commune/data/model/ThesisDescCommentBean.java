/*
 * Models a thesis comment response as an envelope of a code, a message and data, where the data
 * nests map, then dtoList, then a list of comment entries. Each layer is a plain bean with a
 * getter and setter per field and no mapping annotations, so whatever fills it binds by field or
 * accessor name. Callers walk getData().getMap().getDtoList().getList(). Any layer left unset is
 * null, so each step of that walk needs a null check before going deeper.
 */
package com.nd.enaea.android.commune.data.model;

import java.util.List;

public class ThesisDescCommentBean {

    /**
     * Code is a primitive int and reads 0 when never set, while Data and Message read null.
     */
    private int Code;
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
     * Holds only the map layer, whose getter returns null until setMap is called.
     */
    public static class DataBean {

        private MapBean map;

        public MapBean getMap() {
            return map;
        }

        public void setMap(MapBean map) {
            this.map = map;
        }

        /**
         * Pairs the wrapper for the entry list with a separate total.
         */
        public static class MapBean {

            private DtoListBean dtoList;
            /**
             * Stored as given and not computed from dtoList, so it can differ from
             * getList().size(); it is 0 when unset.
             */
            private int totalCount;

            public DtoListBean getDtoList() {
                return dtoList;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setDtoList(DtoListBean dtoList) {
                this.dtoList = dtoList;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            /**
             * A wrapper level whose only content is the entry list. getList returns the held list
             * itself, so a caller's edits change this object.
             */
            public static class DtoListBean {
                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * One comment entry. It mixes a String accountId with long ids, and its names and
                 * photo URL are plain strings.
                 */
                public static class ListBean {

                    private String accountId;
                    private String screenName;
                    private String userName;
                    private String accountPhotoUrl;
                    private String content;
                    private long thesisId;
                    private long id;
                    /**
                     * Kept as received text; no parsing or time-zone handling happens here.
                     */
                    private String commentTime;
                    /**
                     * Read through isCanDelete and false when never set.
                     */
                    private boolean canDelete;
                    /**
                     * The three commentAccount fields are typed Object, so they hold whatever
                     * value the source gave, possibly null. Callers must check the runtime type
                     * before casting.
                     */
                    private Object commentAccountId;
                    private Object commentAccountUserName;
                    private Object commentAccountScreenName;

                    public String getAccountId() {
                        return accountId;
                    }

                    public String getScreenName() {
                        return screenName;
                    }

                    public void setScreenName(String screenName) {
                        this.screenName = screenName;
                    }

                    public String getUserName() {
                        return userName;
                    }

                    public void setUserName(String userName) {
                        this.userName = userName;
                    }

                    public void setAccountId(String accountId) {
                        this.accountId = accountId;
                    }

                    public String getAccountPhotoUrl() {
                        return accountPhotoUrl;
                    }

                    public void setAccountPhotoUrl(String accountPhotoUrl) {
                        this.accountPhotoUrl = accountPhotoUrl;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public long getThesisId() {
                        return thesisId;
                    }

                    public void setThesisId(long thesisId) {
                        this.thesisId = thesisId;
                    }

                    public long getId() {
                        return id;
                    }

                    /**
                     * The int argument widens to the long field, e.g. setId(42) stores 42L. Only
                     * int-range values can be set this way, while getId returns the full long.
                     */
                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getCommentTime() {
                        return commentTime;
                    }

                    public void setCommentTime(String commentTime) {
                        this.commentTime = commentTime;
                    }

                    public boolean isCanDelete() {
                        return canDelete;
                    }

                    public void setCanDelete(boolean canDelete) {
                        this.canDelete = canDelete;
                    }

                    /**
                     * Returns the raw Object as held, with no conversion.
                     */
                    public Object getCommentAccountId() {
                        return commentAccountId;
                    }

                    public void setCommentAccountId(Object commentAccountId) {
                        this.commentAccountId = commentAccountId;
                    }

                    public Object getCommentAccountUserName() {
                        return commentAccountUserName;
                    }

                    public void setCommentAccountUserName(Object commentAccountUserName) {
                        this.commentAccountUserName = commentAccountUserName;
                    }

                    public Object getCommentAccountScreenName() {
                        return commentAccountScreenName;
                    }

                    public void setCommentAccountScreenName(Object commentAccountScreenName) {
                        this.commentAccountScreenName = commentAccountScreenName;
                    }
                }
            }
        }
    }
}
