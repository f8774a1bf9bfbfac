package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.regex.Pattern;

/**
 * Home area of the stand-in server: the personal info and its choices (regions, careers, school
 * levels), the avatar, system messages, the project's notices / plans / briefs, the project's
 * information, its questionnaire, required profile fields and recent study, the surveys, the
 * study portfolio, the certificate of study hours and study cards.
 *
 * <p>State (seed-home.json): "regions" ({id, name, parentId}), "userTypes", "schoolLevels"
 * ({id, name, subjects[]}), "systemMessages" ({id, title, content, publishDate, to[] (empty: every
 * user), readBy[]}), "courseCards" ({cardNo, circleId, usedBy}), "questionnaires" ({circleId, title,
 * answerFirst, answeredBy[]}), "surveys" ({id, classid, title, answeredBy[]}), "requiredInfo"
 * ({circleId, fields[]}); the user's profile, closedLastStudy and each cluster's notices
 * (seed.json) change in place, uploads are kept in "uploads". The recent study is the course of
 * the user's latest study log (the course area's "lastStudyLog").
 */
class HomeEndpoints implements Area {

    private static final String ACCOUNT = "accountForMobileV2.do?action=";
    private static final String CIRCLE = "circleForMobileV2.do?action=";
    private static final String COURSE = "courseForMobileV2.do?action=";
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    @Override
    public void register(StubServer server) {
        server.on(ACCOUNT + "getAllProvince", call -> regions(call, 0));
        server.on(ACCOUNT + "getCityAndCountyByParentId", call -> regions(call, call.longParam("parentId", -1)));
        server.on(ACCOUNT + "getUserTypeList", this::userTypes);
        server.on(ACCOUNT + "getSubjectAndSchoolLevelList", this::schoolLevels);
        server.on(ACCOUNT + "updateUserInfo", this::updateUserInfo);
        server.on(ACCOUNT + "uploadAccountPhoto", this::uploadPhoto);
        server.on(ACCOUNT + "getUnreadMySystemMessageCount", this::unreadCount);
        server.on(ACCOUNT + "getSystemMessagesList", this::systemMessages);
        server.on(ACCOUNT + "getMySystemMessageInfo", this::systemMessage);
        server.on(ACCOUNT + "useCourseCard", this::useCourseCard);
        server.on(CIRCLE + "getCircleNoticeForMobile", this::notices);
        server.on(CIRCLE + "getCircleNoticeInfo", this::notice);
        server.on(CIRCLE + "getCircleInfo", this::circleInfo);
        server.on(CIRCLE + "getMyQuestionnaire", this::questionnaire);
        server.on(CIRCLE + "getMyAssessmentInfoForMobile", this::portfolio);
        server.on("certificateForMobile/getCertificate", this::certificate);
        server.on("certificateForMobile/uploadPhoto", this::certificatePhoto);
        server.on("certificateForMobile/page", this::certificatePage);
        server.on(CIRCLE + "checkRequiredInfo", this::requiredInfo);
        server.on(ACCOUNT + "completeStuRequiredInfo", this::completeRequiredInfo);
        server.on("questionnaire/*", this::questionnairePage);
        server.on("circleIndexRedirect.do", this::questionnaireAnswered);
        server.on("dev/rest/mongonews/list", this::surveys);
        server.on("p/wj/pub/survey/justPaperIsAnswer/*", this::surveyAnswered);
        server.on("survey/*", this::surveyPage);
        server.on(COURSE + "getLastStudyCourseInfo", this::lastStudy);
        server.on(COURSE + "closeShowLastStudyCourse", this::closeLastStudy);
    }

    /** Data.list: the regions below parentId (0: the provinces). */
    private Object regions(Call call, long parentId) {
        call.requireUser();
        ArrayNode list = call.server().json.createArrayNode();
        for (JsonNode region : call.state().list("regions")) {
            if (region.path("parentId").asLong() == parentId) {
                ObjectNode dto = list.addObject();
                dto.put("id", region.path("id").asLong());
                dto.put("name", region.path("name").asText());
                dto.put("parentId", parentId);
                dto.put("hasChild", call.state().find("regions", "parentId", region.path("id").asLong()) != null);
            }
        }
        return call.server().ok(call.server().list(list));
    }

