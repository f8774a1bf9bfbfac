package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Iterator;

import javax.imageio.ImageIO;

/**
 * Account area of the stand-in server: account check, password login (loginForMobile),
 * the account's simple info, logout, the app version check and the year-report flag; the
 * slider captcha (pictures drawn here, position checked against the piece's place), SMS codes
 * (printed and kept in the state's "smsCodes" instead of being texted), code login, register,
 * password reset, QR-code login (the web page's side included), WeChat relations (the app's
 * encrypted unionid is kept as it comes), one-click login (refused: no mobile operator here) and
 * the third-party authorization.
 */
class AccountEndpoints implements Area {

    /** Wrong passwords allowed before the account is locked. */
    static final int MAX_TRIES = 5;

    @Override
    public void register(StubServer server) {
        server.on("accountForMobileV2.do?action=isAccountEnabled", this::isAccountEnabled);
        server.on("loginForMobile/login", this::login);
        server.on("accountForMobileV2.do?action=getAccountSimpleInfo", this::accountSimpleInfo);
        server.on("logoutMobileV2/logout", this::logout);
        server.on("accountForMobile.do?action=checkAPPVersion", this::checkAppVersion);
        server.on("accountForMobileV2.do?action=judgeAccountYearReport", this::yearReport);
        server.on("captcha/slider/captcha_pic", this::captchaPicture);
        server.on("captcha/slider/pic/*", this::captchaImage);
        server.on("captcha/slider/verify_position", this::verifyPosition);
        server.on("accountForMobileV2.do?action=getMobileVerificationCode", this::sendSmsCode);
        server.on("verifyCode.do?action=mobileVerifyLogin", this::smsCodeLogin);
        server.on("verifyCode.do?action=oneClickLogin", this::oneClickLogin);
        server.on("accountForMobileV2.do?action=checkIfMobileDuplicatedByOrgId", this::mobileDuplicated);
        server.on("customRegisterFromMobile.do", this::register);
        server.on("accountForMobileV2.do?action=checkMobileVerificationCode", this::checkSmsCode);
        server.on("accountForMobileV2.do?action=resetPwd", this::resetPassword);
        server.on("qrCodeForWeb.do?action=createQrCode", this::createQrCode);
        server.on("qrCodeForWeb.do?action=getQrCodeStatus", this::qrCodeStatus);
        server.on("accountForMobileV2.do?action=getQrCodeToken", this::qrCodeToken);
        server.on("accountForMobileV2.do?action=confirmLogin", this::confirmQrLogin);
        server.on("accountForMobileV2.do?action=delQrCodeStatus", this::cancelQrLogin);
        server.on("thirdPartyForMobile.do?action=checkRelation", this::weChatRelation);
        server.on("thirdPartyForMobile.do?action=createRelation", this::createWeChatRelation);
        server.on("thirdPlatform/authorizationTcc", this::authorizeThirdParty);
    }

    /**
     * Data.map.uname: the account's user name (the name asked for may be a mobile number). The app
     * takes the envelope's Code, and words any but 0 as an unknown user; a stopped account is told
     * at login (alert A1).
     */
    private Object isAccountEnabled(Call call) {
        ObjectNode user = call.state().user(call.param("username"));
        ObjectNode map = call.server().json.createObjectNode();
        if (user == null) {
            return call.server().fail(1, "用户不存在").set("Data", call.server().map(map));
        }
        map.put("uname", user.path("username").asText());
        return call.server().ok(call.server().map(map));
    }

