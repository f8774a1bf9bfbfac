/* Stand-in for Jiguang verification (not served): result of one-click login. */
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject extra);
}
