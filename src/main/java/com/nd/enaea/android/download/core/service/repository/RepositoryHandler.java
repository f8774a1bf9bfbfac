/*
 * Defines how a repository of downloads is turned into a list of concrete resources for one task.
 * Implementations build that list with the nested ResourceCreator, a chained builder that creates
 * each DownloadResource from a URL, an optional name, a size and a local path, and marks it
 * STATUS_UNDEFINED.
 */
package com.nd.enaea.android.download.core.service.repository;

import android.util.Log;

import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.List;

public abstract class RepositoryHandler {

    /**
     * 下载仓库处理方法
     * @param repository 要处理的仓库
     * @param taskId 处理后仓库的下载任务id
     * @return 下载资源创建器 {@link ResourceCreator}
     * @throws Exception 创建资源时抛出的异常
     */
    public abstract ResourceCreator createResources(ResourceRepository repository, long taskId) throws Exception;

    public static class ResourceCreator {

        private List<DownloadResource> resources;

        public ResourceCreator() {
            resources = new ArrayList<>();
        }

        public static ResourceCreator create() {

            return new ResourceCreator();
        }

        /**
         * Shortest form: no name and an unknown size, which is stored as -1.
         */
        public ResourceCreator addResource(String downloadUrl, String localPath) {
            return addResourceWithUnknownSize(downloadUrl, null, localPath);
        }


        public ResourceCreator addResourceWithSize(String downloadUrl, String name, long totalSize, String localPath) {
            // A null URL is only logged; the resource is still created and added.
            if (downloadUrl == null) {
                Log.w("ResourceCreator", "resource uri is null");
            }

            if (resources == null) {
                resources = new ArrayList<>();
            }

            DownloadResource resource = new DownloadResource(downloadUrl, name, totalSize, localPath);
            // Every new resource starts as STATUS_UNDEFINED, whatever its size.
            resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
            resources.add(resource);

            return this;
        }

        public ResourceCreator addResourceWithUnknownSize(String downloadUrl, String name, String localPath) {
            return addResourceWithSize(downloadUrl, name, -1L, localPath);
        }

        /**
         * Returns the internal list itself, so changes made through it also change the creator.
         */
        public List<DownloadResource> getResources() {
            return resources;
        }
    }
}
