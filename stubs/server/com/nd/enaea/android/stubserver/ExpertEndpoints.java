package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Expert Q&amp;A of the stand-in server: a circle's experts, its question window and quotas, the
 * questions users ask them, follow-ups, and the public question list of a project.
 *
 * <p>State: "expertSettings" ({circleId, start, end, questionLimit, closelyLimit}), "professors"
 * ({professorAccountId, name, photoUrl, description, circleIds}) and "professorQuestions"
 * ({questionId, circleId, username, professorAccountId, content, isPublic, createDate,
 * replyContent, replyAttachName, replyAttachUrl, replySeen, commentLevel, closely: [{content,
 * createDate, replyContent}]}). Experts answer outside the app, so replies come from the seed.
 * A question is closed once it is answered and its follow-ups are used up.
 */
class ExpertEndpoints implements Area {

    private static final String V2 = "circleForMobileV2.do?action=";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int MAX_LENGTH = 500;

    @Override
    public void register(StubServer server) {
        server.on(V2 + "getProfessorList", this::professors);
        server.on(V2 + "checkProfessorQuestionTime", this::checkTime);
        server.on(V2 + "saveProfessorQuestion", this::saveQuestion);
        server.on(V2 + "getStudentMyQuestionList", this::myQuestions);
        server.on(V2 + "getStudentAllQuestionList", this::allQuestions);
        server.on(V2 + "saveStudentQuestionclosely", this::followUp);
        server.on(V2 + "deleteProfessorQuestion", this::delete);
        server.on(V2 + "setProfessorQuestionIsPublic", call -> setFlag(call, "isPublic"));
        server.on(V2 + "setProfessorQuestionIsUseful", call -> setFlag(call, "isUseful"));
        server.on(V2 + "getProfessorQuestionDetail", this::detail);
    }

