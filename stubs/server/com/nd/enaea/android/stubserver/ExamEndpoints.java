package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Exam area of the stand-in server: a circle's papers with the user's state, one paper with its
 * questions, and the submission, which grades the questions it can and keeps the result.
 *
 * <p>State (stubs/server/seed-exam.json): "examSyllabi" (per exam syllabus: isAdv "1" = a paper
 * timed from its opening and open once enough course minutes are studied, "0" = a paper open
 * between its start and end; the assessment and study requirements, auto-grading), "exams" (the
 * papers: topics[] with questions[]; answer = the right answer as the app reads it, a JSON array
 * string; a fill-in answer holds its blanks separated by spaces), "examTakes" (an opened paper:
 * uuid, username, examId, opened) and "examResults" (one submission per user and paper: answers,
 * scores, userScore, examStatus "1" awaiting review / "2" reviewed). A paper passed adds a
 * "completions" entry, so the learning centre counts it. The exam syllabus of the advanced papers
 * reaches circle 601 through "syllabusAdditions" (applied by CourseEndpoints).
 */
class ExamEndpoints implements Area {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter NOW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** How late a timed-out paper may still arrive. */
    private static final Duration GRACE = Duration.ofMinutes(1);

    @Override
    public void register(StubServer server) {
        server.on("circleExam/getCircleExamList", this::examList);
        server.on("circleExam/getCircleExamDigest", this::examDigest);
        server.on("circleExam/getExamTopicsList", this::paper);
        server.on("circleExam/submitExam", this::submit);
    }

