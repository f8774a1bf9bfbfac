/*
 * Caches localized download error texts in static fields so code without a Context can read them.
 * loadMessages must run before any field is read; until then every field is null.
 */
package com.nd.enaea.android.download.api.constant;

import android.content.Context;

import com.nd.enaea.android.R;

public class DownloadErrorMessages {
	public static String fileIncompleteMessage;
	public static String networkErrorMessage;
	public static String resourceCannotReachMessage;
	public static String serverErrorMessage;
	public static String storageNotEnoughMessage;
	public static String repositoryErrorMessage;
	public static String networkStateErrorMessage;
	public static String fileSizeErrorMessage;

    /**
     * Reads each string from the app resources. Calling it again, for example after a locale
     * change, overwrites all eight fields with the current values.
     */
    public static void loadMessages(Context context) {
        fileIncompleteMessage = context
                .getString(R.string.dl_exception_file_incomplete);
        networkErrorMessage = context
                .getString(R.string.dl_exception_network_error);
        resourceCannotReachMessage = context
                .getString(R.string.dl_exception_resource_cannot_reach);
        serverErrorMessage = context
                .getString(R.string.dl_exception_server_error);
        storageNotEnoughMessage = context
                .getString(R.string.dl_exception_storage_not_enough);
        repositoryErrorMessage = context
				.getString(R.string.dl_exception_repository_error);
        networkStateErrorMessage = context
                .getString(R.string.dl_exception_network_state_error);
        fileSizeErrorMessage = context
				.getString(R.string.dl_exception_file_size_error);
    }
}
