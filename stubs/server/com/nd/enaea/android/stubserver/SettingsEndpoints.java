package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Settings and help area of the stand-in server: the common questions, the user's own
 * consultation questions (listed newest first, asked from the app, answered later by staff),
 * and the password change (the old password checked, the account's session ended).
 *
 * <p>State: "commonQuestions" ({id, question, answer}), "mentoringQuestions" (the app's
 * MentoringQuestion fields: ID, username, question, questionDate, answered, answer ...). The
 * update APK is a "downloadFiles" entry (download/app.apk) served by DownloadEndpoints; the
 * version check itself is AccountEndpoints' (state "app.latestVersion").
 */
class SettingsEndpoints implements Area {

    /** Longest question the app lets a user send. */
    static final int MAX_QUESTION = 200;

    @Override
    public void register(StubServer server) {
        server.on("accountForMobileV2.do?action=getCommonQuestionList", this::commonQuestions);
        server.on("circleForMobileV2.do?action=getMyMentoringQuestionForMobile", this::myQuestions);
        server.on("circleForMobileV2.do?action=submitMentoringQuestionForMobile", this::submitQuestion);
        server.on("accountForMobileV2.do?action=changePwd", this::changePassword);
    }

    /** start, limit: Data.map {questionList: {list}, totalCount}. */
    private Object commonQuestions(Call call) {
        ArrayNode all = call.state().list("commonQuestions");
        ObjectNode map = call.server().json.createObjectNode();
        map.set("questionList", call.server().list(page(call, all)));
        map.put("totalCount", all.size());
        return call.server().ok(call.server().map(map));
    }

    /** start, limit: the session user's questions, Data.map {mentoringQuestionDtoList: {list}, totalCount}. */
    private Object myQuestions(Call call) {
        String username = call.requireUser().path("username").asText();
        ArrayNode mine = call.server().json.createArrayNode();
        ArrayNode all = call.state().list("mentoringQuestions");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (username.equals(all.get(i).path("username").asText())) {
                mine.add(all.get(i));
            }
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("mentoringQuestionDtoList", call.server().list(page(call, mine)));
        map.put("totalCount", mine.size());
        return call.server().ok(call.server().map(map));
    }

    private ArrayNode page(Call call, ArrayNode items) {
        int start = Math.max(0, call.intParam("start", 0));
        int limit = call.intParam("limit", items.size());
        ArrayNode page = call.server().json.createArrayNode();
        for (int i = start; i < items.size() && i < start + limit; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** question (1-200 characters once trimmed), fromURL: a new unanswered question of the session user. */
    private Object submitQuestion(Call call) {
        ObjectNode user = call.requireUser();
        String question = call.param("question", "").trim();
        if (question.isEmpty() || question.length() > MAX_QUESTION) {
            return call.server().fail(1, "提问内容为1-200个字");
        }
        ObjectNode added = call.state().list("mentoringQuestions").addObject();
        added.put("ID", call.state().newId());
        added.put("username", user.path("username").asText());
        added.put("quizzerName", user.path("profile").path("screenName").asText());
        added.put("workUnit", user.path("profile").path("workUnit").asText());
        added.put("question", question);
        added.put("questionDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        added.put("answerType", "自我提问");
        added.put("answered", false);
        added.put("fromURL", call.param("fromURL", ""));
        added.put("canEditAnswer", false);
        return call.server().ok(null);
    }

    /** username, oldPassword, newPassword (both MD5): the password is replaced and the session ends. */
    private Object changePassword(Call call) {
        ObjectNode user = call.requireUser();
        if (!AccountEndpoints.passwordMatches(user, call.param("oldPassword", ""))) {
            return call.server().fail(1, "当前密码错误");
        }
        String newPassword = call.param("newPassword", "");
        if (newPassword.isEmpty()) {
            return call.server().fail(1, "新密码不能为空");
        }
        user.remove("password");
        user.put("passwordMd5", newPassword);
        call.state().endSession(call.token());
        return call.server().ok(null).put("Message", "修改成功");
    }
}