    /** Data.map: the syllabus' papers for the user, with the requirements of the syllabus. */
    private Object examList(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        ObjectNode cluster = ProjectEndpoints.memberCluster(call, user);
        JsonNode syllabus = cluster == null ? null : syllabus(cluster, call.longParam("syllabusId", -1));
        ObjectNode settings = syllabus == null ? null
                : call.state().find("examSyllabi", "syllabusId", syllabus.path("syllabusId").asLong());
        if (settings == null) {
            return call.server().fail(1, "您不在该项目中");
        }
        int start = Math.max(0, call.intParam("start", 0));
        int limit = call.intParam("limit", 10);
        ArrayNode list = call.server().json.createArrayNode();
        JsonNode items = syllabus.path("items");
        for (int i = start; i < items.size() && (limit <= 0 || i < start + limit); i++) {
            ObjectNode exam = call.state().find("exams", "id", items.get(i).asLong());
            if (exam != null) {
                list.add(examination(call, cluster, settings, exam, username));
            }
        }
        int courseComplete = studiedMinutes(call.state(), cluster, username);
        ObjectNode map = call.server().json.createObjectNode();
        map.put("assessmentRequire", settings.path("assessmentRequire").asInt());
        map.put("assessmentComplete", ProjectEndpoints.usedCount(call.state(), username, syllabus));
        map.put("courseRequire", settings.path("courseRequire").asInt());
        map.put("courseComplete", courseComplete);
        map.put("isReachThreshold", courseComplete >= settings.path("courseRequire").asInt());
        map.put("totalCount", items.size());
        map.put("isAdv", settings.path("isAdv").asText());
        map.put("isAutoGrade", settings.path("isAutoGrade").asBoolean());
        map.put("minWordsCount", settings.path("minWordsCount").asInt());
        map.put("minAttachmentSize", settings.path("minAttachmentSize").asInt());
        map.put("isDefaultPrompt", settings.path("isDefaultPrompt").asBoolean(true));
        map.put("examCustomInfo", settings.path("examCustomInfo").asText());
        map.set("dtoList", call.server().list(list));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map.examination: one paper of the user's circles as the list shows it. */
    private Object examDigest(Call call) {
        ObjectNode user = call.requireUser();
        long examId = call.longParam("examId", -1);
        for (JsonNode cluster : call.state().list("clusters")) {
            JsonNode syllabus = ProjectEndpoints.isMember(cluster, user.path("username").asText())
                    ? examSyllabus(cluster, examId) : null;
            if (syllabus != null) {
                ObjectNode settings = call.state().find("examSyllabi", "syllabusId", syllabus.path("syllabusId").asLong());
                ObjectNode map = call.server().json.createObjectNode();
                map.set("examination", examination(call, (ObjectNode) cluster, settings,
                        call.state().find("exams", "id", examId), user.path("username").asText()));
                return call.server().ok(call.server().map(map));
            }
        }
        return call.server().fail(1, "试卷不存在");
    }

    /**
     * Data.map: the paper with its questions (and the user's answers and scores once submitted),
     * the server's time and the uuid the submission names: an unsubmitted paper opens a take.
     */
    private Object paper(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        long examId = call.longParam("examId", -1);
        ObjectNode exam = call.state().find("exams", "id", examId);
        ObjectNode settings = null;
        for (JsonNode cluster : call.state().list("clusters")) {
            JsonNode syllabus = ProjectEndpoints.isMember(cluster, username) ? examSyllabus(cluster, examId) : null;
            if (syllabus != null) {
                settings = call.state().find("examSyllabi", "syllabusId", syllabus.path("syllabusId").asLong());
            }
        }
        if (exam == null || settings == null) {
            return call.server().fail(1, "试卷不存在");
        }
        ObjectNode result = result(call.state(), examId, username);
        String uuid;
        if (result != null) {
            uuid = result.path("uuid").asText();
        } else {
            ObjectNode take = take(call.state(), examId, username);
            if (take == null) {
                take = call.state().list("examTakes").addObject();
                take.put("uuid", UUID.randomUUID().toString());
                take.put("username", username);
                take.put("examId", examId);
                take.put("opened", LocalDateTime.now().format(NOW));
            }
            uuid = take.path("uuid").asText();
        }
        ObjectNode dto = call.server().json.createObjectNode();
        dto.put("id", examId);
        dto.put("examId", examId);
        for (String field : new String[]{"title", "startTime", "endTime", "passScore", "totalTime"}) {
            dto.set(field, exam.get(field));
        }
        dto.put("totalScore", totalScore(exam));
        dto.put("timeState", timeState(settings, exam));
        dto.put("examStatus", result == null ? "0" : result.path("examStatus").asText());
        dto.put("userScore", result == null ? 0 : result.path("userScore").asDouble());
        dto.put("submitTime", result == null ? "" : result.path("submitTime").asText());
        dto.put("accountTime", result == null ? 0 : result.path("accountTime").asInt());
        dto.put("isAutoSubmit", result != null && result.path("autoSubmit").asBoolean());
        dto.put("teacherReview", "");
        ArrayNode topics = call.server().json.createArrayNode();
        for (JsonNode topic : exam.path("topics")) {
            ArrayNode questions = call.server().json.createArrayNode();
            double topicScore = 0;
            for (JsonNode question : topic.path("questions")) {
                ObjectNode view = questions.addObject();
                for (String field : new String[]{"id", "type", "content", "rank", "answer"}) {
                    view.set(field, question.get(field));
                }
                // a decimal, like the scores given, so the app sees equal values as equal
                view.put("score", question.path("score").asDouble());
                view.put("count", question.path("count").asLong(1));
                view.set("optionDTOs", call.server().list(question.path("options").deepCopy()));
                String id = question.path("id").asText();
                if (result != null) {
                    view.set("accountAnswer", result.path("answers").get(id));
                    view.set("accountScore", result.path("scores").get(id));
                }
                topicScore += question.path("score").asDouble();
            }
            ObjectNode view = topics.addObject();
            view.set("id", topic.get("id"));
            view.set("name", topic.get("name"));
            view.set("rank", topic.get("rank"));
            view.put("questionTotalCnt", questions.size());
            view.put("totalScore", topicScore);
            view.set("questionDTOs", call.server().list(questions));
        }
        dto.set("examTopicDTOs", call.server().list(topics));
        ObjectNode map = call.server().json.createObjectNode();
        map.set("examPaperDTO", dto);
        map.put("now", LocalDateTime.now().format(NOW));
        map.put("uuid", uuid);
        return call.server().ok(call.server().map(map));
    }

    /**
     * Takes the answers of an opened paper (uuid) in a circle of the user, grades what can be
     * graded from the paper's answers and keeps the result. autoSubmit "1" = sent by the timer.
     */
    private Object submit(Call call) throws Exception {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        ObjectNode take = null;
        for (JsonNode candidate : call.state().list("examTakes")) {
            if (candidate.path("uuid").asText().equals(call.param("uuid", ""))
                    && candidate.path("username").asText().equals(username)) {
                take = (ObjectNode) candidate;
            }
        }
        if (take == null) {
            return call.server().fail(1, "考试信息已失效，请重新进入考试");
        }
        long examId = take.path("examId").asLong();
        ObjectNode cluster = ProjectEndpoints.memberCluster(call, user);
        JsonNode syllabus = cluster == null ? null : examSyllabus(cluster, examId);
        if (syllabus == null) {
            return call.server().fail(1, "您不在该项目中");
        }
        if (result(call.state(), examId, username) != null) {
            return call.server().fail(1, "您已提交过该试卷");
        }
        ObjectNode settings = call.state().find("examSyllabi", "syllabusId", syllabus.path("syllabusId").asLong());
        ObjectNode exam = call.state().find("exams", "id", examId);
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime opened = LocalDateTime.parse(take.path("opened").asText(), NOW);
        LocalDateTime deadline = "1".equals(settings.path("isAdv").asText())
                ? opened.plusMinutes(exam.path("totalTime").asLong())
                : LocalDateTime.parse(exam.path("endTime").asText(), TIME);
        if (now.isAfter(deadline.plus(GRACE))) {
            return call.server().fail(1, "考试已截止");
        }
        JsonNode sent = call.server().json.readTree(call.param("jsonObject", "{}"));
        ObjectNode answers = call.server().json.createObjectNode();
        for (JsonNode topic : sent.path("topicList")) {
            for (JsonNode question : topic.path("questionDTOs")) {
                answers.put(question.path("id").asText(), question.path("accountAnswer").asText());
            }
        }
        ObjectNode scores = call.server().json.createObjectNode();
        double userScore = 0;
        boolean reviewed = true;
        for (JsonNode topic : exam.path("topics")) {
            for (JsonNode question : topic.path("questions")) {
                String id = question.path("id").asText();
                Double score = grade(call, settings, question, answers.path(id).asText("[]"));
                if (score == null) {
                    reviewed = false;
                    scores.putNull(id);
                } else {
                    scores.put(id, score);
                    userScore += score;
                }
            }
        }
        ObjectNode result = call.state().list("examResults").addObject();
        result.put("uuid", take.path("uuid").asText());
        result.put("username", username);
        result.put("examId", examId);
        result.put("circleId", cluster.path("circleId").asLong());
        result.put("autoSubmit", "1".equals(call.param("autoSubmit")));
        result.put("submitTime", now.format(TIME));
        result.put("accountTime", Math.max(1, Duration.between(opened, now).toMinutes()));
        result.set("answers", answers);
        result.set("scores", scores);
        result.put("userScore", userScore);
        result.put("examStatus", reviewed ? "2" : "1");
        if (reviewed && userScore >= exam.path("passScore").asDouble()) {
            ObjectNode done = call.state().list("completions").addObject();
            done.put("username", username);
            done.put("syllabusId", syllabus.path("syllabusId").asLong());
            done.put("itemId", examId);
        }
        ObjectNode reply = call.server().ok(null);
        reply.put("Message", "交卷成功");
        return reply;
    }

    /**
     * The score of one answer (a JSON array of strings), or null when a reviewer must grade it: an
     * essay of a paper that is not auto-graded. Choices score in full when they match, a multiple
     * choice half when it picks only right options; each right blank of a fill-in scores its share;
     * an auto-graded essay scores in full once it has the minimum length.
     */
    private static Double grade(Call call, JsonNode settings, JsonNode question, String accountAnswer) throws Exception {
        double score = question.path("score").asDouble();
        JsonNode given = call.server().json.readTree(accountAnswer);
        JsonNode right = call.server().json.readTree(question.path("answer").asText("[]"));
        switch (question.path("type").asText()) {
            case "multiple_choice_question": {
                Set<String> picked = texts(given);
                Set<String> expected = texts(right);
                if (picked.equals(expected)) {
                    return score;
                }
                return !picked.isEmpty() && expected.containsAll(picked) ? score / 2 : 0.0;
            }
            case "gap_filling_question": {
                String[] blanks = right.path(0).asText().trim().split("\\s+");
                int hits = 0;
                for (int i = 0; i < blanks.length; i++) {
                    if (blanks[i].equals(given.path(i).asText().trim())) {
                        hits++;
                    }
                }
                return score * hits / blanks.length;
            }
            case "essay_question": {
                if (!settings.path("isAutoGrade").asBoolean()) {
                    return null;
                }
                int minimum = Math.max(20, settings.path("minWordsCount").asInt());
                return given.path(0).asText().trim().length() >= minimum ? score : 0.0;
            }
            default:
                return texts(given).equals(texts(right)) ? score : 0.0;
        }
    }

    /** The list item (Examination) of a paper for the user. */
    private static ObjectNode examination(Call call, ObjectNode cluster, JsonNode settings, JsonNode exam, String username) {
        ObjectNode view = call.server().json.createObjectNode();
        for (String field : new String[]{"id", "paperId", "title", "introduce", "startTime", "endTime", "totalTime", "passScore"}) {
            view.set(field, exam.get(field));
        }
        ObjectNode result = result(call.state(), exam.path("id").asLong(), username);
        int questions = 0;
        for (JsonNode topic : exam.path("topics")) {
            questions += topic.path("questions").size();
        }
        view.put("questionCount", questions);
        view.put("totalScore", totalScore(exam));
        view.put("userScore", result == null ? 0 : result.path("userScore").asDouble());
        view.put("examStatus", result == null ? "0" : result.path("examStatus").asText());
        view.put("timeState", timeState(settings, exam));
        view.put("isAdv", settings.path("isAdv").asText());
        view.put("isReAnswer", false);
        view.put("isOutOfDate", LocalDate.now().isAfter(LocalDate.parse(cluster.path("end").asText())));
        return view;
    }

    /** "0" not started, "1" open, "2" ended; a paper timed from its opening is always open. */
    private static String timeState(JsonNode settings, JsonNode exam) {
        if ("1".equals(settings.path("isAdv").asText())) {
            return "1";
        }
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(LocalDateTime.parse(exam.path("startTime").asText(), TIME))) {
            return "0";
        }
        return now.isAfter(LocalDateTime.parse(exam.path("endTime").asText(), TIME)) ? "2" : "1";
    }

