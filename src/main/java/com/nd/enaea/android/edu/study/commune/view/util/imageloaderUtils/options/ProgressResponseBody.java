/*
 * Wraps another OkHttp ResponseBody so that every read from its source reports a running byte
 * total to a DownloadProgressListener, while content length and type are passed through from the
 * wrapped body.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 自定义 ResponseBody，允许实时拦截下载进度。
 */
public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private DownloadProgressListener listener;
    private BufferedSource bufferedSource;
    private String url;

    public ProgressResponseBody(String url, ResponseBody responseBody, DownloadProgressListener listener) {
        this.url = url;
        this.responseBody = responseBody;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Running total for this wrapped source. source() builds the wrapper once, so each
            // body has one counter.
            long totalBytesRead = 0L;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                // read returns -1 at end of stream, and that adds nothing to the total. Reads of
                // 8192 and 1808 bytes followed by -1 report 8192, 10000 and 10000, with only the
                // last flagged as finished.
                long bytesRead = super.read(sink, byteCount);
                // read() 返回已读取的大小，若返回 -1 代表读取完成。
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    // The total passed here is contentLength(), which OkHttp gives as -1 when the
                    // length is unknown, so a listener cannot always turn these values into a
                    // percent.
                    listener.onDownloadProgress(url, totalBytesRead, contentLength(), bytesRead == -1, null);
                }
                return bytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Cached so the source is wrapped once. Later source() calls return the same stream
        // instead of wrapping it again and starting a new count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

}
