/* Stand-in for Jiguang share (not served): the QZone platform name. */
package cn.jiguang.share.qqmodel;

public final class QZone {
    public static final String Name = "QZone";

    private QZone() {
    }
}
