package com.nd.enaea.android.commune.data.base;

import com.nd.enaea.android.core.account.navigation.AccountNavigator;

public class DataHelper {

    private static DataHelper instance;
    private AccountNavigator dataInterface;
    /**
     * Created lazily under the class lock; getDataInterface returns null until setDataInterface is
     * called.
     */
    public static synchronized DataHelper getInstance(){
        if(instance == null){
            instance = new DataHelper();
        }
        return instance;
    }

    public AccountNavigator getDataInterface() {
        return dataInterface;
    }

    public void setDataInterface(AccountNavigator navigator) {
        this.dataInterface = navigator;
    }
}
