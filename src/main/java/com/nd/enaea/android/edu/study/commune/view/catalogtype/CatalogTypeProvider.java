/*
 * Single app-wide holder of the currently chosen catalog type; the catalog cells read it, and
 * their clicks replace it. init or update must run before getCurrCatalogId, which dereferences the
 * held type. init installs a default type with id 0, the study_progress title and the project id
 * from Config.
 */
package com.nd.enaea.android.edu.study.commune.view.catalogtype;

import android.content.Context;

import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.edu.study.commune.R;

public enum  CatalogTypeProvider {

    INSTANCE;

    private CatalogType currCatalogType;

    public int getCurrCatalogId() {
        return currCatalogType.getClassifyId();
    }

    public CatalogType getCurrCatalogType() {
        return currCatalogType;
    }

    public void init(Context context) {
        CatalogType catalogType = new CatalogType();
        catalogType.setClassifyId(0);
        catalogType.setTitle(context.getString(R.string.study_progress));
        catalogType.setProjectId(Config.getProjectId());
        currCatalogType = catalogType;
    }

    public void update(CatalogType catalogType) {
        currCatalogType = catalogType;
    }
}