    /**
     * LoginResults: j_password is the MD5 of the password, or quickToken a one-time token. On
     * success the session goes out as the MASUSS cookie (and Data.map.sS).
     */
    private Object login(Call call) {
        StubServer server = call.server();
        State state = call.state();
        ObjectNode user = state.user(call.param("j_username"));
        ObjectNode map = server.json.createObjectNode();
        ObjectNode result = server.json.createObjectNode();
        if (user == null || !user.path("enabled").asBoolean()) {
            map.put("alertMessage", user == null ? "用户名或密码错误" : "账号已停用");
            return loginFailure(server, result, map, 1, user == null ? "Toast" : "A1");
        }
        String username = user.path("username").asText();
        int wrongTimes = user.path("wrongTimes").asInt();
        if (wrongTimes >= MAX_TRIES) {
            map.put("alertMessage", "密码错误次数过多，账号已锁定，请找回密码");
            return loginFailure(server, result, map, 2, "A2");
        }
        String quickToken = call.param("quickToken");
        boolean passed = username.equals(state.takeQuickToken(quickToken))
                || passwordMatches(user, call.param("j_password", ""));
        if (!passed) {
            user.put("wrongTimes", ++wrongTimes);
            map.put("alertMessage", wrongTimes >= MAX_TRIES
                    ? "密码错误次数过多，账号已锁定，请找回密码"
                    : "用户名或密码错误，还可尝试" + (MAX_TRIES - wrongTimes) + "次");
            map.put("wrongTimes", String.valueOf(wrongTimes));
            map.put("tryTimesLeft", String.valueOf(MAX_TRIES - wrongTimes));
            return loginFailure(server, result, map, 1, wrongTimes >= MAX_TRIES ? "A2" : "Toast");
        }
        user.put("wrongTimes", 0);
        String token = state.startSession(username);
        call.setCookie("MASUSS", token);
        map.put("sS", token);
        map.put("alertMessage", "");
        map.put("wrongTimes", "0");
        map.put("tryTimesLeft", String.valueOf(MAX_TRIES));
        map.put("isBinded", user.hasNonNull("unionId"));
        result.put("Code", 0);
        result.put("Message", "登录成功");
        result.set("Data", server.map(map));
        return result;
    }

    private Object loginFailure(StubServer server, ObjectNode result, ObjectNode map, int code, String alertType) {
        result.put("Code", code);
        result.put("Message", map.path("alertMessage").asText());
        result.put("alertType", alertType);
        result.set("Data", server.map(map));
        return result;
    }

    /** Data.map: the user's profile (ID, username, mobile, screenName ...); the JSESSIONID and xzas cookies. */
    private Object accountSimpleInfo(Call call) {
        call.requireUser();
        ObjectNode user = call.state().user(call.param("username"));
        if (user == null) {
            return call.server().fail(1, "用户不存在");
        }
        call.setCookie("JSESSIONID", call.token());
        call.setCookie("xzas", State.md5("xzas" + call.token()));
        return call.server().ok(call.server().map(profile(call.server(), user)));
    }

    static ObjectNode profile(StubServer server, ObjectNode user) {
        ObjectNode dto = server.json.createObjectNode();
        dto.put("userId", user.path("userId").asLong());
        dto.put("ID", user.path("userId").asLong());
        dto.put("username", user.path("username").asText());
        dto.put("mobile", user.path("mobile").asText());
        dto.setAll((ObjectNode) user.path("profile").deepCopy());
        return dto;
    }

    /** LoginResult (no envelope): {success, message, alertMessage}; the session ends. */
    private Object logout(Call call) {
        ObjectNode result = call.server().json.createObjectNode();
        String token = call.token();
        boolean loggedIn = token != null && call.user() != null;
        if (loggedIn) {
            call.state().endSession(token);
        }
        result.put("success", loggedIn);
        result.put("message", loggedIn ? "退出成功" : "当前未登录");
        result.put("alertMessage", "");
        return result;
    }

    /** Data.map: whether the installed versionNum is older than the latest (or than the minimum). */
    private Object checkAppVersion(Call call) {
        JsonNode latest = call.state().root().path("app").path("latestVersion");
        int installed = call.intParam("versionNum", 0);
        ObjectNode map = call.server().json.createObjectNode();
        map.put("needUpdate", installed < latest.path("versionNum").asInt());
        map.put("isNeedForcedUpdate", installed < latest.path("minVersionNum").asInt());
        map.put("versionNum", latest.path("versionNum").asInt());
        map.put("versionName", latest.path("versionName").asText());
        map.put("versionUrl", call.baseUrl() + latest.path("versionUrl").asText());
        map.put("versionDesc", latest.path("versionDesc").asText());
        return call.server().ok(call.server().map(map));
    }

