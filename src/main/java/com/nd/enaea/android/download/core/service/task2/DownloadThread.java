/*
 * Runs download on its own thread for one DownloadResource. The task and repository are fetched
 * from the resource once, in the constructor, and kept for the getters and for subclasses.
 */
package com.nd.enaea.android.download.core.service.task2;

import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.data.model.ResourceRepository;

public abstract class DownloadThread extends Thread {

    DownloadResource resource;
    DownloadTask task;
    ResourceRepository repository;

    public DownloadThread(DownloadResource res) {
        this.resource = res;
        this.task = res.getDownloadTask();
        this.repository = res.getRepository();
    }

    public ResourceRepository getRepository() {
        return repository;
    }

    public DownloadResource getResource() {
        return resource;
    }
    public DownloadTask getTask(){
        return task;
    }

    @Override
    public void run() {
        // download is given the same resource the constructor took.
        download(resource);
    }

    protected abstract void download(DownloadResource res);
}
