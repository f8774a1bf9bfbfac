/* Stand-in for Jiguang share (not served): the SinaWeibo platform name. */
package cn.jiguang.share.weibo;

public final class SinaWeibo {
    public static final String Name = "SinaWeibo";

    private SinaWeibo() {
    }
}