    /** Data.map.isShow "1" when the user has a year report (shown by h5/annualReport.html). */
    private Object yearReport(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode map = call.server().json.createObjectNode();
        map.put("isShow", user.has("yearReport") ? "1" : "0");
        return call.server().ok(call.server().map(map));
    }

    // ---- passwords: seeded in plain text, set by register / reset as the MD5 the app sends ----

    static boolean passwordMatches(ObjectNode user, String md5) {
        String stored = user.has("passwordMd5") ? user.path("passwordMd5").asText() : State.md5(user.path("password").asText());
        return stored.equalsIgnoreCase(md5);
    }

    private static void setPassword(ObjectNode user, String md5) {
        user.remove("password");
        user.put("passwordMd5", md5);
        user.put("wrongTimes", 0);
    }

    // ---- slider captcha, in a 290 x 150 picture with a 50 x 50 piece ----

    static final int CAPTCHA_WIDTH = 290, CAPTCHA_HEIGHT = 150, PIECE = 50, TOLERANCE = 6;
    static final long CAPTCHA_PASS_MILLIS = 5 * 60 * 1000L;
    private final SecureRandom random = new SecureRandom();

    private String randomToken() {
        return new BigInteger(80, random).toString(32);
    }

    /** {success, data: {bgUrl, dgUrl, code}}: a new picture whose piece sits at a random x, y. */
    private Object captchaPicture(Call call) {
        ObjectNode captcha = call.state().list("captchas").addObject();
        String code = randomToken();
        captcha.put("code", code);
        captcha.put("x", PIECE + 10 + random.nextInt(CAPTCHA_WIDTH - 2 * PIECE - 20));
        captcha.put("y", 10 + random.nextInt(CAPTCHA_HEIGHT - PIECE - 20));
        ObjectNode data = call.server().json.createObjectNode().put("bgUrl", code + "_bg.png").put("dgUrl", code + "_dg.png").put("code", code);
        return captchaAnswer(call, true, data);
    }

    private Object captchaAnswer(Call call, boolean success, ObjectNode data) {
        ObjectNode answer = call.server().json.createObjectNode().put("success", success);
        answer.set("data", data);
        return answer;
    }

