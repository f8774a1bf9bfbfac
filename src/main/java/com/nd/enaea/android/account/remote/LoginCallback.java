/*
 * Receives the Retrofit reply to the password login and relays it to the subscriber that LoginCall
 * supplied. On success it searches the response headers for a session value, caches it with the
 * username and password held by LoginCall, then emits the results and completes. On failure it
 * turns the RetrofitError into an ErrorEntry and emits that as the error.
 */
package com.nd.enaea.android.account.remote;

import android.text.TextUtils;

import com.nd.enaea.android.util.common.CryptoUtils;
import com.nd.enaea.android.util.common.KeyUtils;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.LoginResults;
import com.nd.enaea.android.commune.data.protocol.entry.ErrorEntry;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import rx.Subscriber;

class LoginCallback implements Callback<LoginResults> {

    final LoginCall loginCall;
    final Subscriber subscriber;
    LoginCallback(LoginCall loginCall, Subscriber subscriber) {

        this.loginCall = loginCall;
        this.subscriber = subscriber;
    }

    @Override
    public void success(LoginResults loginResults, Response response) {
        List<Header> headers = response.getHeaders();
        Logger.e("TAG","List<Header>: "+headers.size());
        for (Header header : headers) {
            String headerValue = header.getValue();
            if (!TextUtils.isEmpty(headerValue) && headerValue.startsWith("MASUSS=")) {
                // The prefix is stripped by its length, so a header value of "MASUSS=abc" yields
                // the session key "abc".
                String sessionKey = headerValue.substring("MASUSS=".length());
                try {
                    // Any exception here is swallowed, so the session is still cached and the
                    // results still emitted.
                    CryptoUtils.encrypt(KeyUtils.getKey(loginCall.username), loginCall.password.getBytes());
                } catch (Exception ignored) {

                }

                AuthProvider.INSTANCE.cacheLoginInfo(sessionKey, loginCall.username, loginCall.password);
                // Only the first matching header is used; if no header matches, nothing is cached,
                // but the results are still emitted below.
                break;
            }
        }

        subscriber.onNext(loginResults);
        subscriber.onCompleted();
    }

    @Override
    public void failure(RetrofitError error) {
        ErrorEntry errorEntry = new ErrorEntry();
        // NETWORK gives code 0 and HTTP gives code 1, with a message only for status 400, 500 or
        // 404, so any other status leaves the message unset; every other kind keeps Retrofit's own
        // message and sets no code.
        switch (error.getKind()) {
            case NETWORK:
                errorEntry.setCode(0);
                errorEntry.setMessage("请检查您的网络设置");
                break;
            case HTTP:
                errorEntry.setCode(1);
                switch (error.getResponse().getStatus()) {
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                        errorEntry.setMessage("参数异常");
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        errorEntry.setMessage("服务器异常");
                        break;
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        errorEntry.setMessage("页面未找到");
                        break;
                }
                break;
            default:
                errorEntry.setMessage(error.getMessage());
        }


        subscriber.onError(errorEntry);
    }

}
