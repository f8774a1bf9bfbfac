/*
 * ActiveAndroid row with two string columns: ceShi, read from the JSON key of the same name, and
 * userName, which has no JSON key annotation and is set through its setter.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CeShiTO extends Model implements Serializable {
    @Column
    @JsonProperty(value = "ceShi")
    private String ceShi;
    @Column(name = "userName")
    private String userName;

    public String getCeShi() {
        return ceShi;
    }

    public String getUserName() {
        return userName;
    }

    public void setCeShi(String ceShi) {
        this.ceShi = ceShi;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
