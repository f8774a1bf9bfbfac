/* Stand-in for Jiguang share (not served): the SinaWeiboMessage platform name. */
package cn.jiguang.share.weibo;

public final class SinaWeiboMessage {
    public static final String Name = "SinaWeiboMessage";

    private SinaWeiboMessage() {
    }
}
