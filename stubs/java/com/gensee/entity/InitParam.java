/* Stand-in for the Gensee live SDK (not served): the parameters of a join, held as given. */
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String domain;
    private String number;
    private String nickName;
    private String joinPwd;
    private ServiceType serviceType;

    public void setDomain(String domain) { this.domain = domain; }
    public void setNumber(String number) { this.number = number; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setJoinPwd(String joinPwd) { this.joinPwd = joinPwd; }
    public void setServiceType(ServiceType serviceType) { this.serviceType = serviceType; }

    public String getDomain() { return domain; }
    public String getNumber() { return number; }
    public String getNickName() { return nickName; }
    public String getJoinPwd() { return joinPwd; }
    public ServiceType getServiceType() { return serviceType; }
}
