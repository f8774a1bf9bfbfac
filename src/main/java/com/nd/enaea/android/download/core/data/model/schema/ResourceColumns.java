/*
 * Table and column name constants for the ResourceRepository table, with ID using the standard _id
 * name.
 */
package com.nd.enaea.android.download.core.data.model.schema;

import android.provider.BaseColumns;

public interface ResourceColumns {
  String TABLE_NAME = "ResourceRepository";

  String ID = BaseColumns._ID;
  String NAME = "name";
  String URI = "uri";
  String CONSUME = "consume";
  String EXTRA_DATA = "extraData";

  String TASK = "task";
}
