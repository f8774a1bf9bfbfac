package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Course area of the stand-in server: my courses of a syllabus, course selection (categories,
 * modules, pages of selectable courses, saving), one course with its contents, access checks and
 * study-time logs, comments with their replies (commentForMobile/*, keyed by type and ID, so other
 * areas can use them for their own comment types), the article library and the iCourse, VR and AI
 * pages.
 *
 * <p>State (stubs/server/seed-course.json): "courseCatalog" (courses with contents, category,
 * module remark, kind), "courseCategories" (id, name, parentId), "syllabusAdditions" (course
 * syllabi added to a circle at start), "courseSelections" ({username, syllabusId, courseId}),
 * "studyLogs" ({username, courseContentId, seconds}), "comments" (with "responses"),
 * "courseArticles". A course counts as done (an entry of "completions") once every content is
 * studied through.
 */
class CourseEndpoints implements Area {

    private static final String C2 = "courseForMobileV2.do?action=";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The same user logging another content within this time is studying two at once. */
    static final long CONFLICT_MILLIS = 30_000;

    @Override
    public void register(StubServer server) {
        for (JsonNode addition : server.state().list("syllabusAdditions")) {
            ObjectNode cluster = server.state().find("clusters", "circleId", addition.path("circleId").asLong());
            if (cluster != null) {
                cluster.withArray("syllabus").add(addition.path("syllabus"));
            }
        }
        server.on(C2 + "getSelCourseCategoryList", call -> categories(call, false));
        server.on(C2 + "getSelCourseCategory4jwuList", call -> categories(call, true));
        server.on(C2 + "getCourseModuleList", this::modules);
        // shared with the live area, which answers for a liveCourse syllabus (and null otherwise)
        server.on(C2 + "getMyCourseList", call -> orElse(LiveEndpoints.myCourseList(call), () -> myCourses(call)));
        server.on(C2 + "getCurCourseInfo", call -> orElse(LiveEndpoints.curCourseInfo(call), () -> myCourse(call)));
        server.on("courseForMobile.do?action=judgeDeletResourceSelectionResult", this::isCompleted);
        server.on(C2 + "deletResourceSelection", this::unselect);
        server.on(C2 + "getVrUrl", this::vrUrl);
        server.on(C2 + "getSelectedCourseLength", this::selectedLength);
        server.on(C2 + "getgResourceSelectionCourse", call -> selectable(call, false));
        server.on(C2 + "getResourceSelectionCourse4jwu", call -> selectable(call, true));
        server.on(C2 + "getSelectionCourseModuleList", this::moduleSelection);
        server.on(C2 + "saveResourceSelection", this::saveSelection);
        server.on(C2 + "getCourseInfo", this::courseInfo);
        server.on(C2 + "courseStatics", call -> orElse(LiveEndpoints.contentAccess(call), () -> access(call)));
        server.on(C2 + "onLinecourseStudyLogForMobile", this::studyLog);
        server.on(C2 + "getOneCourseContentInfo", this::oneContent);
        server.on(C2 + "getStuICourseInfoForMobile", this::icourse);
        server.on(C2 + "deleteCourseDiscussResponse", call -> deleteResponse(call, call.longParam("courseCommentResponseId", -1)));
        server.on("commentForMobile/getCommentList", this::comments);
        server.on("commentForMobile/getCommentTotalCount", this::commentCount);
        server.on("commentForMobile/postComment", this::postComment);
        server.on("commentForMobile/deleteComment", this::deleteComment);
        server.on("commentForMobile/postCommentResponse", this::postResponse);
        server.on("commentForMobile/deleteCommentResponse", call -> deleteResponse(call, call.longParam("commentResponseId", -1)));
        server.on("api/nlp/newslistbyes", this::articles);
        server.on("api/news/news", this::article);
        server.on("library/files/*", this::articleFile);
        server.on("course/pages/*", this::coursePage);
        // ai/robot/<tenantId>/<videoId>, ai/easyLearn?id=<videoId>: the content's course, headed as the
        // tab that shows it is named (AI易学 loads ai/robot, AI伴学 ai/easyLearn)
        server.on("ai/robot/*", call -> aiPage(call, "AI 易学", call.rest().substring(call.rest().lastIndexOf('/') + 1)));
        server.on("ai/easyLearn", call -> aiPage(call, "AI 伴学", call.param("id", "")));
    }

    private static Object orElse(Object answer, java.util.function.Supplier<Object> otherwise) {
        return answer != null ? answer : otherwise.get();
    }

    // ---- syllabi, courses and selections ----

    private static ObjectNode syllabus(Call call, long syllabusId) {
        for (JsonNode cluster : call.state().list("clusters")) {
            for (JsonNode syllabus : cluster.path("syllabus")) {
                if (syllabus.path("syllabusId").asLong() == syllabusId) {
                    return (ObjectNode) syllabus;
                }
            }
        }
        return null;
    }

    static ObjectNode course(Call call, long courseId) {
        return call.state().find("courseCatalog", "courseId", courseId);
    }

    static long resourceId(long syllabusId, long courseId) {
        return syllabusId * 10000 + courseId;
    }

    private static boolean isSelected(Call call, String username, long syllabusId, long courseId) {
        for (JsonNode selection : call.state().list("courseSelections")) {
            if (selection.path("username").asText().equals(username)
                    && selection.path("syllabusId").asLong() == syllabusId
                    && selection.path("courseId").asLong() == courseId) {
                return true;
            }
        }
        return false;
    }

    /** The user's courses of a syllabus: all of a required one, the selected ones of the other. */
    private static List<ObjectNode> myCourseList(Call call, String username, JsonNode syllabus) {
        List<ObjectNode> courses = new ArrayList<>();
        long syllabusId = syllabus.path("syllabusId").asLong();
        for (JsonNode item : syllabus.path("items")) {
            ObjectNode course = course(call, item.asLong());
            if (course != null && (syllabus.path("isRequired").asBoolean() || isSelected(call, username, syllabusId, item.asLong()))) {
                courses.add(course);
            }
        }
        return courses;
    }

    private static int seconds(JsonNode node) {
        return node.path("length").asInt();
    }

    private static int studied(Call call, String username, long contentId) {
        for (JsonNode log : call.state().list("studyLogs")) {
            if (log.path("username").asText().equals(username) && log.path("courseContentId").asLong() == contentId) {
                return log.path("seconds").asInt();
            }
        }
        return 0;
    }

    /** Percent of the content's length studied, 0 to 100. */
    private static int contentProgress(Call call, String username, JsonNode content) {
        int length = Math.max(1, seconds(content));
        return Math.min(100, studied(call, username, content.path("courseContentId").asLong()) * 100 / length);
    }

    private static int courseLength(JsonNode course) {
        int total = 0;
        for (JsonNode content : course.path("contents")) {
            total += seconds(content);
        }
        return total;
    }

    private static int studiedLength(Call call, String username, JsonNode course) {
        int total = 0;
        for (JsonNode content : course.path("contents")) {
            total += Math.min(seconds(content), studied(call, username, content.path("courseContentId").asLong()));
        }
        return total;
    }

    private static int courseProgress(Call call, String username, JsonNode course) {
        return studiedLength(call, username, course) * 100 / Math.max(1, courseLength(course));
    }

    private static boolean matchesCategory(Call call, JsonNode course) {
        long categoryId = call.longParam("categoryId", 0);
        String remark = call.param("categoryRemark", "");
        if (categoryId > 0 && course.path("categoryId").asLong() != categoryId) {
            return false;
        }
        return remark.isEmpty() || "all".equals(remark) || remark.equals(course.path("remark").asText());
    }

    /** Data.map.categoryList.list: the categories of the syllabus's courses (all levels for 4jwu). */
    private Object categories(Call call, boolean withParents) {
        ObjectNode user = call.requireUser();
        ObjectNode syllabus = syllabus(call, call.longParam("syllabusId", -1));
        ArrayNode list = call.server().json.createArrayNode();
        if (syllabus != null) {
            // selected=true: only the categories of the courses the user has
            List<Long> ids = new ArrayList<>();
            for (JsonNode item : syllabus.path("items")) {
                ObjectNode course = course(call, item.asLong());
                boolean mine = syllabus.path("isRequired").asBoolean()
                        || isSelected(call, user.path("username").asText(), syllabus.path("syllabusId").asLong(), item.asLong());
                if (course != null && (!call.boolParam("selected") || mine)) {
                    for (long id = course.path("categoryId").asLong(); id > 0 && !ids.contains(id); ) {
                        ids.add(id);
                        ObjectNode category = call.state().find("courseCategories", "categoryId", id);
                        id = withParents && category != null ? category.path("parentId").asLong() : 0;
                    }
                }
            }
            for (JsonNode category : call.state().list("courseCategories")) {
                if (ids.contains(category.path("categoryId").asLong())) {
                    ObjectNode row = list.addObject();
                    row.put("categoryId", category.path("categoryId").asLong());
                    row.put("categoryName", category.path("categoryName").asText());
                    row.put("id", category.path("categoryId").asLong());
                    row.put("name", category.path("categoryName").asText());
                    row.put("parentId", category.path("parentId").asLong());
                }
            }
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("categoryList", call.server().list(list));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map.categoryRemarkList.list: the module names (remarks) of the syllabus's courses. */
    private Object modules(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode syllabus = syllabus(call, call.longParam("syllabusId", -1));
        ArrayNode list = call.server().json.createArrayNode();
        List<String> seen = new ArrayList<>();
        if (syllabus != null) {
            List<ObjectNode> courses = call.boolParam("selected")
                    ? myCourseList(call, user.path("username").asText(), syllabus) : all(call, syllabus);
            for (ObjectNode course : courses) {
                String remark = course.path("remark").asText();
                if (!remark.isEmpty() && !seen.contains(remark)) {
                    seen.add(remark);
                    list.add(remark);
                }
            }
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("categoryRemarkList", call.server().list(list));
        return call.server().ok(call.server().map(map));
    }

    private static List<ObjectNode> all(Call call, JsonNode syllabus) {
        List<ObjectNode> courses = new ArrayList<>();
        for (JsonNode item : syllabus.path("items")) {
            ObjectNode course = course(call, item.asLong());
            if (course != null) {
                courses.add(course);
            }
        }
        return courses;
    }

    /** One row of my courses (StudyCenterForMobile). */
    private static ObjectNode row(Call call, String username, JsonNode syllabus, JsonNode course) {
        long syllabusId = syllabus.path("syllabusId").asLong();
        String kind = course.path("courseContentType").asText("video");
        ObjectNode row = call.server().json.createObjectNode();
        row.put("courseId", course.path("courseId").asLong());
        row.put("courseTitle", course.path("title").asText());
        row.put("teacherName", course.path("teacherName").asText());
        row.put("coursePhoto", course.path("coursePhoto").asText());
        row.put("courseTags", course.path("courseTags").asText());
        row.put("Remark", course.path("remark").asText());
        row.put("courseContentType", kind);
        row.put("icourseTag", "icourse".equals(kind));
        row.put("courseContentCount", course.path("contents").size());
        // lengths of my courses' rows are in minutes (the selection pages' are in seconds)
        row.put("contentLength", String.valueOf(courseLength(course) / 60));
        row.put("courseLength", String.valueOf(courseLength(course) / 60));
        row.put("studyLength", String.valueOf(studiedLength(call, username, course)));
        row.put("studyProgress", String.valueOf(courseProgress(call, username, course)));
        row.put("syllabusResourceId", resourceId(syllabusId, course.path("courseId").asLong()));
        row.put("isRequired", syllabus.path("isRequired").asBoolean());
        row.put("canRemove", !syllabus.path("isRequired").asBoolean());
        row.put("canView", true);
        return row;
    }

    /** The study totals of a syllabus for the user (Data.map of getMyCourseList / getCurCourseInfo). */
    private static ObjectNode totals(Call call, String username, JsonNode syllabus) {
        int done = 0;
        for (ObjectNode course : myCourseList(call, username, syllabus)) {
            if (courseProgress(call, username, course) >= 100) {
                done++;
            }
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("isRequired", syllabus.path("isRequired").asBoolean());
        map.put("assessmentRequire", syllabus.path("assessmentRequire").asInt(syllabus.path("items").size()));
        map.put("assessmentComplete", done);
        return map;
    }

    /** Data.map: one page of the user's courses of a syllabus, done (isCompleted=true) or not. */
    private Object myCourses(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        ObjectNode syllabus = syllabus(call, call.longParam("syllabusId", -1));
        if (syllabus == null) {
            return call.server().fail(1, "学习要求不存在");
        }
        boolean completed = call.boolParam("isCompleted");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode course : myCourseList(call, username, syllabus)) {
            if ((courseProgress(call, username, course) >= 100) == completed && matchesCategory(call, course)) {
                rows.add(row(call, username, syllabus, course));
            }
        }
        ObjectNode map = totals(call, username, syllabus);
        map.put("totalCount", rows.size());
        map.set("dtoList", call.server().list(page(call, rows)));
        return call.server().ok(call.server().map(map));
    }

    private static ArrayNode page(Call call, List<ObjectNode> rows) {
        int start = call.intParam("start", 0);
        int limit = call.intParam("limit", 20);
        ArrayNode list = call.server().json.createArrayNode();
        for (int i = start; i < rows.size() && i < start + limit; i++) {
            list.add(rows.get(i));
        }
        return list;
    }

    /** Data.map.dto: one of the user's courses with the syllabus totals. */
    private Object myCourse(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        ObjectNode syllabus = syllabus(call, call.longParam("syllabusId", -1));
        ObjectNode course = course(call, call.longParam("courseId", -1));
        if (syllabus == null || course == null) {
            return call.server().fail(1, "课程不存在");
        }
        ObjectNode map = totals(call, username, syllabus);
        map.put("totalCount", myCourseList(call, username, syllabus).size());
        map.set("dto", row(call, username, syllabus, course));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map.isReach: whether the user has studied the course through. */
    private Object isCompleted(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode course = course(call, call.longParam("courseId", -1));
        if (course == null) {
            return call.server().fail(1, "课程不存在");
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("isReach", courseProgress(call, user.path("username").asText(), course) >= 100);
        return call.server().ok(call.server().map(map));
    }

    /** Removes a selected course (by its syllabus resource id) from the user's courses. */
    private Object unselect(Call call) {
        ObjectNode user = call.requireUser();
        long syllabusId = call.longParam("syllabusId", -1);
        long resourceId = call.longParam("delsyllabusResourceId", -1);
        ObjectNode syllabus = syllabus(call, syllabusId);
        if (syllabus == null || syllabus.path("isRequired").asBoolean()) {
            return call.server().fail(1, "必修课程不能删除");
        }
        ArrayNode selections = call.state().list("courseSelections");
        for (int i = 0; i < selections.size(); i++) {
            JsonNode selection = selections.get(i);
            if (selection.path("username").asText().equals(user.path("username").asText())
                    && resourceId(syllabusId, selection.path("courseId").asLong()) == resourceId) {
                selections.remove(i);
                return call.server().ok(null);
            }
        }
        return call.server().fail(1, "课程未选");
    }

    private Object vrUrl(Call call) {
        call.requireUser();
        ObjectNode course = course(call, call.longParam("courseId", -1));
        if (course == null || !course.has("vrUrl")) {
            return call.server().fail(1, "VR课程获取失败");
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("vrUrl", call.baseUrl() + course.path("vrUrl").asText());
        return call.server().ok(call.server().map(map));
    }

    /** Data.map: the selected courses' total length (seconds) and ids, and the minimum asked for. */
    private Object selectedLength(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode syllabus = syllabus(call, call.longParam("syllabusId", -1));
        if (syllabus == null) {
            return call.server().fail(1, "学习要求不存在");
        }
        int total = 0;
        ArrayNode ids = call.server().json.createArrayNode();
        for (ObjectNode course : myCourseList(call, user.path("username").asText(), syllabus)) {
            total += courseLength(course);
            ids.add(course.path("courseId").asLong());
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("totalLength", String.valueOf(total));
        map.put("minTotalLength", syllabus.path("minTotalLength").asInt());
        map.set("selectedCourseIdList", call.server().list(ids));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map: one page of the syllabus's courses to choose from, with what is selected. */
    private Object selectable(Call call, boolean byCategoryTree) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        long syllabusId = call.longParam("syllabusId", -1);
        ObjectNode syllabus = syllabus(call, syllabusId);
        if (syllabus == null) {
            return call.server().fail(1, "学习要求不存在");
        }
        List<ObjectNode> rows = new ArrayList<>();
        ArrayNode selectedIds = call.server().json.createArrayNode();
        ArrayNode selectedResources = call.server().json.createArrayNode();
        for (ObjectNode course : all(call, syllabus)) {
            long courseId = course.path("courseId").asLong();
            boolean selected = isSelected(call, username, syllabusId, courseId);
            if (selected) {
                selectedIds.add(courseId);
                selectedResources.add(resourceId(syllabusId, courseId));
            }
            if (byCategoryTree ? inCategory(call, course, call.longParam("categoryId", 0)) : matchesCategory(call, course)) {
                ObjectNode row = call.server().json.createObjectNode();
                row.put("courseId", courseId);
                row.put("title", course.path("title").asText());
                row.put("teacherName", course.path("teacherName").asText());
                row.put("coursePhoto", course.path("coursePhoto").asText());
                row.put("contentLength", String.valueOf(courseLength(course)));
                row.put("syllabusResourceId", resourceId(syllabusId, courseId));
                row.put("isRequired", false);
                row.put("selected", selected);
                row.put("canRemoved", !selected);
                rows.add(row);
            }
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("totalCount", rows.size());
        map.put("assessmentRequire", syllabus.path("assessmentRequire").asInt(syllabus.path("items").size()));
        map.set("dtoList", call.server().list(page(call, rows)));
        map.set("selectedCourseIdList", call.server().list(selectedIds));
        map.set("selectedSyllabusResourceIdList", call.server().list(selectedResources));
        return call.server().ok(call.server().map(map));
    }

    /** Whether the course's category is the given one or below it (0: any). */
    private static boolean inCategory(Call call, JsonNode course, long categoryId) {
        for (long id = course.path("categoryId").asLong(); id > 0; ) {
            if (id == categoryId || categoryId == 0) {
                return true;
            }
            ObjectNode category = call.state().find("courseCategories", "categoryId", id);
            id = category == null ? 0 : category.path("parentId").asLong();
        }
        return categoryId == 0;
    }

    /** Data.map: the syllabus's modules (remarks) with their courses, for choosing whole modules. */
    private Object moduleSelection(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        long syllabusId = call.longParam("syllabusId", -1);
        ObjectNode syllabus = syllabus(call, syllabusId);
        if (syllabus == null) {
            return call.server().fail(1, "学习要求不存在");
        }
        ArrayNode modules = call.server().json.createArrayNode();
        ArrayNode selectedIds = call.server().json.createArrayNode();
        int selectedLength = 0;
        for (ObjectNode course : all(call, syllabus)) {
            String remark = course.path("remark").asText();
            ObjectNode module = null;
            for (JsonNode existing : modules) {
                if (existing.path("remarkName").asText().equals(remark)) {
                    module = (ObjectNode) existing;
                }
            }
            if (module == null) {
                module = modules.addObject();
                module.put("remarkName", remark);
                module.put("totalCourseLg", 0L);
                module.put("courseCount", 0);
                module.put("isSelected", true);
                module.put("canRemoved", true);
                module.putObject("courseSimpleForMobileDTOs").putArray("list");
            }
            long courseId = course.path("courseId").asLong();
            boolean selected = isSelected(call, username, syllabusId, courseId);
            if (selected) {
                selectedIds.add(courseId);
                selectedLength += courseLength(course);
            }
            module.put("isSelected", module.path("isSelected").asBoolean() && selected);
            module.put("canRemoved", module.path("canRemoved").asBoolean() && !selected);
            // minutes, as the course list sends them
            module.put("totalCourseLg", module.path("totalCourseLg").asLong() + courseLength(course) / 60);
            module.put("courseCount", module.path("courseCount").asInt() + 1);
            ObjectNode item = ((ArrayNode) module.path("courseSimpleForMobileDTOs").path("list")).addObject();
            item.put("courseId", courseId);
            item.put("courseLength", courseLength(course) / 60);
            item.put("coursePhotoUrl", course.path("coursePhoto").asText());
            item.put("courseTeacher", course.path("teacherName").asText());
            item.put("courseTitle", course.path("title").asText());
            item.put("syllabusResourceId", resourceId(syllabusId, courseId));
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("minTotalLength", syllabus.path("minTotalLength").asInt());
        map.put("totalCourseLength", String.valueOf(selectedLength));
        map.set("courseIdList", selectedIds);
        map.set("remarkList", call.server().list(modules));
        return call.server().ok(call.server().map(map));
    }

    /** Adds the chosen courses (syllabusResourceIds, comma separated) to the user's courses. */
    private Object saveSelection(Call call) {
        ObjectNode user = call.requireUser();
        long syllabusId = call.longParam("syllabusId", -1);
        ObjectNode syllabus = syllabus(call, syllabusId);
        // the app sends "null" when nothing is chosen
        String ids = call.param("syllabusResourceIds", "");
        if (syllabus == null || ids.isEmpty() || ids.equals("null")) {
            return call.server().fail(1, "未选择课程");
        }
        List<Long> chosen = new ArrayList<>();
        for (String id : ids.split(",")) {
            boolean found = false;
            for (JsonNode item : syllabus.path("items")) {
                if (resourceId(syllabusId, item.asLong()) == Long.parseLong(id.trim())) {
                    chosen.add(item.asLong());
                    found = true;
                }
            }
            if (!found) {
                return call.server().fail(1, "课程不在该学习要求中");
            }
        }
        String username = user.path("username").asText();
        for (long courseId : chosen) {
            if (!isSelected(call, username, syllabusId, courseId)) {
                ObjectNode selection = call.state().list("courseSelections").addObject();
                selection.put("username", username);
                selection.put("syllabusId", syllabusId);
                selection.put("courseId", courseId);
            }
        }
        return call.server().ok(null);
    }

    // ---- one course: contents, access, study time ----

    private static ObjectNode contentView(Call call, String username, JsonNode course, JsonNode content) {
        ObjectNode view = call.server().json.createObjectNode();
        long contentId = content.path("courseContentId").asLong();
        view.put("courseContentId", contentId);
        view.put("videoId", contentId);
        view.put("courseId", course.path("courseId").asLong());
        view.put("contentTitle", content.path("contentTitle").asText());
        view.put("contentType", "video");
        view.put("length", String.valueOf(seconds(content)));
        view.put("studyLength", String.valueOf(Math.min(seconds(content), studied(call, username, contentId))));
        view.put("studyProgress", String.valueOf(contentProgress(call, username, content)));
        view.put("videoType", content.path("videoType").asInt(2));
        view.put("aiOpenState", course.path("aiOpenState").asInt());
        view.put("isDownload", true);
        view.put("convertStatus", content.path("convertStatus").asText("done"));
        JsonNode last = call.state().root().path("lastStudyLog").path(username);
        view.put("isLastStudy", last.path("courseContentId").asLong() == contentId);
        String url = content.path("videoUrl").asText();
        view.put("videoUrl", url);
        ArrayNode videos = view.putObject("videoList").putArray("list");
        ObjectNode video = videos.addObject();
        video.put("quality", "标清");
        video.put("videoSize", content.path("videoSize").asInt(1024));
        video.put("videoUrl", url.startsWith("http") ? url : call.baseUrl() + url);
        return view;
    }

    /** Data.map: the course (courseInfo) and its contents (contentList.list) with the user's progress. */
    private Object courseInfo(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        ObjectNode course = course(call, call.longParam("courseId", -1));
        if (course == null) {
            return call.server().fail(1, "课程不存在");
        }
        ObjectNode info = call.server().json.createObjectNode();
        info.put("courseId", course.path("courseId").asLong());
        info.put("classname", course.path("title").asText());
        info.put("teacherName", course.path("teacherName").asText());
        info.put("introduce", course.path("introduce").asText());
        info.put("length", String.valueOf(courseLength(course)));
        info.put("studyLength", String.valueOf(studiedLength(call, username, course)));
        info.put("studyProgress", String.valueOf(courseProgress(call, username, course)));
        ArrayNode contents = call.server().json.createArrayNode();
        for (JsonNode content : course.path("contents")) {
            contents.add(contentView(call, username, course, content));
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("courseInfo", info);
        map.set("contentList", call.server().list(contents));
        return call.server().ok(call.server().map(map));
    }

    private static JsonNode[] content(Call call, long contentId) {
        for (JsonNode course : call.state().list("courseCatalog")) {
            for (JsonNode content : course.path("contents")) {
                if (content.path("courseContentId").asLong() == contentId) {
                    return new JsonNode[]{course, content};
                }
            }
        }
        return null;
    }

    /** May the user play this content now: the course's circle must still be running. */
    private Object access(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode cluster = call.state().find("clusters", "circleId", call.longParam("circleId", -1));
        if (content(call, call.longParam("courseContentId", -1)) == null) {
            return call.server().fail(1, "课程内容不存在");
        }
        if (cluster != null && java.time.LocalDate.now().isAfter(java.time.LocalDate.parse(cluster.path("end").asText()))) {
            return call.server().fail(1, "培训已结束");
        }
        if (cluster != null && !ProjectEndpoints.isMember(cluster, user.path("username").asText())) {
            return call.server().fail(1, "您不在该项目中");
        }
        return call.server().ok(null);
    }

    /**
     * One minute of study of a content (studyMins is the app's failure count, not minutes). Code
     * 104 when the user logged another content less than {@link #CONFLICT_MILLIS} ago (two places
     * at once); the minute is not counted then.
     */
    private Object studyLog(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        long contentId = call.longParam("courseContentId", -1);
        JsonNode[] found = content(call, contentId);
        if (found == null) {
            return call.server().fail(1, "课程内容不存在");
        }
        long now = System.currentTimeMillis();
        ObjectNode last = (ObjectNode) call.state().root().with("lastStudyLog").get(username);
        if (last != null && last.path("courseContentId").asLong() != contentId
                && now - last.path("time").asLong() < CONFLICT_MILLIS) {
            return call.server().fail(104, "您正在学习其他课程");
        }
        ObjectNode mark = call.state().root().with("lastStudyLog").putObject(username);
        mark.put("courseContentId", contentId);
        mark.put("time", now);
        ObjectNode log = null;
        for (JsonNode existing : call.state().list("studyLogs")) {
            if (existing.path("username").asText().equals(username) && existing.path("courseContentId").asLong() == contentId) {
                log = (ObjectNode) existing;
            }
        }
        if (log == null) {
            log = call.state().list("studyLogs").addObject();
            log.put("username", username);
            log.put("courseContentId", contentId);
        }
        int add = call.boolParam("isFinish") ? seconds(found[1]) : 60;
        log.put("seconds", Math.min(seconds(found[1]), log.path("seconds").asInt() + add));
        markCompleted(call, username, found[0]);
        ObjectNode map = call.server().json.createObjectNode();
        map.put("progress", contentProgress(call, username, found[1]));
        map.put("studyTime", LocalDateTime.now().format(TIME));
        return call.server().ok(call.server().map(map));
    }

    /** A course studied through counts as done in every syllabus that lists it. */
    private static void markCompleted(Call call, String username, JsonNode course) {
        if (courseProgress(call, username, course) < 100) {
            return;
        }
        long courseId = course.path("courseId").asLong();
        for (JsonNode cluster : call.state().list("clusters")) {
            for (JsonNode syllabus : cluster.path("syllabus")) {
                if (!ProjectEndpoints.contains(syllabus.path("items"), String.valueOf(courseId))) {
                    continue;
                }
                boolean present = false;
                for (JsonNode done : call.state().list("completions")) {
                    present |= done.path("username").asText().equals(username)
                            && done.path("syllabusId").asLong() == syllabus.path("syllabusId").asLong()
                            && done.path("itemId").asLong() == courseId;
                }
                if (!present) {
                    ObjectNode done = call.state().list("completions").addObject();
                    done.put("username", username);
                    done.put("syllabusId", syllabus.path("syllabusId").asLong());
                    done.put("itemId", courseId);
                }
            }
        }
    }

    /** Data.map.courseContentInfo: one content with the user's progress. */
    private Object oneContent(Call call) {
        ObjectNode user = call.requireUser();
        JsonNode[] found = content(call, call.longParam("courseContentId", -1));
        if (found == null) {
            return call.server().fail(1, "课程内容不存在");
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("courseContentInfo", contentView(call, user.path("username").asText(), found[0], found[1]));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map: the iCourse page of a course and its first content. */
    private Object icourse(Call call) {
        call.requireUser();
        ObjectNode course = course(call, call.longParam("courseId", -1));
        if (course == null || !"icourse".equals(course.path("courseContentType").asText())) {
            return call.server().fail(1, "课程不存在");
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("icourseUrl", call.baseUrl() + "course/pages/icourse-" + course.path("courseId").asLong());
        map.put("courseContentId", course.path("contents").path(0).path("courseContentId").asLong());
        return call.server().ok(call.server().map(map));
    }

    // ---- comments (type + ID: "course" for courses; other areas use their own types) ----

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static ObjectNode commentView(Call call, String username, JsonNode comment) {
        ObjectNode view = call.server().json.createObjectNode();
        view.put("ID", comment.path("id").asLong());
        view.put("content", comment.path("content").asText());
        view.put("postDate", comment.path("postDate").asText());
        view.put("postTime", comment.path("postDate").asText());
        author(call, view, comment.path("username").asText());
        view.put("canDelete", comment.path("username").asText().equals(username));
        ArrayNode responses = call.server().json.createArrayNode();
        for (JsonNode response : comment.path("responses")) {
            ObjectNode reply = responses.addObject();
            reply.put("ID", response.path("id").asLong());
            reply.put("content", response.path("content").asText());
            reply.put("postDate", response.path("postDate").asText());
            author(call, reply, response.path("username").asText());
            reply.put("canDelete", response.path("username").asText().equals(username));
            reply.put("commentAccountId", response.path("commentAccountId").asLong());
            ObjectNode to = call.state().find("users", "userId", response.path("commentAccountId").asLong());
            reply.put("commentScreenName", to == null ? "" : to.path("profile").path("screenName").asText());
        }
        view.set("commentResponseDTOs", call.server().list(responses));
        return view;
    }

    private static void author(Call call, ObjectNode view, String username) {
        ObjectNode author = call.state().user(username);
        view.put("userName", username);
        view.put("screenName", author == null ? username : author.path("profile").path("screenName").asText(username));
        view.put("photoUrl", author == null ? "" : author.path("profile").path("accountPhotoUrl").asText());
        view.put("respondentId", author == null ? 0 : author.path("userId").asLong());
    }

    private static List<JsonNode> commentsOf(Call call, String type, long id) {
        List<JsonNode> found = new ArrayList<>();
        ArrayNode comments = call.state().list("comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonNode comment = comments.get(i);
            if (comment.path("type").asText().equals(type) && comment.path("targetId").asLong() == id) {
                found.add(comment);
            }
        }
        return found;
    }

    /** Data.map: a page of the comments on (type, ID), newest first, with their replies. */
    private Object comments(Call call) {
        ObjectNode user = call.requireUser();
        List<JsonNode> found = commentsOf(call, call.param("type", ""), call.longParam("ID", -1));
        List<ObjectNode> views = new ArrayList<>();
        for (JsonNode comment : found) {
            views.add(commentView(call, user.path("username").asText(), comment));
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("totalCount", found.size());
        map.set("commentList", call.server().list(page(call, views)));
        return call.server().ok(call.server().map(map));
    }

    private Object commentCount(Call call) {
        call.requireUser();
        ObjectNode map = call.server().json.createObjectNode();
        map.put("totalCount", commentsOf(call, call.param("type", ""), call.longParam("ID", -1)).size());
        return call.server().ok(call.server().map(map));
    }

    private Object postComment(Call call) {
        ObjectNode user = call.requireUser();
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            return call.server().fail(1, "评论内容不能为空");
        }
        if (content.length() > 200) {
            return call.server().fail(1, "评论内容不能超过200个字");
        }
        ObjectNode comment = call.state().list("comments").addObject();
        comment.put("id", call.state().newId());
        comment.put("type", call.param("type", ""));
        comment.put("targetId", call.longParam("ID", -1));
        comment.put("username", user.path("username").asText());
        comment.put("content", content);
        comment.put("postDate", now());
        comment.putArray("responses");
        return call.server().ok(null);
    }

    private static ObjectNode[] findResponse(Call call, long responseId) {
        for (JsonNode comment : call.state().list("comments")) {
            for (JsonNode response : comment.path("responses")) {
                if (response.path("id").asLong() == responseId) {
                    return new ObjectNode[]{(ObjectNode) comment, (ObjectNode) response};
                }
            }
        }
        return null;
    }

    /** Only the author deletes a comment; its replies go with it. */
    private Object deleteComment(Call call) {
        ObjectNode user = call.requireUser();
        ArrayNode comments = call.state().list("comments");
        for (int i = 0; i < comments.size(); i++) {
            JsonNode comment = comments.get(i);
            if (comment.path("id").asLong() == call.longParam("commentId", -1)) {
                if (!comment.path("username").asText().equals(user.path("username").asText())) {
                    return call.server().fail(1, "只能删除自己的评论");
                }
                comments.remove(i);
                return call.server().ok(null);
            }
        }
        return call.server().fail(1, "评论不存在");
    }

    /** Data.map.commentResponseDto: the new reply to a comment (to commentAccountId when given). */
    private Object postResponse(Call call) {
        ObjectNode user = call.requireUser();
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            return call.server().fail(1, "回复内容不能为空");
        }
        ObjectNode comment = call.state().find("comments", "id", call.longParam("commentId", -1));
        if (comment == null) {
            return call.server().fail(1, "评论不存在");
        }
        ObjectNode response = comment.withArray("responses").addObject();
        response.put("id", call.state().newId());
        response.put("username", user.path("username").asText());
        response.put("content", content);
        response.put("postDate", now());
        response.put("commentAccountId", call.longParam("commentAccountId", 0));
        ObjectNode view = commentView(call, user.path("username").asText(), comment);
        JsonNode replies = view.path("commentResponseDTOs").path("list");
        ObjectNode map = call.server().json.createObjectNode();
        map.set("commentResponseDto", replies.get(replies.size() - 1));
        return call.server().ok(call.server().map(map));
    }

    private Object deleteResponse(Call call, long responseId) {
        ObjectNode user = call.requireUser();
        ObjectNode[] found = findResponse(call, responseId);
        if (found == null) {
            return call.server().fail(1, "回复不存在");
        }
        if (!found[1].path("username").asText().equals(user.path("username").asText())) {
            return call.server().fail(1, "只能删除自己的回复");
        }
        ArrayNode responses = found[0].withArray("responses");
        for (int i = 0; i < responses.size(); i++) {
            if (responses.get(i) == found[1]) {
                responses.remove(i);
            }
        }
        return call.server().ok(null);
    }

    // ---- the article library (its own plain JSON, not the envelope) ----

    /** A page of the library's articles matching the course's title or tags. */
    private Object articles(Call call) {
        String keywords = call.param("keywords", "") + " " + call.param("kw", "");
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode article : call.state().list("courseArticles")) {
            boolean match = false;
            for (String word : article.path("keywords").asText().split(",")) {
                match |= !word.isEmpty() && keywords.contains(word);
            }
            if (match) {
                ObjectNode item = call.server().json.createObjectNode();
                for (String field : new String[]{"id", "title", "writer", "classname", "newstime", "befrom"}) {
                    item.set(field, article.path(field));
                }
                found.add(item);
            }
        }
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagenum", 10));
        ArrayNode list = call.server().json.createArrayNode();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            list.add(found.get(i));
        }
        ObjectNode answer = call.server().json.createObjectNode();
        answer.put("success", true);
        answer.put("total", found.size());
        answer.put("totalpage", (found.size() + size - 1) / size);
        answer.put("page_no", page);
        answer.set("list", list);
        return answer;
    }

    /** The file of an article (its "file"): a one-page PDF holding the article's title (its Info), id and date. */
    private Object articleFile(Call call) {
        ObjectNode article = null;
        for (JsonNode one : call.state().list("courseArticles")) {
            if (!one.path("file").asText().isEmpty() && one.path("file").asText().equals(call.rest())) {
                article = (ObjectNode) one;
            }
        }
        if (article == null) {
            return Reply.json(404, call.server().fail(404, "文件不存在"));
        }
        StringBuilder title = new StringBuilder("FEFF");
        for (char c : article.path("title").asText().toCharArray()) {
            title.append(String.format("%04X", (int) c));
        }
        String text = "BT /F1 10 Tf 20 170 Td (Article " + article.path("id").asLong() + ", "
                + article.path("newstime").asText().replaceAll("[^0-9-]", "") + ") Tj ET";
        String[] objects = {
                "<</Type/Catalog/Pages 2 0 R>>",
                "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]/Resources<</Font<</F1 5 0 R>>>>/Contents 4 0 R>>",
                "<</Length " + text.length() + ">>stream\n" + text + "\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
                "<</Title<" + title + ">>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer<</Size ").append(objects.length + 1).append("/Root 1 0 R/Info 6 0 R>>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return Reply.bytes(200, "application/pdf", pdf.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII));
    }

    /** A course's own page (vr-&lt;courseId&gt;, icourse-&lt;courseId&gt;): the course's title, teacher and introduction. */
    private Object coursePage(Call call) {
        ObjectNode course = course(call, Long.parseLong("0" + call.rest().replaceAll("\\D", "")));
        if (course == null) {
            return Reply.json(404, call.server().fail(404, "课程不存在"));
        }
        return Reply.html("<html><body><h1>" + course.path("title").asText() + "</h1><p>" + course.path("teacherName").asText()
                + "</p><p>" + course.path("introduce").asText() + "</p></body></html>");
    }

    /** An AI page for a content (its videoId): the content's title and its course's. */
    private Object aiPage(Call call, String heading, String videoId) {
        JsonNode[] found = videoId.matches("\\d+") ? content(call, Long.parseLong(videoId)) : null;
        if (found == null) {
            return Reply.json(404, call.server().fail(404, "课程内容不存在"));
        }
        return Reply.html("<html><body><h1>" + heading + "</h1><h2>" + found[0].path("title").asText() + "</h2><p>"
                + found[1].path("contentTitle").asText() + "</p></body></html>");
    }

    /** One article: its HTML text, or a PDF file served here. */
    private Object article(Call call) {
        ObjectNode article = call.state().find("courseArticles", "id", call.longParam("id", -1));
        if (article == null) {
            return Reply.json(404, call.server().fail(404, "not found"));
        }
        ObjectNode answer = call.server().json.createObjectNode();
        for (String field : new String[]{"title", "writer", "newstime", "newstext"}) {
            answer.set(field, article.path(field));
        }
        answer.put("files", article.path("file").asText().isEmpty() ? "" : call.baseUrl() + "library/files/" + article.path("file").asText());
        return answer;
    }
}
