/*
 * Holds one SearchHistoryBeanDao tied to the session's own copy of its DaoConfig, so each session
 * keeps a separate identity cache; clearCache empties only that cache.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchHistoryDaoSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;
    private final SearchHistoryBeanDao searchHistoryBeanDao;

    public SearchHistoryDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; the scope type is set on the copy only.
        daoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        daoConfig.initIdentityScope(type);

        searchHistoryBeanDao = new SearchHistoryBeanDao(daoConfig, this);

        // Registration lets the session's generic entity methods find this DAO by entity class.
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
    }
    
    public void clearCache() {
        daoConfig.clearIdentityScope();
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

}
