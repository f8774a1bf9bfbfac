/*
 * Declares a source that yields two StorageInfo values, a first and a second.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

interface DataSource2 {

    StorageInfo getFirst();

    StorageInfo getSecond();

}
