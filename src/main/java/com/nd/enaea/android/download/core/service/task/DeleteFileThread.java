/*
 * Reuses the download thread machinery to remove a resource's file instead of fetching it. The
 * file is deleted only when the resource has a local path and no other stored resource row uses
 * that path.
 */
package com.nd.enaea.android.download.core.service.task;

import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.query.Select;
import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.service.task2.DownloadThread;

import java.io.File;

public class DeleteFileThread extends DownloadThread {

    public DeleteFileThread(DownloadResource resource){
        super(resource);
    }

    @Override
    protected void download(DownloadResource resource) {
        // only delete the file when no other resource record points to the same local path
        if(!TextUtils.isEmpty(resource.getLocalPath())
                && !new Select().from(DownloadResource.class)
                .where(String.format("%s <> ? and %s = ?", "_id", "localPath"),
                        resource.getResId(), resource.getLocalPath())
                .exists()){
            File file;
            // A completed resource is stored at its local path; any other status means the data is
            // still in the partial file with the ".download" suffix.
            if(resource.getStatus() == DownloadStatus.STATUS_COMPLETED){
                file = new File(resource.getLocalPath());
            }else{
                file = new File(resource.getLocalPath() + ".download");
            }

            Log.d("DeleteFileThread", "delete file: "+ file.toString());
            file.delete();
        }
    }
}
