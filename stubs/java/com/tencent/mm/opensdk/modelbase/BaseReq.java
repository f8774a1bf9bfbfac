/* Stand-in for the WeChat open SDK (not served): base of a request sent to WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
