/*
 * Downloads a URL to a local file on OkHttp's background thread, streaming the body to savePath
 * and reporting through DownloadListener. The listener hears onProgress percentages as chunks
 * arrive, then either onSuccess with the file's absolute path or onError with a message. A non-2xx
 * status is reported as an error without writing anything.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    public static void download(String url,String savePath,final DownloadListener listener){
        final Request request = new Request.Builder().url(url).build();
        // A fresh client is built per call, so downloads share no connection pool or settings.
        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, so a
        // listener that touches views must post to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buffer = new byte[2048];
                InputStream is = null;
                long sum = 0;
                FileOutputStream fos = null;
                try{
                    if (!response.isSuccessful()) {
                        listener.onError("HTTP " + response.code());
                        response.close();
                        return;
                    }
                    is = response.body().byteStream();
                    // This is -1 when the server sends no length, and progress is then not
                    // reported.
                    long total = response.body().contentLength();
                    File file = new File(savePath);
                    fos = new FileOutputStream(file);
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The float ratio is multiplied by 100, so 1024 of 4096 bytes gives
                            // 25. It fires once per read and often repeats the same value.
                            int progress = (int) ((sum * 1.0f / total) * 100);
                            listener.onProgress(progress);
                        }
                    }
                    fos.flush();
                    listener.onSuccess(file.getAbsolutePath());
                }catch (Exception e){
                    // Failures in opening the file or reading the stream end here, possibly after
                    // some onProgress calls.
                    listener.onError(e.getMessage());
                }finally {
                    if(is!=null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(fos!=null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
    public interface DownloadListener{
        void onSuccess(String savePath);
        void onError(String msg);
        void onProgress(int progress);
    }

}
