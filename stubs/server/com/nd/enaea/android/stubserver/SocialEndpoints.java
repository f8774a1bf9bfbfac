package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Homework and theses, class discussion and talk area of the stand-in server.
 *
 * <p>State: "homeworks" (the assignments of a circle's syllabus: kind "homework" or "thesis", one
 * essay question each), "homeworkRecords" (one per assignment and user: answer, status
 * unsubmit / unscore / scored, score, review, files, supporters, recommended), "threads" and
 * "threadComments" (class discussion), "talks" and "talkReplies". Comments on a homework or
 * thesis are the "comments" of CourseEndpoints' comment endpoints (type "homework" / "thesis",
 * targetId = record id). Attachments handed to uploadFile are kept as UploadEndpoints' "uploads"
 * (with the uploader's username and fileName), served at their filePath; saving or handing in an
 * answer sets its record's "files" to those its contentIds name.
 * Handing in a homework adds a "completions" entry, so the learning centre counts it.
 */
class SocialEndpoints implements Area {

    private static final String V2 = "circleForMobileV2.do?action=";
    private static final String ACCOUNT = "accountForMobileV2.do?action=";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @Override
    public void register(StubServer server) {
        server.on(V2 + "getMyHomeworkList", call -> myWorks(call, "homework"));
        server.on(V2 + "getMyThesisList", call -> myWorks(call, "thesis"));
        server.on(V2 + "getAllHomeworkList", call -> allWorks(call, "homework"));
        server.on(V2 + "getMyCircleThesisList", call -> allWorks(call, "thesis"));
        server.on(V2 + "getMyCommentThesisList", this::reviewedTheses);
        server.on(V2 + "getHomeworkTopicsList", call -> topics(call, "homeworkId"));
        server.on(V2 + "getThesisTopicsList", call -> topics(call, "thesisId"));
        server.on(V2 + "saveHomework", call -> answer(call, "homeworkId", false));
        server.on(V2 + "saveThesis", call -> answer(call, "thesisId", false));
        server.on(V2 + "submitHomework", call -> answer(call, "homeworkId", true));
        server.on(V2 + "submitThesis", call -> answer(call, "thesisId", true));
        server.on(V2 + "revokeHomework", call -> revoke(call, "homeworkId"));
        server.on(V2 + "revokeThesis", call -> revoke(call, "thesisId"));
        server.on(V2 + "supportHomework", call -> support(call, "homeworkId"));
        server.on(V2 + "supportThesis", call -> support(call, "thesisId"));
        server.on(V2 + "recommendOrCancelHomework", call -> recommend(call, "homeworkId"));
        server.on(V2 + "recommendOrCancelThesis", call -> recommend(call, "thesisId"));
        server.on(V2 + "uploadFile", this::uploadFile);

        server.on("circleThread/getCircleThreadList", this::threads);
        server.on("circleThread/publishThread", this::publishThread);
        server.on("circleThread/deleteThread", this::deleteThread);
        server.on("circleThread/getCircleThreadInfo", this::threadInfo);
        server.on("circleThread/publishCThreadComment", this::publishThreadComment);
        server.on("circleThread/deleteThreadComment", this::deleteThreadComment);

        server.on(ACCOUNT + "getTalksList", this::talks);
        server.on(ACCOUNT + "getTalk", this::talk);
        server.on(ACCOUNT + "publishTalk", this::publishTalk);
        server.on(ACCOUNT + "upTalk", this::praiseTalk);
        server.on(ACCOUNT + "deleteTalk", this::deleteTalk);
        server.on(ACCOUNT + "replyTalk", this::replyTalk);
        server.on(ACCOUNT + "delReplyTalk", this::deleteTalkReply);
    }

    // ---- homework and theses ----

    /** Data.map: the user's own work of a syllabus, with the assessment counts. */
    private Object myWorks(Call call, String kind) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        long circleId = call.longParam("circleId", -1);
        long syllabusId = "thesis".equals(kind) ? call.longParam("theisSyllabusId", -1) : call.longParam("syllabusId", -1);
        List<ObjectNode> assignments = assignments(call.state(), circleId, syllabusId, kind);
        ArrayNode items = call.server().json.createArrayNode();
        int submitted = 0;
        for (ObjectNode assignment : assignments) {
            ObjectNode record = record(call.state(), assignment, username);
            if (isSubmitted(record)) {
                submitted++;
            }
            items.add(work(call, assignment, record, username));
        }
        ObjectNode map = call.server().json.createObjectNode();
        ObjectNode first = assignments.isEmpty() ? call.server().json.createObjectNode() : assignments.get(0);
        map.put("isAutoGrade", first.path("isAutoGrade").asBoolean());
        map.put("minWordsCount", first.path("minWordsCount").asInt());
        if ("thesis".equals(kind)) {
            map.put("thesisAssessmentRequire", assignments.size());
            map.put("thesisAssessmentComplete", submitted);
            map.put("assessmentRequire", first.path("evaluateRequire").asInt());
            map.put("assessmentComplete", reviewed(call, circleId, syllabusId, username).size());
        } else {
            map.put("assessmentRequire", assignments.size());
            map.put("assessmentComplete", submitted);
        }
        map.put("totalCount", items.size());
        map.set("dtoList", call.server().list(page(call, items)));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map: every handed-in (or handed-in then revoked) work of a syllabus, newest first. */
    private Object allWorks(Call call, String kind) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        long circleId = call.longParam("circleId", -1);
        long syllabusId = "thesis".equals(kind) ? call.longParam("theisSyllabusId", -1) : call.longParam("syllabusId", -1);
        List<ObjectNode> records = new ArrayList<>();
        for (ObjectNode assignment : assignments(call.state(), circleId, syllabusId, kind)) {
            for (JsonNode record : call.state().list("homeworkRecords")) {
                if (record.path("homeworkId").asLong() == assignment.path("id").asLong()
                        && (isSubmitted(record) || record.path("revoked").asBoolean())) {
                    records.add((ObjectNode) record);
                }
            }
        }
        records.sort((a, b) -> Long.compare(b.path("submitOrder").asLong(), a.path("submitOrder").asLong()));
        ArrayNode items = call.server().json.createArrayNode();
        for (ObjectNode record : records) {
            items.add(work(call, assignment(call.state(), record), record, username));
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("totalCount", items.size());
        map.set("dtoList", call.server().list(page(call, items)));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map: the theses of others that the user has commented on ("my reviews"). */
    private Object reviewedTheses(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        List<ObjectNode> records = reviewed(call, call.longParam("circleId", -1), call.longParam("theisSyllabusId", -1), username);
        ArrayNode items = call.server().json.createArrayNode();
        for (ObjectNode record : records) {
            items.add(work(call, assignment(call.state(), record), record, username));
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("totalCount", items.size());
        map.set("dtoList", call.server().list(page(call, items)));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map: the paper of one record (its question, the answer, score, review and files). */
    private Object topics(Call call, String idName) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        ObjectNode record = call.state().find("homeworkRecords", "id", call.longParam(idName, -1));
        if (record == null || !(username.equals(record.path("username").asText()) || isSubmitted(record))) {
            return call.server().fail(1, "作业不存在");
        }
        ObjectNode assignment = assignment(call.state(), record);
        ObjectNode cluster = call.state().find("clusters", "circleId", assignment.path("circleId").asLong());
        boolean scored = "scored".equals(record.path("status").asText());
        ObjectNode question = call.server().json.createObjectNode();
        question.put("id", assignment.path("questionId").asLong());
        question.put("type", "essay");
        question.put("content", assignment.path("content").asText());
        question.put("shortContent", assignment.path("title").asText());
        question.put("score", assignment.path("totalScore").asDouble());
        if (scored) {
            question.put("answer", wrap(call, assignment.path("answer").asText()));
            question.put("accountScore", record.path("userScore").asDouble());
        }
        if (!record.path("answer").asText().isEmpty()) {
            question.put("accountAnswer", wrap(call, record.path("answer").asText()));
        }
        question.set("fileAttachments", call.server().list(record.withArray("files").deepCopy()));
        ObjectNode topic = call.server().json.createObjectNode();
        topic.put("id", assignment.path("topicId").asLong());
        topic.put("name", "问答题");
        topic.put("totalScore", assignment.path("totalScore").asDouble());
        topic.put("questionTotalCnt", 1);
        topic.set("questionDTOs", call.server().list(call.server().json.createArrayNode().add(question)));
        ObjectNode paper = call.server().json.createObjectNode();
        paper.put("id", assignment.path("paperId").asLong());
        paper.put("businessId", record.path("id").asLong());
        paper.put("title", assignment.path("title").asText());
        paper.put("introduce", assignment.path("introduce").asText());
        paper.put("totalScore", assignment.path("totalScore").asDouble());
        paper.put("userScore", record.path("userScore").asDouble());
        paper.put("examStatus", record.path("status").asText("unsubmit"));
        paper.put("teacherReview", record.path("teacherReview").asText(""));
        paper.set("examTopicDTOs", call.server().list(call.server().json.createArrayNode().add(topic)));
        ObjectNode map = call.server().json.createObjectNode();
        map.put("isCircleLeader", cluster != null && ProjectEndpoints.contains(cluster.path("managers"), username));
        map.set("eExamPaperForAPPDTO", paper);
        return call.server().ok(call.server().map(map));
    }

    /**
     * Saves (draft) or hands in the user's answer: jsonObject {homeworkId | thesisId, topicList:
     * [{topicId, questionDTOs: [{id, accountAnswer, ...}]}]}. Handing in an empty answer without
     * files, or work already handed in, is refused; so is any change once the circle has ended.
     */
    private Object answer(Call call, String idName, boolean submit) throws Exception {
        ObjectNode user = call.requireUser();
        JsonNode body = call.server().json.readTree(call.param("jsonObject", "{}"));
        ObjectNode record = call.state().find("homeworkRecords", "id", body.path(idName).asLong(-1));
        if (record == null || !user.path("username").asText().equals(record.path("username").asText())) {
            return call.server().fail(1, "参数错误");
        }
        ObjectNode assignment = assignment(call.state(), record);
        if (isOutOfDate(call.state(), assignment.path("circleId").asLong())) {
            return call.server().fail(4, "班级已过期");
        }
        if (isSubmitted(record)) {
            return call.server().fail(1, "已提交，不能修改");
        }
        JsonNode question = body.path("topicList").path(0).path("questionDTOs").path(0);
        String answer = question.path("accountAnswer").asText("");
        ArrayNode files = files(call, record, question.path("contentIds").asText(""));
        if (submit && answer.trim().isEmpty() && files.size() == 0) {
            return call.server().fail(1, "内容为空，提交失败");
        }
        record.put("answer", answer);
        record.set("files", files);
        if (submit) {
            record.put("status", "unscore");
            record.put("revoked", false);
            record.put("reAnswer", false);
            record.put("submitOrder", call.state().newId());
            ObjectNode done = call.state().list("completions").addObject();
            done.put("username", record.path("username").asText());
            done.put("syllabusId", assignment.path("syllabusId").asLong());
            done.put("itemId", assignment.path("id").asLong());
        }
        return call.server().ok(null);
    }

    /**
     * The files an answer names by contentIds ("11*12"): the user's uploads or the record's own
     * files; unknown ids are left out.
     */
    private static ArrayNode files(Call call, ObjectNode record, String contentIds) {
        ArrayNode files = call.server().json.createArrayNode();
        for (String id : contentIds.split("\\*")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            long contentId = Long.parseLong(id.trim());
            JsonNode file = null;
            for (JsonNode kept : record.withArray("files")) {
                if (kept.path("contentId").asLong() == contentId) {
                    file = kept;
                }
            }
            ObjectNode uploaded = call.state().find("uploads", "id", contentId);
            if (file == null && uploaded != null && record.path("username").asText().equals(uploaded.path("username").asText())) {
                file = fileUpload(call, uploaded);
            }
            if (file != null) {
                files.add(file.deepCopy());
            }
        }
        return files;
    }

    /** Keeps an attachment (multipart part "file"); Data.map: its contentId, fileName and filePath. */
    private Object uploadFile(Call call) {
        ObjectNode user = call.requireUser();
        byte[] data = call.file("file");
        String fileName = call.fileName("file");
        if (data == null || fileName == null || fileName.isEmpty()) {
            return call.server().fail(1, "请选择文件");
        }
        String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "bin";
        ObjectNode file = UploadEndpoints.keep(call, data, extension, "application/octet-stream");
        file.put("username", user.path("username").asText());
        file.put("fileName", fileName);
        return call.server().ok(call.server().map(fileUpload(call, file)));
    }

    private static ObjectNode fileUpload(Call call, JsonNode file) {
        ObjectNode fields = call.server().json.createObjectNode();
        fields.put("contentId", file.path("id").asLong());
        fields.put("fileName", file.path("fileName").asText());
        fields.put("filePath", UploadEndpoints.path(file));
        return fields;
    }

    /** Takes handed-in work back. Codes as the app reads them: 1 bad id, 4 ended, 5 scored, 6 re-answer set. */
    private Object revoke(Call call, String idName) {
        ObjectNode user = call.requireUser();
        ObjectNode record = call.state().find("homeworkRecords", "id", call.longParam(idName, -1));
        if (record == null || !user.path("username").asText().equals(record.path("username").asText())
                || !isSubmitted(record)) {
            return call.server().fail(1, "参数错误");
        }
        ObjectNode assignment = assignment(call.state(), record);
        if (isOutOfDate(call.state(), assignment.path("circleId").asLong())) {
            return call.server().fail(4, "班级已过期");
        }
        if ("scored".equals(record.path("status").asText())) {
            return call.server().fail(5, "已评阅");
        }
        if (record.path("reAnswer").asBoolean()) {
            return call.server().fail(6, "已设为重新答题");
        }
        record.put("status", "unsubmit");
        record.put("revoked", true);
        ArrayNode completions = call.state().list("completions");
        for (int i = completions.size() - 1; i >= 0; i--) {
            JsonNode done = completions.get(i);
            if (done.path("username").asText().equals(record.path("username").asText())
                    && done.path("syllabusId").asLong() == assignment.path("syllabusId").asLong()
                    && done.path("itemId").asLong() == assignment.path("id").asLong()) {
                completions.remove(i);
            }
        }
        return call.server().ok(null);
    }

    private Object support(Call call, String idName) {
        ObjectNode user = call.requireUser();
        ObjectNode record = call.state().find("homeworkRecords", "id", call.longParam(idName, -1));
        if (record == null || !isSubmitted(record)) {
            return call.server().fail(1, "作业不存在");
        }
        ArrayNode supporters = record.withArray("supporters");
        if (ProjectEndpoints.contains(supporters, user.path("username").asText())) {
            return call.server().fail(1, "您已经点过赞了");
        }
        supporters.add(user.path("username").asText());
        return call.server().ok(null);
    }

    /** Only a manager of the record's circle may recommend it, or take the recommendation back. */
    private Object recommend(Call call, String idName) {
        ObjectNode user = call.requireUser();
        ObjectNode record = call.state().find("homeworkRecords", "id", call.longParam(idName, -1));
        if (record == null || !isSubmitted(record)) {
            return call.server().fail(1, "作业不存在");
        }
        ObjectNode cluster = call.state().find("clusters", "circleId", assignment(call.state(), record).path("circleId").asLong());
        if (cluster == null || !ProjectEndpoints.contains(cluster.path("managers"), user.path("username").asText())) {
            return call.server().fail(1, "只有班级管理员可以推荐");
        }
        record.put("recommended", !record.path("recommended").asBoolean());
        return call.server().ok(null);
    }

    /** One work as the app's lists read it (EHomeworkForAPPDTO / EHomeworkAllForAPPDTO). */
    private ObjectNode work(Call call, ObjectNode assignment, ObjectNode record, String username) {
        ObjectNode author = call.state().user(record.path("username").asText());
        ObjectNode item = call.server().json.createObjectNode();
        item.put("id", record.path("id").asLong());
        item.put("paperId", assignment.path("paperId").asLong());
        item.put("title", assignment.path("title").asText());
        item.put("introduce", assignment.path("introduce").asText());
        item.put("status", record.path("status").asText("unsubmit"));
        item.put("isReAnswer", record.path("reAnswer").asBoolean());
        item.put("reAnswerReason", record.path("reAnswerReason").asText(""));
        item.put("isRecommend", record.path("recommended").asBoolean());
        item.put("isSupport", ProjectEndpoints.contains(record.path("supporters"), username));
        item.put("supportCount", record.path("supporters").size());
        item.put("commentCount", comments(call.state(), assignment.path("kind").asText(), record.path("id").asLong()).size());
        item.put("totalScore", assignment.path("totalScore").asDouble());
        item.put("userScore", record.path("userScore").asDouble());
        item.put("minAttachmentSize", assignment.path("minAttachmentSize").asInt());
        item.put("minWordsCount", assignment.path("minWordsCount").asInt());
        item.put("isAutoGrade", assignment.path("isAutoGrade").asBoolean());
        item.put("screenName", author == null ? "" : author.path("profile").path("screenName").asText());
        item.put("photoUrl", author == null ? "" : author.path("profile").path("accountPhotoUrl").asText());
        if (!record.path("answer").asText().isEmpty()) {
            item.put("accountAnswer", wrap(call, record.path("answer").asText()));
        }
        return item;
    }

    /** The others' theses of a syllabus that the user has commented on. */
    private List<ObjectNode> reviewed(Call call, long circleId, long syllabusId, String username) {
        List<ObjectNode> result = new ArrayList<>();
        for (ObjectNode assignment : assignments(call.state(), circleId, syllabusId, "thesis")) {
            for (JsonNode record : call.state().list("homeworkRecords")) {
                if (record.path("homeworkId").asLong() != assignment.path("id").asLong()
                        || username.equals(record.path("username").asText())) {
                    continue;
                }
                for (JsonNode comment : comments(call.state(), "thesis", record.path("id").asLong())) {
                    if (username.equals(comment.path("username").asText())) {
                        result.add((ObjectNode) record);
                        break;
                    }
                }
            }
        }
        return result;
    }

    private static List<ObjectNode> assignments(State state, long circleId, long syllabusId, String kind) {
        List<ObjectNode> result = new ArrayList<>();
        for (JsonNode assignment : state.list("homeworks")) {
            if (assignment.path("circleId").asLong() == circleId && assignment.path("syllabusId").asLong() == syllabusId
                    && kind.equals(assignment.path("kind").asText())) {
                result.add((ObjectNode) assignment);
            }
        }
        return result;
    }

    private static ObjectNode assignment(State state, JsonNode record) {
        return state.find("homeworks", "id", record.path("homeworkId").asLong());
    }

    /** The user's record of an assignment, made (not handed in) on first sight. */
    private static ObjectNode record(State state, ObjectNode assignment, String username) {
        for (JsonNode record : state.list("homeworkRecords")) {
            if (record.path("homeworkId").asLong() == assignment.path("id").asLong()
                    && username.equals(record.path("username").asText())) {
                return (ObjectNode) record;
            }
        }
        ObjectNode record = state.list("homeworkRecords").addObject();
        record.put("id", state.newId());
        record.put("homeworkId", assignment.path("id").asLong());
        record.put("username", username);
        record.put("status", "unsubmit");
        record.put("answer", "");
        return record;
    }

    private static boolean isSubmitted(JsonNode record) {
        String status = record.path("status").asText();
        return "unscore".equals(status) || "scored".equals(status);
    }

    /** The comments (CourseEndpoints' commentForMobile/*) on a work: type "homework" or "thesis", targetId = record id. */
    static List<JsonNode> comments(State state, String type, long id) {
        List<JsonNode> result = new ArrayList<>();
        for (JsonNode comment : state.list("comments")) {
            if (type.equals(comment.path("type").asText()) && comment.path("targetId").asLong() == id) {
                result.add(comment);
            }
        }
        return result;
    }

    /** An answer as the app reads it: a JSON array holding the text, e.g. ["..."]. */
    private static String wrap(Call call, String text) {
        return call.server().json.createArrayNode().add(text).toString();
    }

    // ---- class discussion ----

    /** Data.map: the threads of a circle: all (""), the user's ("myThread") or those the user replied to ("myThreadComment"). */
    private Object threads(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        long circleId = call.longParam("circleId", -1);
        String searchType = call.param("searchType", "");
        List<JsonNode> all = new ArrayList<>();
        List<JsonNode> selected = new ArrayList<>();
        for (JsonNode thread : call.state().list("threads")) {
            if (thread.path("circleId").asLong() != circleId) {
                continue;
            }
            all.add(thread);
            boolean mine = username.equals(thread.path("userName").asText());
            if ("myThread".equals(searchType) ? mine
                    : !"myThreadComment".equals(searchType) || !threadComments(call.state(), thread, username).isEmpty()) {
                selected.add(thread);
            }
        }
        Collections.reverse(selected);
        ArrayNode items = call.server().json.createArrayNode();
        for (JsonNode thread : selected) {
            items.add(threadView(call, (ObjectNode) thread, username));
        }
        ObjectNode syllabus = syllabus(call.state(), circleId, call.longParam("syllabusId", -1));
        ObjectNode map = call.server().json.createObjectNode();
        map.put("totalCount", items.size());
        map.put("allcount", all.size());
        map.put("assessmentRequire", syllabus == null ? 0 : syllabus.path("items").size());
        map.put("assessmentComplete", posts(call.state(), circleId, username));
        map.set("dtoList", call.server().list(page(call, items)));
        return call.server().ok(call.server().map(map));
    }

    private Object publishThread(Call call) {
        ObjectNode user = call.requireUser();
        long circleId = call.longParam("circleId", -1);
        String title = call.param("title", "");
        String content = call.param("content", "");
        Object refused = refuseDiscussion(call, user, circleId);
        if (refused != null) {
            return refused;
        }
        if (title.trim().isEmpty() || title.length() > 150 || content.trim().isEmpty() || content.length() > 5000) {
            return call.server().fail(1, "标题或内容长度不符合要求");
        }
        ObjectNode thread = call.state().list("threads").addObject();
        thread.put("id", call.state().newId());
        thread.put("circleId", circleId);
        thread.put("title", title);
        thread.put("content", content);
        thread.put("userName", user.path("username").asText());
        thread.put("postTime", now());
        thread.put("views", 0);
        countDiscussion(call, user, circleId);
        return call.server().ok(null);
    }

    private Object deleteThread(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode thread = call.state().find("threads", "id", call.longParam("threadId", -1));
        if (thread == null) {
            return call.server().fail(1, "该研讨已被删除");
        }
        if (!user.path("username").asText().equals(thread.path("userName").asText())) {
            return call.server().fail(1, "只能删除自己的研讨");
        }
        remove(call.state().list("threads"), "id", thread.path("id").asLong());
        remove(call.state().list("threadComments"), "threadId", thread.path("id").asLong());
        return call.server().ok(null);
    }

    /** Data.map: a page of a thread's replies, oldest first; each visit counts as a view. */
    private Object threadInfo(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode thread = call.state().find("threads", "id", call.longParam("threadId", -1));
        if (thread == null) {
            ObjectNode gone = call.server().fail(1, "该研讨已被删除");
            gone.put("AlertType", "A1");
            return gone;
        }
        if (call.intParam("start", 0) == 0) {
            thread.put("views", thread.path("views").asInt() + 1);
        }
        String username = user.path("username").asText();
        ArrayNode replies = call.server().json.createArrayNode();
        for (JsonNode comment : threadComments(call.state(), thread, null)) {
            ObjectNode author = call.state().user(comment.path("userName").asText());
            ObjectNode reply = replies.addObject();
            reply.put("id", comment.path("id").asLong());
            reply.put("threadId", thread.path("id").asLong());
            reply.put("threadTitle", thread.path("title").asText());
            reply.put("threadUserName", thread.path("userName").asText());
            reply.put("content", comment.path("content").asText());
            reply.put("userName", comment.path("userName").asText());
            reply.put("userScreenName", author == null ? "" : author.path("profile").path("screenName").asText());
            reply.put("accountPhotoUrl", author == null ? "" : author.path("profile").path("accountPhotoUrl").asText());
            reply.put("postTime", comment.path("postTime").asText());
            reply.put("canDelete", username.equals(comment.path("userName").asText()));
            reply.put("canEdit", false);
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("totalCount", replies.size());
        map.set("replyList", call.server().list(page(call, replies)));
        map.put("canDownload", false);
        return call.server().ok(call.server().map(map));
    }

    private Object publishThreadComment(Call call) {
        ObjectNode user = call.requireUser();
        long circleId = call.longParam("circleId", -1);
        ObjectNode thread = call.state().find("threads", "id", call.longParam("threadId", -1));
        String content = call.param("content", "");
        if (thread == null) {
            return call.server().fail(1, "该研讨已被删除");
        }
        Object refused = refuseDiscussion(call, user, circleId);
        if (refused != null) {
            return refused;
        }
        if (content.trim().isEmpty()) {
            return call.server().fail(1, "内容不能为空");
        }
        ObjectNode comment = call.state().list("threadComments").addObject();
        comment.put("id", call.state().newId());
        comment.put("threadId", thread.path("id").asLong());
        comment.put("circleId", circleId);
        comment.put("content", content);
        comment.put("userName", user.path("username").asText());
        comment.put("postTime", now());
        countDiscussion(call, user, circleId);
        return call.server().ok(null);
    }

    private Object deleteThreadComment(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode comment = call.state().find("threadComments", "id", call.longParam("threadCommentId", -1));
        if (comment == null) {
            return call.server().fail(1, "该回复已被删除");
        }
        if (!user.path("username").asText().equals(comment.path("userName").asText())) {
            return call.server().fail(1, "只能删除自己的回复");
        }
        remove(call.state().list("threadComments"), "id", comment.path("id").asLong());
        return call.server().ok(null);
    }

    private ObjectNode threadView(Call call, ObjectNode thread, String username) {
        ObjectNode author = call.state().user(thread.path("userName").asText());
        ObjectNode view = call.server().json.createObjectNode();
        view.put("id", thread.path("id").asLong());
        view.put("circleId", thread.path("circleId").asLong());
        view.put("title", thread.path("title").asText());
        view.put("content", thread.path("content").asText());
        view.put("userName", thread.path("userName").asText());
        view.put("screenName", author == null ? "" : author.path("profile").path("screenName").asText());
        view.put("accountPhotoUrl", author == null ? "" : author.path("profile").path("accountPhotoUrl").asText());
        view.put("postTime", thread.path("postTime").asText());
        view.put("postTimeInfo", thread.path("postTime").asText());
        view.put("threadViewCnt", thread.path("views").asInt());
        view.put("threadCommentCnt", threadComments(call.state(), thread, null).size());
        boolean mine = username.equals(thread.path("userName").asText());
        view.put("canEdit", mine);
        view.put("canDelete", mine);
        return view;
    }

    /** A thread's comments, or only those of one user when username is given. */
    private static List<JsonNode> threadComments(State state, JsonNode thread, String username) {
        List<JsonNode> result = new ArrayList<>();
        for (JsonNode comment : state.list("threadComments")) {
            if (comment.path("threadId").asLong() == thread.path("id").asLong()
                    && (username == null || username.equals(comment.path("userName").asText()))) {
                result.add(comment);
            }
        }
        return result;
    }

    /** Members of a running circle may post; otherwise the refusal to send. */
    private static Object refuseDiscussion(Call call, ObjectNode user, long circleId) {
        ObjectNode cluster = ProjectEndpoints.memberCluster(call, user);
        if (cluster == null || cluster.path("circleId").asLong() != circleId) {
            return call.server().fail(1, "您不在该班级中");
        }
        if (isOutOfDate(call.state(), circleId)) {
            return call.server().fail(1, "班级已过期");
        }
        return null;
    }

    /** The user's threads and replies in a circle. */
    private static int posts(State state, long circleId, String username) {
        int count = 0;
        for (String list : new String[]{"threads", "threadComments"}) {
            for (JsonNode post : state.list(list)) {
                if (post.path("circleId").asLong() == circleId && username.equals(post.path("userName").asText())) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The first post in a circle's discussion counts as its discuss syllabus item done. */
    private static void countDiscussion(Call call, ObjectNode user, long circleId) {
        ObjectNode cluster = call.state().find("clusters", "circleId", circleId);
        String username = user.path("username").asText();
        for (JsonNode syllabus : cluster.path("syllabus")) {
            if ("discuss".equals(syllabus.path("syllabusType").asText()) && syllabus.path("items").size() > 0
                    && ProjectEndpoints.usedCount(call.state(), username, syllabus) == 0) {
                ObjectNode done = call.state().list("completions").addObject();
                done.put("username", username);
                done.put("syllabusId", syllabus.path("syllabusId").asLong());
                done.put("itemId", syllabus.path("items").path(0).asLong());
            }
        }
    }

    // ---- talk ----

    /** Data.map: everybody's talks, newest first. */
    private Object talks(Call call) {
        ObjectNode user = call.requireUser();
        ArrayNode items = call.server().json.createArrayNode();
        List<JsonNode> talks = new ArrayList<>();
        call.state().list("talks").forEach(talks::add);
        Collections.reverse(talks);
        for (JsonNode talk : talks) {
            ObjectNode author = call.state().user(talk.path("userName").asText());
            ObjectNode item = items.addObject();
            item.put("id", talk.path("id").asLong());
            item.put("userName", talk.path("userName").asText());
            item.put("screenName", author == null ? "" : author.path("profile").path("screenName").asText());
            item.put("accountPhotoUrl", author == null ? "" : author.path("profile").path("accountPhotoUrl").asText());
            item.put("content", talk.path("content").asText());
            item.put("publishTime", talk.path("publishTime").asText());
            item.put("upNum", talk.path("upBy").size());
            item.put("isUp", ProjectEndpoints.contains(talk.path("upBy"), user.path("username").asText()));
            item.put("replyNum", talkReplies(call.state(), talk.path("id").asLong()).size());
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("talkList", call.server().list(page(call, items)));
        map.put("totalCount", items.size());
        return call.server().ok(call.server().map(map));
    }

    /** Data.map: a page of a talk's comments, oldest first. */
    private Object talk(Call call) {
        call.requireUser();
        long talkId = call.longParam("talkId", -1);
        if (call.state().find("talks", "id", talkId) == null) {
            return call.server().fail(1, "该说说已被删除");
        }
        ArrayNode items = call.server().json.createArrayNode();
        for (JsonNode reply : talkReplies(call.state(), talkId)) {
            ObjectNode author = call.state().user(reply.path("userName").asText());
            ObjectNode target = call.state().user(reply.path("targetUserName").asText());
            ObjectNode item = items.addObject();
            item.put("id", reply.path("id").asLong());
            item.put("talkId", talkId);
            item.put("content", reply.path("content").asText());
            item.put("userName", reply.path("userName").asText());
            item.put("screenName", author == null ? "" : author.path("profile").path("screenName").asText());
            item.put("accountPhotoUrl", author == null ? "" : author.path("profile").path("accountPhotoUrl").asText());
            item.put("replyTime", reply.path("replyTime").asText());
            item.put("replyType", reply.path("replyType").asText("1"));
            item.put("targetUserName", reply.path("targetUserName").asText(""));
            item.put("targetScreenName", target == null ? "" : target.path("profile").path("screenName").asText());
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("replyList", call.server().list(page(call, items)));
        map.put("totalCount", items.size());
        return call.server().ok(call.server().map(map));
    }

    private Object publishTalk(Call call) {
        ObjectNode user = call.requireUser();
        String content = call.param("content", "");
        if (content.trim().isEmpty() || content.length() > 200) {
            return call.server().fail(1, "说说内容为1到200个字");
        }
        ObjectNode talk = call.state().list("talks").addObject();
        talk.put("id", call.state().newId());
        talk.put("userName", user.path("username").asText());
        talk.put("content", content);
        talk.put("publishTime", now());
        talk.putArray("upBy");
        return call.server().ok(null);
    }

    private Object praiseTalk(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode talk = call.state().find("talks", "id", call.longParam("talkId", -1));
        if (talk == null) {
            return call.server().fail(1, "该说说已被删除");
        }
        if (ProjectEndpoints.contains(talk.path("upBy"), user.path("username").asText())) {
            return call.server().fail(1, "您已经点过赞了");
        }
        talk.withArray("upBy").add(user.path("username").asText());
        return call.server().ok(null);
    }

    private Object deleteTalk(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode talk = call.state().find("talks", "id", call.longParam("talkId", -1));
        if (talk == null || !user.path("username").asText().equals(talk.path("userName").asText())) {
            return call.server().fail(1, "只能删除自己的说说");
        }
        remove(call.state().list("talks"), "id", talk.path("id").asLong());
        remove(call.state().list("talkReplies"), "talkId", talk.path("id").asLong());
        return call.server().ok(null);
    }

    /** A comment on a talk (replyType "1") or a reply to one of its comments ("2", replyTalkId); Data.map {replyTalkId}. */
    private Object replyTalk(Call call) {
        ObjectNode user = call.requireUser();
        long talkId = call.longParam("talkId", -1);
        String content = call.param("content", "");
        if (call.state().find("talks", "id", talkId) == null) {
            return call.server().fail(1, "该说说已被删除");
        }
        if (content.trim().isEmpty() || content.length() > 200) {
            return call.server().fail(1, "评论内容为1到200个字");
        }
        String type = call.param("replyType", "1");
        ObjectNode target = null;
        if ("2".equals(type)) {
            target = call.state().find("talkReplies", "id", call.longParam("replyTalkId", -1));
            if (target == null) {
                return call.server().fail(1, "该评论已被删除");
            }
        }
        ObjectNode reply = call.state().list("talkReplies").addObject();
        reply.put("id", call.state().newId());
        reply.put("talkId", talkId);
        reply.put("userName", user.path("username").asText());
        reply.put("content", content);
        reply.put("replyTime", now());
        reply.put("replyType", type);
        reply.put("targetUserName", target == null ? "" : target.path("userName").asText());
        ObjectNode map = call.server().json.createObjectNode();
        map.put("replyTalkId", reply.path("id").asLong());
        return call.server().ok(call.server().map(map));
    }

    private Object deleteTalkReply(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode reply = call.state().find("talkReplies", "id", call.longParam("replyTalkId", -1));
        if (reply == null || reply.path("talkId").asLong() != call.longParam("talkId", -1)
                || !user.path("username").asText().equals(reply.path("userName").asText())) {
            return call.server().fail(1, "只能删除自己的评论");
        }
        remove(call.state().list("talkReplies"), "id", reply.path("id").asLong());
        return call.server().ok(null);
    }

    private static List<JsonNode> talkReplies(State state, long talkId) {
        List<JsonNode> result = new ArrayList<>();
        for (JsonNode reply : state.list("talkReplies")) {
            if (reply.path("talkId").asLong() == talkId) {
                result.add(reply);
            }
        }
        return result;
    }

    // ---- shared ----

    private static ObjectNode syllabus(State state, long circleId, long syllabusId) {
        ObjectNode cluster = state.find("clusters", "circleId", circleId);
        if (cluster != null) {
            for (JsonNode syllabus : cluster.path("syllabus")) {
                if (syllabus.path("syllabusId").asLong() == syllabusId) {
                    return (ObjectNode) syllabus;
                }
            }
        }
        return null;
    }

    static boolean isOutOfDate(State state, long circleId) {
        ObjectNode cluster = state.find("clusters", "circleId", circleId);
        return cluster == null || LocalDate.now().isAfter(LocalDate.parse(cluster.path("end").asText()));
    }

    /** The start / limit window of a list. */
    private static ArrayNode page(Call call, ArrayNode items) {
        int start = Math.max(0, call.intParam("start", 0));
        int limit = call.intParam("limit", items.size());
        ArrayNode page = items.arrayNode();
        for (int i = start; i < items.size() && i < start + Math.max(0, limit); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static void remove(ArrayNode list, String field, long value) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).path(field).asLong() == value) {
                list.remove(i);
            }
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
