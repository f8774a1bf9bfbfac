/*
 * Reads locally stored records through ActiveAndroid selects: the one user whose userName matches
 * the name AuthProvider currently reports, and every stored cluster and simple-user row. Each call
 * runs a fresh query.
 */
package com.nd.enaea.android.data.query;

import com.activeandroid.query.Select;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.SimpleUser;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;

import java.util.List;

public class UserQueries {

    public static User queryCurrentUser() {
        QueryBuilder queryBuilder = new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName());
        // executeSingle gives one matching row, or null when none matches, so callers must handle
        // a missing current user.
        User user = new Select().from(User.class)
                .where(queryBuilder.getWhereClause(), queryBuilder.getWhereArgs())
                .executeSingle();
        return user;
    }

    public static List<ClusterForMobile> queryClusters() {
        return new Select().from(ClusterForMobile.class).execute();
    }

    public static List<SimpleUser> querySimpleUsers() {
        return new Select().from(SimpleUser.class).execute();
    }
}
