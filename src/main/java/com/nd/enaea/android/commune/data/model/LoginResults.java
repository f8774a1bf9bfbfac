/*
 * Models a response envelope read by Jackson: an integer Code, a Message and an alertType at the
 * top level. Under "Data" sits a nested object whose "map" holds the same five keys as
 * LoginResultMap. DataBean and MapBean are static nested classes, so Jackson can create them
 * without an enclosing LoginResults instance.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LoginResults implements Serializable {

    /**
     * The capitalized keys "Code", "Data" and "Message" are matched exactly through these
     * annotations. A missing "Code" leaves the value at 0.
     */
    @JsonProperty("Code")
    private int Code;
    /**
     * Null when the JSON has no "Data" object, so getData().getMap() needs a null check at each
     * level.
     */
    @JsonProperty("Data")
    private DataBean Data;
    @JsonProperty("Message")
    private String Message;
    @JsonProperty("alertType")
    private String alertType;

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Exists only to reach the "map" object one level down. It has no fields or logic of its own
     * beyond that reference.
     */
    public static class DataBean {

        @JsonProperty("map")
        private MapBean map;

        public MapBean getMap() {
            return map;
        }

        public void setMap(MapBean map) {
            this.map = map;
        }

        /**
         * Repeats LoginResultMap field for field, but as a separate type. A value of one cannot be
         * passed where the other is expected, and nothing here converts between them.
         */
        public static class MapBean {

            @JsonProperty("sS")
            private String sS;
            @JsonProperty("alertMessage")
            private String alertMessage;
            @JsonProperty("wrongTimes")
            private String wrongTimes;
            @JsonProperty("tryTimesLeft")
            private String tryTimesLeft;
            /**
             * A missing "isBinded" key leaves this at false, the same as an explicit false.
             */
            @JsonProperty("isBinded")
            private boolean isBinded;

            public String getSS() {
                return sS;
            }

            public void setSS(String sS) {
                this.sS = sS;
            }

            public String getAlertMessage() {
                return alertMessage;
            }

            public void setAlertMessage(String alertMessage) {
                this.alertMessage = alertMessage;
            }

            public String getWrongTimes() {
                return wrongTimes;
            }

            public void setWrongTimes(String wrongTimes) {
                this.wrongTimes = wrongTimes;
            }

            public String getTryTimesLeft() {
                return tryTimesLeft;
            }

            public void setTryTimesLeft(String tryTimesLeft) {
                this.tryTimesLeft = tryTimesLeft;
            }

            public boolean isIsBinded() {
                return isBinded;
            }

            public void setIsBinded(boolean isBinded) {
                this.isBinded = isBinded;
            }
        }
    }
}
