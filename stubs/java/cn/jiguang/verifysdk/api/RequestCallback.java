/* Stand-in for Jiguang verification (not served): result callback of init. */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
