/*
 * Reads community data from the local ActiveAndroid database: every cluster row, every simple-user
 * row, and the User row whose userName equals the name AuthProvider reports for the current login.
 * Each method runs its own query and they share no state.
 */
package com.nd.enaea.android.edu.study.commune.db;

import com.activeandroid.query.Select;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.SimpleUser;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;

import java.util.List;

public class CommuneDb {
    /**
     * 查询所有专业圈信息
     */
    public static List<ClusterForMobile> queryClusters() {
        return new Select().from(ClusterForMobile.class).execute();
    }

    /**
     * 查询当前用户信息
     */
    public static User getCurrentUser() {
        QueryBuilder queryBuilder = new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName());
        // The selection and its arguments come from one QueryBuilder, so the column and value stay
        // paired, and executeSingle returns one row even if several users share the name.
        return new Select().from(User.class).where(queryBuilder.getSelection(), (Object[]) queryBuilder.getSelectionArgs()).executeSingle();
    }

    /**
     * 查询所有用户
     */
    public static List<SimpleUser> querySimpleUsers() {
        return new Select().from(SimpleUser.class).execute();
    }
}