    private static double totalScore(JsonNode exam) {
        double total = 0;
        for (JsonNode topic : exam.path("topics")) {
            for (JsonNode question : topic.path("questions")) {
                total += question.path("score").asDouble();
            }
        }
        return total;
    }

    /** Minutes of the circle's courses the user has studied (CourseEndpoints' "studyLogs"). */
    private static int studiedMinutes(State state, JsonNode cluster, String username) {
        Set<Long> items = new HashSet<>();
        for (JsonNode syllabus : cluster.path("syllabus")) {
            for (JsonNode item : syllabus.path("items")) {
                items.add(item.asLong());
            }
        }
        int seconds = 0;
        for (JsonNode course : state.list("courseCatalog")) {
            if (!items.contains(course.path("courseId").asLong())) {
                continue;
            }
            for (JsonNode content : course.path("contents")) {
                for (JsonNode log : state.list("studyLogs")) {
                    if (log.path("username").asText().equals(username)
                            && log.path("courseContentId").asLong() == content.path("courseContentId").asLong()) {
                        seconds += Math.min(content.path("length").asInt(), log.path("seconds").asInt());
                    }
                }
            }
        }
        return seconds / 60;
    }

    private static JsonNode syllabus(JsonNode cluster, long syllabusId) {
        for (JsonNode syllabus : cluster.path("syllabus")) {
            if (syllabus.path("syllabusId").asLong() == syllabusId && "exam".equals(syllabus.path("syllabusType").asText())) {
                return syllabus;
            }
        }
        return null;
    }

    /** The exam syllabus of the circle that holds the paper, or null. */
    private static JsonNode examSyllabus(JsonNode cluster, long examId) {
        for (JsonNode syllabus : cluster.path("syllabus")) {
            if ("exam".equals(syllabus.path("syllabusType").asText())
                    && ProjectEndpoints.contains(syllabus.path("items"), String.valueOf(examId))) {
                return syllabus;
            }
        }
        return null;
    }

    private static ObjectNode result(State state, long examId, String username) {
        return owned(state.list("examResults"), examId, username);
    }

    private static ObjectNode take(State state, long examId, String username) {
        return owned(state.list("examTakes"), examId, username);
    }

    private static ObjectNode owned(ArrayNode list, long examId, String username) {
        for (JsonNode node : list) {
            if (node.path("examId").asLong() == examId && node.path("username").asText().equals(username)) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    private static Set<String> texts(JsonNode array) {
        Set<String> texts = new HashSet<>();
        for (JsonNode item : array) {
            texts.add(item.asText().trim());
        }
        return texts;
    }
}
