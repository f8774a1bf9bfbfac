/*
 * Lazily created, synchronized singleton that holds one UserNavigator. getDataInterface returns
 * null until setDataInterface is called, and a later call replaces the earlier navigator.
 */
package com.nd.enaea.android.commune.data.base;

import com.nd.enaea.android.edu.study.commune.view.navigator.UserNavigator;

public class DataHelper {

    private static DataHelper instance;
    private UserNavigator dataInterface;
    public static synchronized DataHelper getInstance(){
        if(instance == null){
            instance = new DataHelper();
        }
        return instance;
    }

    public UserNavigator getDataInterface() {
        return dataInterface;
    }

    public void setDataInterface(UserNavigator navigator) {
        this.dataInterface = navigator;
    }
}