    /** Data.map.userTypeList.list: the careers. */
    private Object userTypes(Call call) {
        call.requireUser();
        ObjectNode map = call.server().json.createObjectNode();
        map.set("userTypeList", call.server().list(call.state().list("userTypes").deepCopy()));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map.schoolLevelList.list: the school levels, each with subjectDTOs.list. */
    private Object schoolLevels(Call call) {
        call.requireUser();
        ArrayNode list = call.server().json.createArrayNode();
        for (JsonNode level : call.state().list("schoolLevels")) {
            ObjectNode dto = list.addObject();
            dto.put("id", level.path("id").asLong());
            dto.put("name", level.path("name").asText());
            ArrayNode subjects = call.server().json.createArrayNode();
            for (JsonNode subject : level.path("subjects")) {
                subjects.addObject().put("id", subject.path("id").asLong()).put("name", subject.path("name").asText())
                        .put("schoolLevelId", level.path("id").asLong()).put("schoolLevelName", level.path("name").asText());
            }
            dto.set("subjectDTOs", call.server().list(subjects));
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("schoolLevelList", call.server().list(list));
        return call.server().ok(call.server().map(map));
    }

    /**
     * Sets the given profile fields; ids (region, career, school level, subject) are stored as
     * the names getAccountSimpleInfo sends.
     */
    private Object updateUserInfo(Call call) {
        ObjectNode profile = (ObjectNode) call.requireUser().with("profile");
        String mobile = call.param("mobile");
        if (mobile != null && !MOBILE.matcher(mobile).matches()) {
            return call.server().fail(1, "手机号格式不正确");
        }
        if (mobile != null) {
            call.requireUser().put("mobile", mobile);
        }
        for (String field : new String[]{"screenName", "workUnit", "identityCard", "title", "duty", "department", "email", "sex"}) {
            String value = call.param(field);
            if (value != null) {
                profile.put(field, value);
            }
        }
        String[][] named = {{"provinceId", "regions", "provinceName"}, {"cityId", "regions", "cityName"},
                {"areaId", "regions", "countyName"}, {"userTypeId", "userTypes", "userTypeName"},
                {"schoolLevelId", "schoolLevels", "schoolLevelName"}};
        for (String[] field : named) {
            if (call.param(field[0]) != null) {
                ObjectNode item = call.state().find(field[1], "id", call.longParam(field[0], -1));
                if (item == null) {
                    return call.server().fail(1, "参数错误：" + field[0]);
                }
                profile.put(field[2], item.path("name").asText());
                if (field[0].equals("provinceId")) {
                    profile.remove("cityName");
                    profile.remove("countyName");
                } else if (field[0].equals("schoolLevelId")) {
                    profile.remove("subjectName");
                    String subject = subjectName(item, call.longParam("subjectId", -1));
                    if (subject != null) {
                        profile.put("subjectName", subject);
                    }
                }
            }
        }
        return call.server().ok(null);
    }

    private static String subjectName(JsonNode level, long subjectId) {
        for (JsonNode subject : level.path("subjects")) {
            if (subject.path("id").asLong() == subjectId) {
                return subject.path("name").asText();
            }
        }
        return null;
    }

    /** Data.map.photoPath: the uploaded avatar's address, now the user's. */
    private Object uploadPhoto(Call call) {
        ObjectNode user = call.requireUser();
        byte[] photo = call.file("photo");
        if (photo == null || photo.length == 0) {
            return call.server().fail(1, "请选择图片");
        }
        String path = UploadEndpoints.url(call, UploadEndpoints.keep(call, photo, "jpg", "image/jpeg"));
        ((ObjectNode) user.with("profile")).put("accountPhotoUrl", path);
        ObjectNode map = call.server().json.createObjectNode();
        map.put("photoPath", path);
        return call.server().ok(call.server().map(map));
    }

    private static boolean isFor(JsonNode message, String username) {
        return message.path("to").size() == 0 || ProjectEndpoints.contains(message.path("to"), username);
    }

    private static ObjectNode messageView(Call call, JsonNode message, String username) {
        ObjectNode dto = call.server().json.createObjectNode();
        for (String field : new String[]{"id", "title", "content", "publishDate"}) {
            dto.set(field, message.get(field));
        }
        dto.put("enabled", true);
        dto.put("scopeType", message.path("to").size() == 0 ? "all" : "user");
        dto.put("readed", ProjectEndpoints.contains(message.path("readBy"), username));
        return dto;
    }

    /** Data.map.unReadCount: the user's unread system messages. */
    private Object unreadCount(Call call) {
        String username = call.requireUser().path("username").asText();
        int unread = 0;
        for (JsonNode message : call.state().list("systemMessages")) {
            if (isFor(message, username) && !ProjectEndpoints.contains(message.path("readBy"), username)) {
                unread++;
            }
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("unReadCount", unread);
        return call.server().ok(call.server().map(map));
    }

    /** Data.map {systemMessageList.list, totalCount}: one page (start, limit), newest first. */
    private Object systemMessages(Call call) {
        String username = call.requireUser().path("username").asText();
        ArrayNode mine = call.server().json.createArrayNode();
        JsonNode all = call.state().list("systemMessages");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (isFor(all.get(i), username)) {
                mine.add(messageView(call, all.get(i), username));
            }
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("systemMessageList", call.server().list(page(call, mine)));
        map.put("totalCount", mine.size());
        return call.server().ok(call.server().map(map));
    }

    private static ArrayNode page(Call call, ArrayNode items) {
        int start = call.intParam("start", 0);
        int limit = call.intParam("limit", 10);
        ArrayNode page = call.server().json.createArrayNode();
        for (int i = Math.max(0, start); i < items.size() && i < start + limit; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** Data.map.systemMessage: one message, which now counts as read. */
    private Object systemMessage(Call call) {
        String username = call.requireUser().path("username").asText();
        ObjectNode message = call.state().find("systemMessages", "id", call.longParam("id", -1));
        if (message == null || !isFor(message, username)) {
            return call.server().fail(1, "消息不存在");
        }
        if (!ProjectEndpoints.contains(message.path("readBy"), username)) {
            message.withArray("readBy").add(username);
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("systemMessage", messageView(call, message, username));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map.clusterDTO: the project a card opens; the user joins it and the card is used up. */
    private Object useCourseCard(Call call) {
        ObjectNode user = call.requireUser();
        String cardNo = call.param("cardNo", "").replace(" ", "");
        ObjectNode card = null;
        for (JsonNode item : call.state().list("courseCards")) {
            if (item.path("cardNo").asText().equals(cardNo)) {
                card = (ObjectNode) item;
            }
        }
        if (card == null) {
            return call.server().fail(1, "学习卡号不存在");
        }
        if (!card.path("usedBy").asText().isEmpty()) {
            return call.server().fail(2, "该学习卡已被使用");
        }
        ObjectNode cluster = call.state().find("clusters", "circleId", card.path("circleId").asLong());
        String username = user.path("username").asText();
        card.put("usedBy", username);
        if (!ProjectEndpoints.isMember(cluster, username)) {
            cluster.withArray("members").add(username);
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("clusterDTO", ProjectEndpoints.view(call, cluster, user));
        return call.server().ok(call.server().map(map));
    }

    private static ObjectNode memberCluster(Call call) {
        ObjectNode cluster = ProjectEndpoints.memberCluster(call, call.requireUser());
        if (cluster == null) {
            throw new NotMember();
        }
        return cluster;
    }

    /** A request for a project the user is not in. */
    static class NotMember extends RuntimeException {
    }

    private Object member(Call call, java.util.function.Function<ObjectNode, Object> answer) {
        try {
            return answer.apply(memberCluster(call));
        } catch (NotMember e) {
            return call.server().fail(1, "您不在该项目中");
        }
    }

    /** Data.map {dtoList.list, totalCount}: one page of the project's notices of a type. */
    private Object notices(Call call) {
        return member(call, cluster -> {
            String type = call.param("type", "notice");
            ArrayNode list = call.server().json.createArrayNode();
            for (JsonNode notice : cluster.path("notices")) {
                if (type.equals(notice.path("type").asText())) {
                    ObjectNode dto = list.addObject();
                    dto.put("ID", notice.path("noticeId").asLong());
                    dto.put("id", notice.path("noticeId").asText());
                    dto.put("title", notice.path("title").asText());
                    dto.put("postTime", notice.path("publishTime").asText());
                    dto.put("status", ProjectEndpoints.contains(notice.path("readBy"), call.requireUser().path("username").asText()) ? 1 : 0);
                    dto.put("hasAttachment", false);
                    dto.put("canEdit", false);
                    dto.put("tag", notice.path("tag").asText(type.equals("plan") ? "计划" : type.equals("brief") ? "简报" : "通知"));
                }
            }
            ObjectNode map = call.server().json.createObjectNode();
            map.set("dtoList", call.server().list(page(call, list)));
            map.put("totalCount", list.size());
            return call.server().ok(call.server().map(map));
        });
    }

    /** Data.map {title, postTime, detail}: one notice, which the user has now read. */
    private Object notice(Call call) {
        return member(call, cluster -> {
            String username = call.requireUser().path("username").asText();
            for (JsonNode notice : cluster.path("notices")) {
                if (notice.path("noticeId").asLong() == call.longParam("circleNoticeId", -1)) {
                    if (!ProjectEndpoints.contains(notice.path("readBy"), username)) {
                        ((ObjectNode) notice).withArray("readBy").add(username);
                    }
                    ObjectNode map = call.server().json.createObjectNode();
                    map.put("title", notice.path("title").asText());
                    map.put("postTime", notice.path("publishTime").asText());
                    map.put("detail", notice.path("content").asText());
                    return call.server().ok(call.server().map(map));
                }
            }
            return call.server().fail(1, "通知不存在");
        });
    }

    /** Data.map: the project's information (names, dates, class size, introduction). */
    private Object circleInfo(Call call) {
        return member(call, cluster -> {
            ObjectNode map = call.server().json.createObjectNode();
            map.put("circleName", cluster.path("circleName").asText());
            map.put("clusterName", cluster.path("clusterName").asText());
            map.put("classNum", cluster.path("members").size());
            map.put("studyNum", cluster.path("members").size());
            map.put("startTime", cluster.path("start").asText());
            map.put("endTime", cluster.path("end").asText());
            map.put("dateInfo", cluster.path("start").asText() + " 至 " + cluster.path("end").asText());
            map.put("introduce", cluster.path("introduce").asText(cluster.path("clusterName").asText()));
            map.put("monitor", cluster.path("monitor").asText(""));
            return call.server().ok(call.server().map(map));
        });
    }

    /** Data.map {url, answerFirst}: the project's questionnaire, if it has one. */
    private Object questionnaire(Call call) {
        return member(call, cluster -> {
            ObjectNode found = call.state().find("questionnaires", "circleId", cluster.path("circleId").asLong());
            ObjectNode map = call.server().json.createObjectNode();
            String username = call.requireUser().path("username").asText();
            map.put("url", found == null ? "" : call.baseUrl() + "questionnaire/" + cluster.path("circleId").asLong() + "?username=" + username);
            map.put("answerFirst", found != null && found.path("answerFirst").asBoolean()
                    && !ProjectEndpoints.contains(found.path("answeredBy"), username));
            return call.server().ok(call.server().map(map));
        });
    }

    /**
     * Data.map: the user's assessment in the project: per syllabus the done and total items and
     * the score (weight x done / total), and their sum.
     */
    private Object portfolio(Call call) {
        return member(call, cluster -> {
            ObjectNode user = call.requireUser();
            String username = user.path("username").asText();
            ArrayNode items = call.server().json.createArrayNode();
            double total = 0;
            int weightSum = 0;
            JsonNode syllabuses = cluster.path("syllabus");
            for (JsonNode syllabus : syllabuses) {
                int count = syllabus.path("items").size();
                int done = ProjectEndpoints.usedCount(call.state(), username, syllabus);
                int weight = syllabus.path("weight").asInt(100 / Math.max(1, syllabuses.size()));
                double score = count == 0 ? 0 : weight * (double) done / count;
                total += score;
                weightSum += weight;
                ObjectNode item = items.addObject();
                item.put("isRequired", syllabus.path("isRequired").asBoolean());
                item.put("syllabusType", syllabus.path("syllabusType").asText());
                item.put("syllabusName", syllabus.path("syllabusName").asText());
                item.put("weight", weight);
                item.put("completeCount", done);
                item.put("totalCount", count);
                item.put("assessmentScore", String.format("%.1f", score));
                item.set("resourceSimpleDTOList", call.server().list(resources(call, username, syllabus)));
            }
            ObjectNode map = call.server().json.createObjectNode();
            map.put("circleName", cluster.path("circleName").asText());
            map.put("cluterName", cluster.path("clusterName").asText());
            map.put("screenName", user.path("profile").path("screenName").asText());
            map.put("totalScore", String.format("%.1f", total));
            map.put("fullMarks", String.valueOf(weightSum));
            map.put("showPeriod", true);
            map.put("period", cluster.path("period").asText());
            map.put("trainTime", cluster.path("start").asText() + " 至 " + cluster.path("end").asText());
            map.put("currentTime", LocalDate.now().toString());
            map.put("qrcodePath", "");
            map.set("dtoList", call.server().list(items));
            return call.server().ok(call.server().map(map));
        });
    }

    /** The items of a syllabus as the portfolio lists them: title, done ("submit") or not ("unsubmit"). */
    private static ArrayNode resources(Call call, String username, JsonNode syllabus) {
        ArrayNode list = call.server().json.createArrayNode();
        for (JsonNode item : syllabus.path("items")) {
            ObjectNode course = call.state().find("courseCatalog", "courseId", item.asLong());
            ObjectNode one = call.server().json.createObjectNode().put("courseId", item.asLong());
            one.withArray("items").add(item.asLong());
            one.put("syllabusId", syllabus.path("syllabusId").asLong());
            boolean done = ProjectEndpoints.usedCount(call.state(), username, one) > 0;
            String title = course != null ? course.path("title").asText() : syllabus.path("syllabusName").asText() + " " + (list.size() + 1);
            list.addObject().put("resourceId", item.asLong()).put("type", syllabus.path("syllabusType").asText())
                    .put("title", title)
                    .put("status", done ? "submit" : "unsubmit").put("score", done ? 100 : 0).put("paperScore", "100");
            long seconds = 0;
            for (JsonNode content : course == null ? call.server().json.createArrayNode() : course.path("contents")) {
                seconds += content.path("length").asLong();
            }
            ((ObjectNode) list.get(list.size() - 1)).put("resourceLength", seconds / 60).put("completeLength", done ? seconds / 60 : 0);
        }
        return list;
    }

    /** Data.map: the certificate page's path and whether the user has uploaded a photo for it. */
    private Object certificate(Call call) {
        return member(call, cluster -> {
            JsonNode photos = call.requireUser().path("certificatePhotos");
            boolean hasPhoto = photos.has(cluster.path("circleId").asText());
            ObjectNode map = call.server().json.createObjectNode();
            map.put("hasPhoto", hasPhoto);
            map.put("isShowBtn", !hasPhoto);
            map.put("isSinglePhoto", true);
            map.put("toCertificatePath", "certificateForMobile/page?circleId=" + cluster.path("circleId").asLong());
            return call.server().ok(call.server().map(map));
        });
    }

    /** The certificate of study hours (the session's user, from the page's MASUSS cookie). */
    private Object certificatePage(Call call) {
        ObjectNode user = call.user();
        ObjectNode cluster = user == null ? null : ProjectEndpoints.memberCluster(call, user);
        if (cluster == null) {
            return Reply.json(404, call.server().fail(404, "没有证书"));
        }
        ObjectNode photo = call.state().find("uploads", "id", user.path("certificatePhotos").path(cluster.path("circleId").asText()).asLong(-1));
        return Reply.html("<html><body><h3>学时证明</h3><p>" + user.path("profile").path("screenName").asText() + "</p><p>"
                + cluster.path("clusterName").asText() + " " + cluster.path("circleName").asText() + "</p><p>学时："
                + cluster.path("period").asText() + "</p><p>" + (photo != null ? "<img src=\"" + UploadEndpoints.url(call, photo) + "\">" : "未上传照片")
                + "</p></body></html>");
    }

    /** Keeps the user's photo for the project's certificate. */
    private Object certificatePhoto(Call call) {
        return member(call, cluster -> {
            byte[] photo = call.file("files");
            if (photo == null || photo.length == 0) {
                return call.server().fail(1, "请选择图片");
            }
            call.requireUser().with("certificatePhotos").put(cluster.path("circleId").asText(),
                    UploadEndpoints.keep(call, photo, "jpg", "image/jpeg").path("id").asLong());
            return call.server().ok(null);
        });
    }

    /**
     * The project's questionnaire page; its last step leads to circleIndexRedirect.do, which the
     * app calls itself and which records the answer.
     */
    private Object questionnairePage(Call call) {
        ObjectNode found = call.state().find("questionnaires", "circleId", Long.parseLong(call.rest()));
        if (found == null) {
            return Reply.json(404, call.server().fail(404, "问卷不存在"));
        }
        return Reply.html("<html><body><h3>" + found.path("title").asText("学员问卷") + "</h3><a href=\"" + call.baseUrl()
                + "circleIndexRedirect.do?circleId=" + call.rest() + "&username=" + call.param("username", "") + "\">提交</a></body></html>");
    }

    private Object questionnaireAnswered(Call call) {
        ObjectNode found = call.state().find("questionnaires", "circleId", call.longParam("circleId", -1));
        ObjectNode user = call.state().user(call.param("username"));
        if (found == null || user == null) {
            return call.server().fail(1, "问卷不存在");
        }
        if (!ProjectEndpoints.contains(found.path("answeredBy"), user.path("username").asText())) {
            found.withArray("answeredBy").add(user.path("username").asText());
        }
        return call.server().ok(null);
    }

    /** data.list: the surveys of a class (the news list the app reads its survey link from). */
    private Object surveys(Call call) {
        ArrayNode list = call.server().json.createArrayNode();
        for (JsonNode survey : call.state().list("surveys")) {
            if (survey.path("classid").asText().equals(call.param("classid"))) {
                list.addObject().put("id", survey.path("id").asText()).put("classid", survey.path("classid").asText())
                        .put("title", survey.path("title").asText()).put("isurl", 1).put("smalltext", survey.path("id").asText())
                        .put("titleurl", call.baseUrl() + "survey/" + survey.path("id").asText() + "?from=app");
            }
        }
        ObjectNode data = call.server().json.createObjectNode();
        data.set("list", list);
        data.putObject("page").put("page_no", "1").put("page_size", String.valueOf(list.size()))
                .put("total_count", list.size()).put("total_page", 1);
        ObjectNode reply = call.server().json.createObjectNode();
        reply.put("success", "true");
        reply.set("data", data);
        return reply;
    }

    private static ObjectNode userById(Call call, long userId) {
        return call.state().find("users", "userId", userId);
    }

    /** success "true" while the user (userId) has not answered the survey. */
    private Object surveyAnswered(Call call) {
        JsonNode survey = findSurvey(call, call.rest());
        ObjectNode user = userById(call, call.longParam("userId", -1));
        ObjectNode reply = call.server().json.createObjectNode();
        if (survey == null || user == null) {
            return reply.put("success", "false").put("message", "问卷不存在");
        }
        boolean answered = ProjectEndpoints.contains(survey.path("answeredBy"), user.path("username").asText());
        return reply.put("success", answered ? "false" : "true").put("message", answered ? "您已经填写过该问卷" : "");
    }

    private static ObjectNode findSurvey(Call call, String id) {
        for (JsonNode survey : call.state().list("surveys")) {
            if (survey.path("id").asText().equals(id)) {
                return (ObjectNode) survey;
            }
        }
        return null;
    }

    /**
     * survey/{id}: the survey form; survey/answer (id, userId) records the answer and leads to
     * the address the app closes the survey on.
     */
    private Object surveyPage(Call call) {
        if (call.rest().equals("answer")) {
            ObjectNode survey = findSurvey(call, call.param("id", ""));
            ObjectNode user = userById(call, call.longParam("userId", -1));
            if (survey == null || user == null) {
                return Reply.json(404, call.server().fail(404, "问卷不存在"));
            }
            if (!ProjectEndpoints.contains(survey.path("answeredBy"), user.path("username").asText())) {
                survey.withArray("answeredBy").add(user.path("username").asText());
            }
            return Reply.bytes(302, "text/html", new byte[0]).header("Location", "http://submitted/");
        }
        ObjectNode survey = findSurvey(call, call.rest());
        if (survey == null) {
            return Reply.json(404, call.server().fail(404, "问卷不存在"));
        }
        return Reply.html("<html><body><h3>" + survey.path("title").asText() + "</h3><form action=\"answer\">"
                + "<input type=\"hidden\" name=\"id\" value=\"" + survey.path("id").asText() + "\">"
                + "<input type=\"hidden\" name=\"userId\" value=\"" + call.param("userId", "") + "\">"
                + "<input type=\"text\" name=\"opinion\"><input type=\"submit\" value=\"提交\"></form></body></html>");
    }

    /**
     * Data.map: the fields the project requires, with the user's values, while the user has not
     * completed them (requiredInfoHasAllFinished); an empty map once done.
     */
    private Object requiredInfo(Call call) {
        return member(call, cluster -> {
            ObjectNode user = call.requireUser();
            ObjectNode map = call.server().json.createObjectNode();
            if (!user.path("requiredInfoHasAllFinished").asBoolean()) {
                for (JsonNode field : requiredFields(call, cluster)) {
                    map.put(field.asText(), user.path("profile").path(field.asText()).asText(""));
                }
            }
            return call.server().ok(call.server().map(map));
        });
    }

    private static JsonNode requiredFields(Call call, JsonNode cluster) {
        ObjectNode found = call.state().find("requiredInfo", "circleId", cluster.path("circleId").asLong());
        return found == null ? call.server().json.createArrayNode() : found.path("fields");
    }

    /** Saves the required fields (all must be given) and marks the user's profile complete. */
    private Object completeRequiredInfo(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode cluster = ProjectEndpoints.memberCluster(call, user);
        if (cluster == null) {
            return call.server().fail(1, "您不在该项目中");
        }
        for (JsonNode field : requiredFields(call, cluster)) {
            if (call.param(field.asText(), "").trim().isEmpty()) {
                return call.server().fail(1, "请完善必填信息");
            }
        }
        for (JsonNode field : requiredFields(call, cluster)) {
            user.with("profile").put(field.asText(), call.param(field.asText()));
        }
        user.put("requiredInfoHasAllFinished", true);
        return call.server().ok(null);
    }

    /**
     * Data.map: the course the user studied last (the latest study log) if it belongs to the
     * project; isClosed once the user has closed its bar.
     */
    private Object lastStudy(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        ObjectNode cluster = call.state().find("clusters", "clusterId", call.longParam("clusterId", -1));
        ObjectNode map = call.server().json.createObjectNode();
        long contentId = call.state().root().path("lastStudyLog").path(username).path("courseContentId").asLong(-1);
        for (JsonNode course : call.state().list("courseCatalog")) {
            for (JsonNode content : course.path("contents")) {
                if (content.path("courseContentId").asLong() == contentId && cluster != null && inCluster(cluster, course)) {
                    map.put("courseId", course.path("courseId").asLong());
                    map.put("courseTitle", course.path("title").asText());
                    map.put("icourseTag", false);
                    map.put("isClosed", ProjectEndpoints.contains(user.path("closedLastStudy"),
                            cluster.path("clusterId").asText() + "_" + course.path("courseId").asText()));
                }
            }
        }
        return call.server().ok(call.server().map(map));
    }

    private static boolean inCluster(JsonNode cluster, JsonNode course) {
        for (JsonNode syllabus : cluster.path("syllabus")) {
            if (ProjectEndpoints.contains(syllabus.path("items"), course.path("courseId").asText())) {
                return true;
            }
        }
        return false;
    }

    /** The user closed the recent-study bar of this course in the project. */
    private Object closeLastStudy(Call call) {
        ObjectNode user = call.requireUser();
        user.withArray("closedLastStudy").add(call.longParam("clusterId", -1) + "_" + call.longParam("courseId", -1));
        return call.server().ok(null);
    }
}
