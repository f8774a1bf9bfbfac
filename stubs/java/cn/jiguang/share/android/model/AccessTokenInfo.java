/* Stand-in for Jiguang share (not served): an authorization response. */
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {
    private final String token;
    private final long expiresIn;
    private final String refreshToken;
    private final String openid;

    public AccessTokenInfo(String token, long expiresIn, String refreshToken, String openid, String originData) {
        super(originData);
        this.token = token;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.openid = openid;
    }

    public String getToken() { return token; }
    public long getExpiresIn() { return expiresIn; }
    public String getRefeshToken() { return refreshToken; }
    public String getOpenid() { return openid; }
}
