/*
 * Table and column name constants for the DownloadResource table, with ID reusing Android's
 * standard _id column name from BaseColumns.
 */
package com.nd.enaea.android.download.core.data.model.schema;

import android.provider.BaseColumns;

public interface DownloadResourceColumns {
  String TABLE_NAME = "DownloadResource";
  String ID = BaseColumns._ID;
  String URI = "uri";
  String TITLE = "title";
  String LOCAL_PATH = "localPath";
  String CONTENT_TYPE = "contentType";
  String FILE_SIZE = "fileSize";
  String PROGRESS = "progress";
  String STATUS = "status";
  String EXTRA_DATA = "extraData";

  String REPOSITORY = "repository";
  String TASK = "task";
}
