/*
 * Carries a prompt text and a validity flag with no annotations, so Jackson matches keys by
 * accessor names: setPromtMessage takes "promtMessage" and setIsValid takes "isValid".
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

public class ExpertTimeMap implements Serializable{
    private String promtMessage;
    private boolean isValid;

    public String getPromtMessage() {
        return promtMessage;
    }

    public boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public void setPromtMessage(String promtMessage) {
        this.promtMessage = promtMessage;
    }
}
