package com.nd.enaea.android.hermes.frame.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.nd.enaea.android.hermes.frame.base.HermesLogger;
import com.nd.enaea.android.hermes.frame.base.Request;
import com.nd.enaea.android.hermes.frame.base.RequestHandler;
import com.nd.enaea.android.hermes.frame.exception.ConnectionException;
import com.nd.enaea.android.hermes.frame.exception.CustomRequestException;
import com.nd.enaea.android.hermes.frame.exception.DataException;

/**
 * 请求服务: runs each request's RequestHandler on its worker thread, one request at a time, and
 * sends the outcome back to the RequestManager that queued it. Subclasses are declared in the
 * manifest.
 */
public class RequestService extends IntentService {

    public RequestService() {
        super("RequestService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.setExtrasClassLoader(getClassLoader());
        Request request = intent.getParcelableExtra(RequestManager.EXTRA_REQUEST);
        ResultReceiver receiver = intent.getParcelableExtra(RequestManager.EXTRA_RECEIVER);
        if (request == null) {
            return;
        }
        int code;
        Bundle data = new Bundle();
        try {
            RequestHandler handler = request.getHandlerClass().newInstance();
            Bundle result = handler.handle(this, request);
            if (result != null) {
                data = result;
            }
            code = RequestManager.RESULT_SUCCESS;
        } catch (ConnectionException e) {
            code = RequestManager.RESULT_CONNECTION_ERROR;
            data.putInt(RequestManager.KEY_STATUS_CODE, e.getStatusCode());
        } catch (DataException e) {
            code = RequestManager.RESULT_DATA_ERROR;
        } catch (CustomRequestException e) {
            code = RequestManager.RESULT_FAILURE;
            data = e.onRequestException(request);
        } catch (Exception e) {
            HermesLogger.E.print(e);
            code = RequestManager.RESULT_FAILURE;
            if (e.getMessage() != null) {
                data.putString("message", e.getMessage());
            }
        }
        if (receiver != null) {
            receiver.send(code, data);
        }
    }
}
