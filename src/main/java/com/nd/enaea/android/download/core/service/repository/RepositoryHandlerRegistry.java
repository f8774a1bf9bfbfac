/*
 * Keeps the shared lookup from repository names to the handlers that create their resources, plus
 * one default handler for repositories without a name. createResourceCreator picks the handler and
 * throws a DownloadException when none fits. Otherwise it passes the repository, together with its
 * download task's id, to that handler.
 */
package com.nd.enaea.android.download.core.service.repository;

import android.util.Log;

import com.nd.enaea.android.download.api.constant.DownloadErrorMessages;
import com.nd.enaea.android.download.core.data.model.ResourceRepository;
import com.nd.enaea.android.download.core.exception.DownloadException;

import java.util.HashMap;
import java.util.Map;

public class RepositoryHandlerRegistry {

	private static final String TAG = "b";

    /** 唯一实例 */
    private static RepositoryHandlerRegistry INSTANCE = new RepositoryHandlerRegistry();

	/**
	 * 全局唯一的实例
	 */
	public static RepositoryHandlerRegistry getInstance() {
		return INSTANCE;
	}

	/** 下载资源仓库处理器 */
	Map<String, RepositoryHandler> handlers;
	RepositoryHandler defaultHandler = null;

	/**
	 * 默认构造器
	 */
	public RepositoryHandlerRegistry() {
		handlers = new HashMap<>();
	}

	/**
	 * 检查是否存在指定的仓库处理器
	 * @param name 仓库名称
	 * @return true表示存在，否则不存在
	 */
	public boolean hasHandler(String name) {
		// Checks the value as well as the key because setRepositoryHandler accepts null, which
		// would leave a key with no handler behind it.
		return handlers.containsKey(name) && handlers.get(name) != null;
	}

	/**
	 * 检查是否存在任一个仓库处理器
	 * @return 是否存在
	 */
	public boolean hasAnyHandler() {
		// Counts a key even when it maps to null, so a map holding only null handlers still gives
		// true.
		return defaultHandler != null || !handlers.isEmpty();
	}

	/**
	 * 创建一个下载资源创建器
	 * @param repository 要创建到的资源仓库
	 * @return {@link RepositoryHandler.ResourceCreator}
	 * @throws Exception 创建时抛加的异常
	 */
    public RepositoryHandler.ResourceCreator createResourceCreator(ResourceRepository repository) throws Exception {
		RepositoryHandler handler;
		// A named repository never falls back to the default: with the name "video" and no handler
		// under "video", the exception below is thrown even if a default is set.
		if (repository.getName() == null) {
			handler = defaultHandler;
		} else {
			handler = handlers.get(repository.getName());
		}

		if(handler == null){
			Log.e(TAG, "repository handler is not set");
			throw new DownloadException(DownloadErrorMessages.repositoryErrorMessage);
		}

        return handler.createResources(repository, repository.getDownloadTask().getTaskId());
	}

	/**
	 * 删除全部下载资源仓库处理器
	 */
	public void removeAll() {
		Log.i(TAG, "removeAll handler");
		defaultHandler = null;
		handlers.clear();
	}

	/**
	 * 设置默认的下载资源仓库处理器
	 */
	public void setDefaultRepositoryHandler(RepositoryHandler handler) {
		this.defaultHandler = handler;
	}

	/**
	 * 设置指定名称的下载资源仓库处理器
	 */
	public void setRepositoryHandler(String name, RepositoryHandler handler) {
		handlers.put(name, handler);
	}
}
