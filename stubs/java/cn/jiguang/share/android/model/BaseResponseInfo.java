/* Stand-in for Jiguang share (not served): a platform response with its raw JSON. */
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
    private final String originData;

    public BaseResponseInfo(String originData) {
        this.originData = originData;
    }

    public String getOriginData() {
        return originData;
    }

    @Override
    public String toString() {
        return String.valueOf(originData);
    }
}
