/* Stand-in for Jiguang share (not served): the WechatFavorite platform name. */
package cn.jiguang.share.wechat;

public final class WechatFavorite {
    public static final String Name = "WechatFavorite";

    private WechatFavorite() {
    }
}
