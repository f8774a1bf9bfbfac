package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Account area of the stand-in server: account check, password login (loginForMobile),
 * the account's simple info, logout, the app version check and the year-report flag.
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
    }

    /** Data.map {code, message, uname}: code 0 with the account's user name when it may log in. */
    private Object isAccountEnabled(Call call) {
        ObjectNode user = call.state().user(call.param("username"));
        ObjectNode map = call.server().json.createObjectNode();
        if (user == null) {
            map.put("code", 1).put("message", "用户不存在");
        } else if (!user.path("enabled").asBoolean()) {
            map.put("code", 2).put("message", "账号已停用");
        } else {
            map.put("code", 0).put("message", "").put("uname", user.path("username").asText());
        }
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
                || State.md5(user.path("password").asText()).equalsIgnoreCase(call.param("j_password", ""));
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

    /** Data.map: the user's profile (userId, username, mobile, screenName ...). */
    private Object accountSimpleInfo(Call call) {
        call.requireUser();
        ObjectNode user = call.state().user(call.param("username"));
        if (user == null) {
            return call.server().fail(1, "用户不存在");
        }
        call.setCookie("JSESSIONID", call.token());
        return call.server().ok(call.server().map(profile(call.server(), user)));
    }

    static ObjectNode profile(StubServer server, ObjectNode user) {
        ObjectNode dto = server.json.createObjectNode();
        dto.put("userId", user.path("userId").asLong());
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
}