    /** Data.map: {promptMessage, surplusQuestionCount, professorList.list} of a circle. */
    private Object professors(Call call) {
        ObjectNode user = call.requireUser();
        long circleId = call.longParam("circleId", -1);
        JsonNode settings = settings(call, circleId);
        ArrayNode list = call.server().json.createArrayNode();
        for (JsonNode professor : call.state().list("professors")) {
            if (ProjectEndpoints.contains(professor.path("circleIds"), String.valueOf(circleId))) {
                ObjectNode row = list.addObject();
                for (String field : new String[]{"professorAccountId", "name", "photoUrl", "description"}) {
                    row.set(field, professor.get(field));
                }
            }
        }
        int surplus = surplus(call, settings, user, circleId);
        ObjectNode map = call.server().json.createObjectNode();
        map.put("promptMessage", settings.isMissingNode() ? "本班未开通专家答疑"
                : "提问时间：" + settings.path("start").asText() + " 至 " + settings.path("end").asText()
                + "，每人可提问" + settings.path("questionLimit").asInt() + "个问题，您还可提问" + surplus + "个");
        map.put("surplusQuestionCount", surplus);
        map.set("professorList", call.server().list(list));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map: {isValid, promtMessage}: whether now lies in the circle's question window. */
    private Object checkTime(Call call) {
        call.requireUser();
        String refusal = windowRefusal(settings(call, call.longParam("circleId", -1)));
        ObjectNode map = call.server().json.createObjectNode();
        map.put("isValid", refusal == null);
        map.put("promtMessage", refusal == null ? "" : refusal);
        return call.server().ok(call.server().map(map));
    }

    /** Asks (questionId 0) or edits an unanswered question of the user. */
    private Object saveQuestion(Call call) {
        ObjectNode user = call.requireUser();
        long circleId = call.longParam("circleId", -1);
        JsonNode settings = settings(call, circleId);
        String refusal = windowRefusal(settings);
        if (refusal != null) {
            return call.server().fail(1, refusal);
        }
        String content = call.param("content", "");
        if (content.trim().isEmpty() || content.length() > MAX_LENGTH) {
            return call.server().fail(1, "问题内容为1-" + MAX_LENGTH + "个字");
        }
        long questionId = call.longParam("questionId", 0);
        ObjectNode question;
        if (questionId == 0) {
            long professorId = call.longParam("professorAccountId", -1);
            JsonNode professor = call.state().find("professors", "professorAccountId", professorId);
            if (professor == null || !ProjectEndpoints.contains(professor.path("circleIds"), String.valueOf(circleId))) {
                return call.server().fail(1, "专家不存在");
            }
            if (surplus(call, settings, user, circleId) <= 0) {
                return call.server().fail(1, "您的提问次数已用完");
            }
            question = call.state().list("professorQuestions").addObject();
            question.put("questionId", call.state().newId());
            question.put("circleId", circleId);
            question.put("username", user.path("username").asText());
            question.put("professorAccountId", professorId);
            question.put("createDate", LocalDateTime.now().format(TIME));
            question.putArray("closely");
        } else {
            question = own(call, user, questionId);
            if (question == null || isReply(question)) {
                return call.server().fail(1, "问题不存在或已回复，不能修改");
            }
        }
        question.put("content", content);
        question.put("isPublic", call.boolParam("isPublic"));
        return call.server().ok(null);
    }

    /** Data.map: the user's questions in a circle, newest first, with the total and closed counts. */
    private Object myQuestions(Call call) {
        ObjectNode user = call.requireUser();
        long circleId = call.longParam("circleId", -1);
        List<JsonNode> questions = new ArrayList<>();
        for (JsonNode question : call.state().list("professorQuestions")) {
            if (question.path("circleId").asLong() == circleId
                    && question.path("username").asText().equals(user.path("username").asText())) {
                questions.add(question);
            }
        }
        return questionList(call, questions, 0, questions.size());
    }

    /** Data.map: the public questions of a project's circle matching keyWord, a page (start, limit) of them. */
    private Object allQuestions(Call call) {
        call.requireUser();
        ObjectNode cluster = call.state().find("clusters", "clusterId", call.longParam("clusterId", -1));
        long circleId = cluster == null ? -1 : cluster.path("circleId").asLong();
        String keyWord = call.param("keyWord", "").trim().toLowerCase(Locale.ROOT);
        List<JsonNode> questions = new ArrayList<>();
        for (JsonNode question : call.state().list("professorQuestions")) {
            if (question.path("circleId").asLong() == circleId && question.path("isPublic").asBoolean()
                    && (question.path("content").asText().toLowerCase(Locale.ROOT).contains(keyWord)
                    || question.path("replyContent").asText().toLowerCase(Locale.ROOT).contains(keyWord))) {
                questions.add(question);
            }
        }
        return questionList(call, questions, call.intParam("start", 0), call.intParam("limit", questions.size()));
    }

    private Object questionList(Call call, List<JsonNode> questions, int start, int limit) {
        questions.sort((a, b) -> Long.compare(b.path("questionId").asLong(), a.path("questionId").asLong()));
        ArrayNode list = call.server().json.createArrayNode();
        int closed = 0;
        for (int i = 0; i < questions.size(); i++) {
            ObjectNode view = view(call, questions.get(i));
            if (view.path("isReply").asBoolean() && view.path("surplusQuestionCloselyCount").asInt() == 0) {
                closed++;
            }
            if (i >= start && i < start + limit) {
                list.add(view);
            }
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("totalCount", questions.size());
        map.put("closedCount", closed);
        map.set("questionList", call.server().list(list));
        return call.server().ok(call.server().map(map));
    }

    /** A follow-up question, while the window is open and the question has follow-ups left. */
    private Object followUp(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode question = own(call, user, call.longParam("questionId", -1));
        if (question == null) {
            return call.server().fail(1, "问题不存在");
        }
        String refusal = windowRefusal(settings(call, question.path("circleId").asLong()));
        if (refusal != null) {
            return call.server().fail(1, refusal);
        }
        String content = call.param("content", "");
        if (content.trim().isEmpty() || content.length() > MAX_LENGTH) {
            return call.server().fail(1, "追问内容为1-" + MAX_LENGTH + "个字");
        }
        if (surplusClosely(call, question) <= 0) {
            return call.server().fail(1, "追问次数已用尽");
        }
        ObjectNode closely = question.withArray("closely").addObject();
        closely.put("content", content);
        closely.put("createDate", LocalDateTime.now().format(TIME));
        return call.server().ok(null);
    }

    /** Deletes an unanswered question of the user. */
    private Object delete(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode question = own(call, user, call.longParam("questionId", -1));
        if (question == null || isReply(question)) {
            return call.server().fail(1, "问题不存在或已回复，不能删除");
        }
        ArrayNode questions = call.state().list("professorQuestions");
        for (int i = questions.size() - 1; i >= 0; i--) {
            if (questions.get(i) == question) {
                questions.remove(i);
            }
        }
        return call.server().ok(null);
    }

    /** isPublic: anyone may read the question; isUseful: the user marks the answer useful (commentLevel). */
    private Object setFlag(Call call, String flag) {
        ObjectNode user = call.requireUser();
        ObjectNode question = own(call, user, call.longParam("questionId", -1));
        if (question == null || ("isUseful".equals(flag) && !isReply(question))) {
            return call.server().fail(1, "问题不存在或尚未回复");
        }
        question.put("isPublic".equals(flag) ? "isPublic" : "commentLevel", call.boolParam(flag));
        ObjectNode reply = call.server().ok(null);
        reply.put("Message", "操作成功");
        return reply;
    }

    /** Data.map.questionDetail; the asker reading it has seen the replies. */
    private Object detail(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode question = call.state().find("professorQuestions", "questionId", call.longParam("questionId", -1));
        if (question == null) {
            return call.server().fail(1, "问题不存在");
        }
        ObjectNode view = view(call, question);
        ArrayNode follows = call.server().json.createArrayNode();
        for (JsonNode closely : question.withArray("closely")) {
            ObjectNode row = follows.addObject();
            for (String field : new String[]{"content", "createDate", "replyContent", "replyAttachName", "replyAttachUrl"}) {
                row.put(field, closely.path(field).asText(""));
            }
        }
        view.set("questionCloselyList", call.server().list(follows));
        if (question.path("username").asText().equals(user.path("username").asText())) {
            question.put("replySeen", true);
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("questionDetail", view);
        return call.server().ok(call.server().map(map));
    }

    private static ObjectNode view(Call call, JsonNode question) {
        ObjectNode asker = call.state().user(question.path("username").asText());
        JsonNode professor = call.state().find("professors", "professorAccountId", question.path("professorAccountId").asLong());
        boolean replied = isReply(question);
        ObjectNode view = call.server().json.createObjectNode();
        view.put("questionId", question.path("questionId").asLong());
        view.put("accountId", asker == null ? 0 : asker.path("userId").asLong());
        view.put("accountName", asker == null ? "" : asker.path("profile").path("screenName").asText(asker.path("username").asText()));
        view.put("professorAccountId", question.path("professorAccountId").asLong());
        view.put("professorName", professor == null ? "" : professor.path("name").asText());
        for (String field : new String[]{"content", "createDate", "replyContent", "replyAttachName", "replyAttachUrl"}) {
            if (!question.path(field).asText("").isEmpty()) {
                view.put(field, question.path(field).asText());
            }
        }
        view.put("isPublic", question.path("isPublic").asBoolean());
        view.put("isReply", replied);
        view.put("commentLevel", question.path("commentLevel").asBoolean());
        view.put("noLookReplyCount", replied && !question.path("replySeen").asBoolean() ? 1 : 0);
        view.put("surplusQuestionCloselyCount", surplusClosely(call, question));
        return view;
    }

    private static boolean isReply(JsonNode question) {
        return !question.path("replyContent").asText("").trim().isEmpty()
                || !question.path("replyAttachUrl").asText("").trim().isEmpty();
    }

    private static JsonNode settings(Call call, long circleId) {
        ObjectNode settings = call.state().find("expertSettings", "circleId", circleId);
        return settings == null ? com.fasterxml.jackson.databind.node.MissingNode.getInstance() : settings;
    }

    /** Why no question may be asked now, or null inside the window. */
    private static String windowRefusal(JsonNode settings) {
        if (settings.isMissingNode()) {
            return "本班未开通专家答疑";
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = LocalDateTime.parse(settings.path("start").asText(), TIME);
        LocalDateTime end = LocalDateTime.parse(settings.path("end").asText(), TIME);
        if (now.isBefore(start) || now.isAfter(end)) {
            return "不在提问时间内，提问时间为" + settings.path("start").asText() + " 至 " + settings.path("end").asText();
        }
        return null;
    }

    private static int surplus(Call call, JsonNode settings, ObjectNode user, long circleId) {
        int asked = 0;
        for (JsonNode question : call.state().list("professorQuestions")) {
            if (question.path("circleId").asLong() == circleId
                    && question.path("username").asText().equals(user.path("username").asText())) {
                asked++;
            }
        }
        return Math.max(0, settings.path("questionLimit").asInt() - asked);
    }

    private static int surplusClosely(Call call, JsonNode question) {
        JsonNode settings = settings(call, question.path("circleId").asLong());
        return Math.max(0, settings.path("closelyLimit").asInt() - question.path("closely").size());
    }

    private static ObjectNode own(Call call, ObjectNode user, long questionId) {
        ObjectNode question = call.state().find("professorQuestions", "questionId", questionId);
        return question != null && question.path("username").asText().equals(user.path("username").asText()) ? question : null;
    }
}
