/*
 * Jackson-mapped envelope for server responses, which reads two sets of keys. The capitalized keys
 * Code, Message, Detail, Data and Total and the lowercase keys data, message and success each fill
 * a separate field. isError looks only at code, and the two methods named for throwing only record
 * a flag for code 108.
 */
package com.nd.enaea.android.commune.data.base;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.commune.data.exception.BizException;

import java.io.Serializable;

/**
 * 返回数据的实体基类
 * 
 *
 * @param <T>
 */
public class BaseEntry<T> implements Serializable {

    /**
     * 判断是否有错误
     */
    public boolean isError() {
        // Any nonzero code counts as an error. A response without a Code key keeps the default 0
        // and so is not an error.
        return code != 0;
    }

    /**
     * 抛出错误异常
     * @throws BizException
     */
    public void throwExceptionIfError() throws BizException {
        // No exception is thrown here. For code 108 a log line is written and mutual_login is
        // tracked as true; every other code does nothing.
        if(code==108){
            Log.e("TAG", "throwExceptionIfError: -------------"+code);
            EventTracker.put("mutual_login",true);
        }
    }

    @JsonProperty("Code")
    private int code;
    @JsonProperty("Message")
    private String message;
    @JsonProperty("Detail")
    private String detail;
    @JsonProperty("Data")
    private T data;
    @JsonProperty("Total")
    private int total;
    /**
     * This field is filled only from lowercase data, while getData reads the capitalized Data key,
     * so callers must pick the getter that matches the response.
     */
    @JsonProperty("data")
    private T datas;
    @JsonProperty("message")
    private String mes;
    @JsonProperty("success")
    private String success;
    
    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    public int getCode() {
        return code;
    }

    public void throwExceptionIfErrors() throws BizException {
        if(code==108){
            Log.e("TAG", "throwExceptionIfError: -------不弹出弹窗------"+code);
            // Same check as throwExceptionIfError, but it records mutual_login as false. This is
            // the variant whose log text says no dialog pops up.
            EventTracker.put("mutual_login",false);
        }
    }

    public String getDetail() {
        return detail;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    @JsonProperty("alertType")
    private String  alertType;

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }
}
