/* Stand-in for Jiguang share (not served): the WechatMoments platform name. */
package cn.jiguang.share.wechat;

public final class WechatMoments {
    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
