/*
 * Binds a "list" array to OrgInteriorCategory nodes and is the link that lets each category hold
 * its children. The field is package-private, so classes in this package can read it without the
 * getter.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class OrgInteriorCategoryEntryMap implements Serializable {
    @JsonProperty("list")
    List<OrgInteriorCategory> orgInteriorCategoryList;

    public List<OrgInteriorCategory> getOrgInteriorCategoryList() {
        return orgInteriorCategoryList;
    }

    public void setOrgInteriorCategoryList(List<OrgInteriorCategory> orgInteriorCategoryList) {
        this.orgInteriorCategoryList = orgInteriorCategoryList;
    }
}
