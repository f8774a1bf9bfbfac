/*
 * Top level of the questionnaire list response. Jackson reads the "list" array into
 * InvestigationQuestionnaireMobile items and the "page" object into
 * InvestigationQuestionnairePage, so one response yields a page of entries plus its paging totals.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

//问卷调查一层封装
public class InvestigationQuestionnaire implements Serializable{
    /**
     * The field name starts with a capital letter. The setter assigns it without "this", which
     * works because the parameter name starts in lower case and so does not shadow the field.
     */
    @JsonProperty("list")
    private List<InvestigationQuestionnaireMobile> InvestigationQuestionnaireMobileList;
    @JsonProperty("page")
    private InvestigationQuestionnairePage investigationQuestionnairePage;

    public List<InvestigationQuestionnaireMobile> getInvestigationQuestionnaireMobileList() {
        return InvestigationQuestionnaireMobileList;
    }

    public InvestigationQuestionnairePage getInvestigationQuestionnairePage() {
        return investigationQuestionnairePage;
    }

    public void setInvestigationQuestionnaireMobileList(List<InvestigationQuestionnaireMobile> investigationQuestionnaireMobileList) {
        InvestigationQuestionnaireMobileList = investigationQuestionnaireMobileList;
    }

    public void setInvestigationQuestionnairePage(InvestigationQuestionnairePage investigationQuestionnairePage) {
        this.investigationQuestionnairePage = investigationQuestionnairePage;
    }
}
