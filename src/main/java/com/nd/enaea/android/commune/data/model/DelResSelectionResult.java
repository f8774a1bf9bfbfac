/*
 * Holds one boolean read from the JSON key isReach. It is false unless the key is present and
 * true.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DelResSelectionResult implements Serializable {

    @JsonProperty("isReach")
    private boolean isReach;

    public boolean isReach() {
        return isReach;
    }

    public void setReach(boolean reach) {
        isReach = reach;
    }
}
