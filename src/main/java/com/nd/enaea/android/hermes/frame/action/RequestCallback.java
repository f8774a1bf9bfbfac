/*
 * Callback contract for an Action request: onSuccess receives the result, and onFail an ErrorInfo
 * carrying a message and a Bundle of extra data, with ErrorTypeEnum offering three preset kinds.
 */
package com.nd.enaea.android.hermes.frame.action;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * <h1>Description</h1>
 * <p>
 * Action请求的处理回调
 * </p>
 * @param <Result> Action返回类
 */
public interface RequestCallback<Result> extends Serializable {
    /**
     * 异常信息类
     */
    public interface ErrorInfo {
        @NonNull
        Bundle getData();

        String getMessage();
    }

    /**
     * 异常信息提供类型
     */
    public enum ErrorTypeEnum implements ErrorInfo {
        CONNECTION("网络连接失败，请重试"),
        DATA_ERROR("服务端响应数据无法解析，请重试"),
        CUSTOM("获取数据失败，请重试");

        /**
         * Each enum constant exists once per process, so this Bundle and any message set through
         * setMessage are shared by every user of the constant and persist for later failures.
         */
        private Bundle data = new Bundle();

        @Override
        @NonNull
        public Bundle getData() {
            return data;
        }

        private String msg;

        @Override
        public String getMessage() {
            return msg;
        }

        public void setMessage(String msg) {
            this.msg = msg;
        }

        ErrorTypeEnum(String msg) {
            this.msg = msg;
        }
    }

    /**
     * 异常事件发生的处理
     *
     * @param errorInfo 异常信息
     */
    void onFail(ErrorInfo errorInfo);

    /**
     * 正常执行后的数据处理
     *
     * @param data 结果数据
     */
    void onSuccess(Result data);
}
