package com.nd.enaea.android.hermes.frame.base;

import android.content.Context;
import android.os.Bundle;

import com.nd.enaea.android.hermes.frame.exception.HermesException;

/**
 * 请求处理者: run by the RequestService off the main thread. Needs a public no-arg constructor.
 */
public interface RequestHandler {
    Bundle handle(Context context, Request request) throws HermesException;
}
