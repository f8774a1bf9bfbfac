/* Stand-in for Jiguang share (not served): the QQ platform name. */
package cn.jiguang.share.qqmodel;

public final class QQ {
    public static final String Name = "QQ";

    private QQ() {
    }
}