    /** The background (the piece's place darkened) or the piece strip (the piece alone), as PNG. */
    private Object captchaImage(Call call) throws IOException {
        String name = call.rest();
        ObjectNode captcha = findBy(call.state(), "captchas", "code", name.substring(0, Math.max(0, name.indexOf('_'))));
        if (captcha == null) {
            return Reply.json(404, call.server().fail(404, "no picture " + name));
        }
        boolean background = name.endsWith("_bg.png");
        BufferedImage image = new BufferedImage(background ? CAPTCHA_WIDTH : PIECE, CAPTCHA_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        int y = captcha.path("y").asInt();
        if (background) {
            g.setColor(new Color(0x7FA7E8));
            g.fillRect(0, 0, CAPTCHA_WIDTH, CAPTCHA_HEIGHT);
            g.setColor(new Color(0x2B4A80));
            g.fillRect(captcha.path("x").asInt(), y, PIECE, PIECE);
        } else {
            g.setColor(new Color(0xF5B041));
            g.fillRect(0, y, PIECE, PIECE);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Reply.bytes(200, "image/png", png.toByteArray());
    }

    /**
     * x: where the piece was dropped, in the 290-wide picture. One try per picture; a drop within
     * the tolerance answers a token that an SMS code request takes once, within five minutes.
     */
    private Object verifyPosition(Call call) {
        ObjectNode captcha = findBy(call.state(), "captchas", "code", call.param("code"));
        ObjectNode data = call.server().json.createObjectNode();
        if (captcha == null || captcha.path("used").asBoolean()
                || Math.abs(call.intParam("x", -100) - captcha.path("x").asInt()) > TOLERANCE) {
            if (captcha != null) {
                captcha.put("used", true);
            }
            return captchaAnswer(call, false, data);
        }
        captcha.put("used", true);
        long expires = System.currentTimeMillis() + CAPTCHA_PASS_MILLIS;
        String token = randomToken();
        call.state().list("captchaPasses").addObject().put("token", token).put("expires", expires);
        return captchaAnswer(call, true, data.put("token", token).put("expire_time", expires));
    }

    // ---- SMS codes ----

    static final int DAILY_SMS_LIMIT = 10;
    static final long SMS_CODE_MILLIS = 5 * 60 * 1000L;

    /**
     * mobile, token (the captcha pass), hasRegister ("true": the number must have an account),
     * uvc (voice). Code 0 sent, 3 when the number had its ten codes in the last 24 hours.
     */
    private Object sendSmsCode(Call call) {
        StubServer server = call.server();
        String mobile = call.param("mobile", "");
        ObjectNode pass = findBy(call.state(), "captchaPasses", "token", call.param("token"));
        if (pass == null || pass.path("expires").asLong() < System.currentTimeMillis()) {
            return server.fail(1, "请先完成滑块验证");
        }
        remove(call.state(), "captchaPasses", pass);
        if (!mobile.matches("1[0-9]{10}")) {
            return server.fail(1, "请输入正确的手机号");
        }
        if ("true".equals(call.param("hasRegister")) && call.state().user(mobile) == null) {
            return server.fail(2, "该手机号未注册");
        }
        long now = System.currentTimeMillis();
        int sentToday = 0;
        for (JsonNode sms : call.state().list("smsCodes")) {
            if (mobile.equals(sms.path("mobile").asText()) && sms.path("sentAt").asLong() > now - 24 * 3600 * 1000L) {
                sentToday++;
            }
        }
        if (sentToday >= DAILY_SMS_LIMIT) {
            return server.fail(3, "您当日累计获取验证码已达10次，请于24小时后重试！");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        call.state().list("smsCodes").addObject().put("mobile", mobile).put("code", code)
                .put("voice", "true".equals(call.param("uvc"))).put("sentAt", now);
        System.out.println("SMS to " + mobile + ": " + code);
        return server.ok(null);
    }

    /** Takes the number's latest code when it matches and is still fresh; false otherwise. */
    private boolean takeSmsCode(State state, String mobile, String code) {
        ObjectNode latest = null;
        for (JsonNode sms : state.list("smsCodes")) {
            if (sms.path("mobile").asText().equals(mobile)) {
                latest = (ObjectNode) sms;
            }
        }
        if (latest == null || latest.path("used").asBoolean() || !latest.path("code").asText().equals(code)
                || latest.path("sentAt").asLong() + SMS_CODE_MILLIS < System.currentTimeMillis()) {
            return false;
        }
        latest.put("used", true);
        return true;
    }

    /** Data.map {mobile, userName, md5pwd, token}: the token logs the account in once (quickToken). */
    private Object quickLogin(Call call, ObjectNode user) {
        ObjectNode map = call.server().json.createObjectNode();
        map.put("mobile", user.path("mobile").asText());
        map.put("userName", user.path("username").asText());
        map.put("md5pwd", "");
        map.put("token", call.state().issueQuickToken(user.path("username").asText()));
        return call.server().ok(call.server().map(map));
    }

    private Object smsCodeLogin(Call call) {
        String mobile = call.param("mobile", "");
        ObjectNode user = call.state().user(mobile);
        if (user == null || !user.path("enabled").asBoolean()) {
            return call.server().fail(2, user == null ? "该手机号未注册" : "账号已停用");
        }
        if (!takeSmsCode(call.state(), mobile, call.param("verifycode", ""))) {
            return call.server().fail(1, "验证码错误或已过期");
        }
        return quickLogin(call, user);
    }

    /**
     * loginToken would be the mobile operator's proof of the device's number; no operator is
     * reachable here (the verify SDK's stand-in never hands one out), so one-click login is refused.
     */
    private Object oneClickLogin(Call call) {
        return call.server().fail(1, "一键登录失败，请使用其他方式登录");
    }

    private Object mobileDuplicated(Call call) {
        ObjectNode map = call.server().json.createObjectNode().put("isduplicated", call.state().user(call.param("mobile")) != null);
        return call.server().ok(call.server().map(map));
    }

    /** mobile, realName, mobileVerifycode, password (MD5): a new account whose user name is the number. */
    private Object register(Call call) {
        String mobile = call.param("mobile", "");
        if (call.state().user(mobile) != null) {
            return call.server().fail(2, "该手机号已注册");
        }
        if (!takeSmsCode(call.state(), mobile, call.param("mobileVerifycode", ""))) {
            return call.server().fail(1, "验证码错误或已过期");
        }
        ObjectNode user = call.state().list("users").addObject();
        user.put("userId", call.state().newId());
        user.put("username", mobile);
        user.put("mobile", mobile);
        user.put("enabled", true);
        user.put("requiredInfoHasAllFinished", false);
        ObjectNode profile = user.putObject("profile").put("screenName", call.param("realName", mobile));
        for (String field : new String[]{"accountPhotoUrl", "sex", "email", "workUnit", "workAddress", "department", "duty",
                "title", "userTypeName", "schoolLevelSubject", "identityCard"}) {
            profile.put(field, "");
        }
        setPassword(user, call.param("password", ""));
        return call.server().ok(null);
    }

    /** Data.map.activeToken: lets resetPwd set a new password for the number once. */
    private Object checkSmsCode(Call call) {
        String mobile = call.param("mobile", "");
        if (call.state().user(mobile) == null) {
            return call.server().fail(2, "该手机号未注册");
        }
        if (!takeSmsCode(call.state(), mobile, call.param("verifycode", ""))) {
            return call.server().fail(1, "验证码错误或已过期");
        }
        String token = randomToken();
        call.state().list("activeTokens").addObject().put("token", token).put("mobile", mobile);
        return call.server().ok(call.server().map(call.server().json.createObjectNode().put("activeToken", token)));
    }

    private Object resetPassword(Call call) {
        ObjectNode active = findBy(call.state(), "activeTokens", "token", call.param("activeToken"));
        ObjectNode user = call.state().user(call.param("mobile"));
        if (active == null || user == null || !active.path("mobile").asText().equals(call.param("mobile"))) {
            return call.server().fail(1, "验证已失效，请重新获取验证码");
        }
        remove(call.state(), "activeTokens", active);
        setPassword(user, call.param("newPwd", ""));
        return call.server().ok(null);
    }

    // ---- QR-code login: the web page shows a code, the logged-in app confirms it ----

    static final long QR_CODE_MILLIS = 2 * 60 * 1000L;
    static final String QR_CONTENT = "http://www.learning-portal.example/login/qrCode.do?qrCodeId=";

    /** The web page's side: Data.map {qrCodeId, content} (content is what the picture encodes). */
    private Object createQrCode(Call call) {
        String id = randomToken();
        call.state().list("qrCodes").addObject().put("qrCodeId", id).put("status", "waiting")
                .put("createdAt", System.currentTimeMillis());
        ObjectNode map = call.server().json.createObjectNode().put("qrCodeId", id).put("content", QR_CONTENT + id);
        return call.server().ok(call.server().map(map));
    }

    /** The web page's side: Data.map {status: waiting/scanned/confirmed/cancelled/expired, username}. */
    private Object qrCodeStatus(Call call) {
        ObjectNode qr = findBy(call.state(), "qrCodes", "qrCodeId", call.param("qrCodeId"));
        if (qr == null) {
            return call.server().fail(1, "二维码不存在");
        }
        ObjectNode map = qr.deepCopy();
        if (expired(qr)) {
            map.put("status", "expired");
        }
        map.remove("token");
        return call.server().ok(call.server().map(map));
    }

    private boolean expired(ObjectNode qr) {
        return qr.path("createdAt").asLong() + QR_CODE_MILLIS < System.currentTimeMillis();
    }

    /** qrCodeId, mobileId: the scanning app's account takes the code; Data.map.QrCodeToken. */
    private Object qrCodeToken(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode qr = findBy(call.state(), "qrCodes", "qrCodeId", call.param("qrCodeId"));
        if (qr == null || !"waiting".equals(qr.path("status").asText()) && !"scanned".equals(qr.path("status").asText())) {
            return call.server().fail(1, "二维码已失效，请刷新网页后重新扫码");
        }
        if (expired(qr)) {
            return call.server().fail(3003, "该二维码已过期，请重新扫码");
        }
        String token = randomToken();
        qr.put("status", "scanned").put("token", token).put("mobileId", call.param("mobileId", ""))
                .put("username", user.path("username").asText());
        return call.server().ok(call.server().map(call.server().json.createObjectNode().put("QrCodeToken", token)));
    }

    private Object confirmQrLogin(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode qr = findBy(call.state(), "qrCodes", "qrCodeId", call.param("qrCodeId"));
        if (qr != null && expired(qr)) {
            return call.server().fail(3003, "该二维码已过期，请重新扫码");
        }
        if (qr == null || !"scanned".equals(qr.path("status").asText()) || !qr.path("token").asText().equals(call.param("token"))
                || !user.path("username").asText().equals(qr.path("username").asText())) {
            return call.server().fail(1, "二维码已失效，请刷新网页后重新扫码");
        }
        qr.put("status", "confirmed");
        return call.server().ok(null);
    }

    private Object cancelQrLogin(Call call) {
        ObjectNode qr = findBy(call.state(), "qrCodes", "qrCodeId", call.param("qrCodeId"));
        if (qr == null) {
            return call.server().fail(1, "二维码不存在");
        }
        qr.put("status", "cancelled");
        return call.server().ok(null);
    }

    // ---- WeChat: u is the app's encrypted {"unionid": ...}, the same for the same WeChat user ----

    /** Code 0 with a quick login for the bound account, 3 when no account is bound to u. */
    private Object weChatRelation(Call call) {
        ObjectNode user = findBy(call.state(), "users", "unionId", call.param("u"));
        if (user == null || call.param("u", "").isEmpty()) {
            return call.server().fail(3, "该微信尚未绑定账号");
        }
        return quickLogin(call, user);
    }

    /** Binds u to the logged-in account. */
    private Object createWeChatRelation(Call call) {
        ObjectNode user = call.requireUser();
        String unionId = call.param("u", "");
        ObjectNode bound = findBy(call.state(), "users", "unionId", unionId);
        if (unionId.isEmpty() || bound != null && bound != user) {
            return call.server().fail(2, "该微信已绑定其他账号");
        }
        user.put("unionId", unionId);
        return call.server().ok(null).put("Message", "绑定成功");
    }

    /** POST j_username, j_password (MD5): Data.map {access_token, ak, p, ct, r, type} for the app asking. */
    private Object authorizeThirdParty(Call call) {
        ObjectNode user = call.state().user(call.param("j_username"));
        ObjectNode map = call.server().json.createObjectNode();
        if (user == null || !user.path("enabled").asBoolean() || !passwordMatches(user, call.param("j_password", ""))) {
            return call.server().fail(1, "用户名或密码错误").set("Data", call.server().map(map));
        }
        map.put("access_token", randomToken()).put("ak", user.path("username").asText()).put("p", randomToken())
                .put("ct", System.currentTimeMillis() / 1000).put("r", random.nextInt(1000000)).put("type", "tcc");
        return call.server().ok(call.server().map(map));
    }

    // ---- lists of the state ----

    static ObjectNode findBy(State state, String list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonNode node : state.list(list)) {
            if (value.equals(node.path(field).asText(null))) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    private static void remove(State state, String list, ObjectNode node) {
        for (Iterator<JsonNode> it = state.list(list).iterator(); it.hasNext(); ) {
            if (it.next() == node) {
                it.remove();
            }
        }
    }
}
