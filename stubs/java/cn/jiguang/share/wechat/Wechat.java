/* Stand-in for Jiguang share (not served): the Wechat platform name. */
package cn.jiguang.share.wechat;

public final class Wechat {
    public static final String Name = "Wechat";

    private Wechat() {
    }
}
