/*
 * Table and column name constants for the DownloadTask table, with ID reusing Android's standard
 * _id column name from BaseColumns.
 */
package com.nd.enaea.android.download.core.data.model.schema;

import android.provider.BaseColumns;

public interface DownloadTaskColumns {
  String TABLE_NAME = "DownloadTask";

  String ID = BaseColumns._ID;
  String TITLE = "title";
  String DESCRIPTION = "description";
  /**
   * total file size
   */
  String FILE_SIZE = "fileSize";
  /**
   * 0～100
   */
  String PROGRESS = "progress";
  String STATUS = "status";
  String ERROR = "error";

  String EXTRA_DATA = "extraData";
}
