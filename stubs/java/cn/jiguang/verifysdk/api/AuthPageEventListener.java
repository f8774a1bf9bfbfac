/* Stand-in for Jiguang verification (not served): events of the login page. */
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {
    void onEvent(int cmd, String msg);
}
