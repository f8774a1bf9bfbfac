/* Stand-in for the 7moor customer-service SDK (not served): choice of the service's server group. */
package com.moor.imkf.requesturl;

public final class RequestUrl {
    public static final int Tencent_REQUEST = 1;
    private static int requestBasic;

    private RequestUrl() {
    }

    public static void setRequestBasic(int basic) {
        requestBasic = basic;
    }
}
