package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Live lessons area of the stand-in server: the live courses of a project's "liveCourse"
 * syllabus and the public (wide) live list, one course with its recorded contents, entering a
 * live room or a recorded lesson, the minute study log and the enter / leave times.
 *
 * <p>State: "liveCourses" (seed-live.json: times as minutes from the server's start, contents[]),
 * and what the calls add: "liveEntries" (who entered which room), "liveLeaveTimes" (enter "1" /
 * leave "0" stamps), "liveStudyLogs" (minutes per user, course, circle and recorded content) and
 * "completions" (a course studied through, counted by the project's syllabus statistics).
 *
 * <p>getMyCourseList, getCurCourseInfo and courseStatics are the course area's routes, shared:
 * {@link #myCourseList} and {@link #curCourseInfo} answer for a liveCourse syllabus, and
 * {@link #contentAccess} for a recorded content of a live course; each returns null otherwise.
 */
class LiveEndpoints implements Area {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static LocalDateTime anchor;
    /** A live course starting within this many minutes is about to start. */
    static final long SOON_MINUTES = 30;

    @Override
    public void register(StubServer server) {
        anchor = LocalDateTime.now();
        server.on("courseForMobileV2.do?action=getLiveCourseByParams", this::publicList);
        server.on("courseForMobileV2.do?action=getStuLiveCourseInfoForMobile", this::courseInfo);
        server.on("courseForMobileV2.do?action=enterLiveCourseForMobile", this::enterLive);
        server.on("courseForMobileV2.do?action=enterRecordCourseForMobile", this::enterRecord);
        server.on("courseForMobileV2.do?action=pushLiveCourseLeaveTime", this::leaveTime);
        server.on("liveCourseStudyLog.do", this::studyLog);
        server.on("liveRecord/*", this::recordPage);
        server.on("liveVideo/*", this::playlist);
    }

    /** Data.map: a page of the liveCourse syllabus (start, limit), or null for another syllabus. */
    static Object myCourseList(Call call) {
        ObjectNode user = call.requireUser();
        JsonNode syllabus = liveSyllabus(call, user);
        if (syllabus == null) {
            return null;
        }
        JsonNode items = syllabus.path("items");
        int start = call.intParam("start", 0);
        int limit = call.intParam("limit", 10);
        ArrayNode rows = call.server().json.createArrayNode();
        for (int i = start; i < items.size() && i < start + limit; i++) {
            ObjectNode course = call.state().find("liveCourses", "ID", items.get(i).asLong());
            if (course != null) {
                rows.add(row(call, course, user));
            }
        }
        ObjectNode map = syllabusCounts(call, syllabus, user);
        map.set("dtoList", call.server().list(rows));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map.dto: one course of the liveCourse syllabus (courseId), or null for another syllabus. */
    static Object curCourseInfo(Call call) {
        ObjectNode user = call.requireUser();
        JsonNode syllabus = liveSyllabus(call, user);
        if (syllabus == null) {
            return null;
        }
        long id = call.longParam("courseId", -1);
        ObjectNode course = call.state().find("liveCourses", "ID", id);
        if (course == null || !ProjectEndpoints.contains(syllabus.path("items"), String.valueOf(id))) {
            return call.server().fail(1, "直播课程不存在");
        }
        ObjectNode map = syllabusCounts(call, syllabus, user);
        map.set("dto", row(call, course, user));
        return call.server().ok(call.server().map(map));
    }

    /** May the user play this recorded content of a live course (courseContentId), or null for another content. */
    static Object contentAccess(Call call) {
        ObjectNode user = call.requireUser();
        long contentId = call.longParam("courseContentId", -1);
        long circleId = call.longParam("circleId", -1);
        for (JsonNode course : call.state().list("liveCourses")) {
            for (JsonNode content : course.path("contents")) {
                if (content.path("courseContentId").asLong() == contentId) {
                    return canWatch(call, (ObjectNode) course, user, circleId) ? call.server().ok(null)
                            : call.server().fail(1, "您无权观看该直播");
                }
            }
        }
        return null;
    }

    /** Data.map: the public live courses, filtered by status (orderTag) and title, latest first. */
    private Object publicList(Call call) {
        ObjectNode user = call.user();
        String tag = call.param("orderTag", "");
        String wanted = "underway".equals(tag) ? "playing" : "unstarted".equals(tag) ? "unplay"
                : "finished".equals(tag) ? "played" : null;
        String search = call.param("searchValue", "");
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode course : call.state().list("liveCourses")) {
            if (course.path("openForEveryone").asBoolean() && course.path("title").asText().contains(search)
                    && (wanted == null || wanted.equals(status(course)))) {
                found.add((ObjectNode) course);
            }
        }
        found.sort((a, b) -> Long.compare(b.path("startsInMinutes").asLong(), a.path("startsInMinutes").asLong()));
        int start = call.intParam("start", 0);
        int limit = call.intParam("limit", 10);
        ArrayNode list = call.server().json.createArrayNode();
        for (int i = start; i < found.size() && i < start + limit; i++) {
            list.add(show(call, found.get(i), user, -1));
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("totalCount", found.size());
        map.set("dtoList", call.server().list(list));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map: one live course with its recorded contents, as the user sees it in a circle. */
    private Object courseInfo(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode course = call.state().find("liveCourses", "ID", call.longParam("liveCourseId", -1));
        if (course == null) {
            return call.server().fail(1, "直播课程不存在");
        }
        long circleId = call.longParam("circleId", -1);
        ArrayNode contents = call.server().json.createArrayNode();
        for (JsonNode content : course.path("contents")) {
            ObjectNode view = contents.addObject();
            long contentId = content.path("courseContentId").asLong();
            int seconds = content.path("seconds").asInt();
            view.put("courseContentId", contentId);
            view.put("courseId", course.path("ID").asLong());
            view.put("contentTitle", content.path("contentTitle").asText());
            view.put("contentSecondLength", seconds);
            view.put("length", String.valueOf(seconds));
            view.put("convertStatus", content.path("convertStatus").asText());
            view.put("studyProgress", String.valueOf(percent(minutes(call, user, course, circleId, contentId), seconds / 60)));
            ObjectNode video = call.server().json.createObjectNode();
            video.put("quality", "标清");
            video.put("videoUrl", call.baseUrl() + "liveVideo/" + contentId + ".m3u8");
            view.set("videoList", call.server().list(call.server().json.createArrayNode().add(video)));
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.set("liveCourseShowDTO", show(call, course, user, circleId));
        map.put("providerScreenName", course.path("teacherName").asText());
        map.put("isUseGsRecordCourse", course.path("useGsRecordCourse").asBoolean());
        map.set("contentList", call.server().list(contents));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map.dto: the room number and the user's join token of a live course under way. */
    private Object enterLive(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode course = call.state().find("liveCourses", "ID", call.longParam("liveCourseId", -1));
        long circleId = call.longParam("circleId", -1);
        if (course == null) {
            return call.server().fail(1, "直播课程不存在");
        }
        if (!canWatch(call, course, user, circleId)) {
            return call.server().fail(1, "您无权观看该直播");
        }
        if (!"playing".equals(status(course))) {
            return call.server().fail(1, "unplay".equals(status(course)) ? "直播尚未开始" : "直播已结束");
        }
        ObjectNode entry = call.state().list("liveEntries").addObject();
        entry.put("username", user.path("username").asText());
        entry.put("liveId", course.path("ID").asLong());
        entry.put("circleId", circleId);
        entry.put("time", LocalDateTime.now().format(TIME));
        ObjectNode dto = show(call, course, user, circleId);
        dto.put("attToken", State.md5(user.path("username").asText() + ":" + course.path("gsNumber").asText()).substring(0, 12));
        ObjectNode map = call.server().json.createObjectNode();
        map.set("dto", dto);
        return call.server().ok(call.server().map(map));
    }

    /** Data.map.videoUrl: the page of a recorded lesson. */
    private Object enterRecord(Call call) {
        ObjectNode user = call.requireUser();
        long recordId = call.longParam("recordCourseId", -1);
        for (JsonNode course : call.state().list("liveCourses")) {
            for (JsonNode content : course.path("contents")) {
                if (content.path("courseContentId").asLong() == recordId) {
                    if (!canWatch(call, (ObjectNode) course, user, call.longParam("circleId", -1))) {
                        return call.server().fail(1, "您无权观看该直播");
                    }
                    ObjectNode map = call.server().json.createObjectNode();
                    map.put("videoUrl", call.baseUrl() + "liveRecord/" + recordId);
                    return call.server().ok(call.server().map(map));
                }
            }
        }
        return call.server().fail(1, "回放不存在");
    }

    /** Keeps the time (ts) the user entered (tag "1") or left (tag "0") a live or recorded lesson. */
    private Object leaveTime(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode stamp = call.state().list("liveLeaveTimes").addObject();
        stamp.put("username", user.path("username").asText());
        stamp.put("liveId", call.longParam("liveId", -1));
        stamp.put("circleId", call.longParam("circleId", -1));
        stamp.put("ts", call.longParam("ts", 0));
        stamp.put("tag", call.param("tag", ""));
        return call.server().ok(call.server().map(call.server().json.createObjectNode()));
    }

    /**
     * One more minute of a live course (or of its recorded content liveRecordCourseId). Data.map
     * .progress: the course's percentage for the user; at 100 in a circle the course counts as
     * completed in its syllabus.
     */
    private Object studyLog(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        ObjectNode course = call.state().find("liveCourses", "ID", call.longParam("liveCourseId", -1));
        if (course == null) {
            return call.server().fail(1, "直播课程不存在");
        }
        long liveId = course.path("ID").asLong();
        long circleId = call.longParam("circleId", -1);
        long recordId = call.longParam("liveRecordCourseId", 0);
        ObjectNode log = null;
        for (JsonNode entry : call.state().list("liveStudyLogs")) {
            if (entry.path("username").asText().equals(username) && entry.path("liveId").asLong() == liveId
                    && entry.path("circleId").asLong() == circleId && entry.path("recordId").asLong() == recordId) {
                log = (ObjectNode) entry;
            }
        }
        if (log == null) {
            log = call.state().list("liveStudyLogs").addObject();
            log.put("username", username);
            log.put("liveId", liveId);
            log.put("circleId", circleId);
            log.put("recordId", recordId);
        }
        log.put("minutes", log.path("minutes").asInt() + 1);
        int progress = percent(minutes(call, user, course, circleId, -1), course.path("lengthMinutes").asInt());
        JsonNode syllabus = syllabusOf(call, circleId, liveId);
        if (progress >= 100 && syllabus != null && !completed(call, username, syllabus, liveId)) {
            ObjectNode done = call.state().list("completions").addObject();
            done.put("username", username);
            done.put("syllabusId", syllabus.path("syllabusId").asLong());
            done.put("itemId", liveId);
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("progress", progress);
        return call.server().ok(call.server().map(map));
    }

    /** The page of a recorded lesson that the app's web view opens. */
    private Object recordPage(Call call) {
        long recordId = Long.parseLong(call.rest().replaceAll("\\D", "0"));
        for (JsonNode course : call.state().list("liveCourses")) {
            for (JsonNode content : course.path("contents")) {
                if (content.path("courseContentId").asLong() == recordId) {
                    String title = escape(course.path("title").asText() + " - " + content.path("contentTitle").asText());
                    return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                            + "</title></head><body><h3>" + title + "</h3><video controls width=\"100%\" src=\"../liveVideo/"
                            + recordId + ".m3u8\"></video></body></html>");
                }
            }
        }
        return Reply.json(404, call.server().fail(404, "回放不存在"));
    }

    /** The HLS playlist of a recorded content: ten-second segments over its length. */
    private Object playlist(Call call) {
        long contentId = Long.parseLong(call.rest().replace(".m3u8", "").replaceAll("\\D", "0"));
        for (JsonNode course : call.state().list("liveCourses")) {
            for (JsonNode content : course.path("contents")) {
                if (content.path("courseContentId").asLong() == contentId) {
                    StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
                    for (int left = content.path("seconds").asInt(), i = 0; left > 0; left -= 10, i++) {
                        m3u8.append("#EXTINF:").append(Math.min(10, left)).append(".0,\nseg").append(i).append(".ts\n");
                    }
                    m3u8.append("#EXT-X-ENDLIST\n");
                    return Reply.bytes(200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        return Reply.json(404, call.server().fail(404, "视频不存在"));
    }

    // ---- computed views ----

    /** "unplay", "playing" or "played", from the course's times around the server's start. */
    static String status(JsonNode course) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(start(course))) {
            return "unplay";
        }
        return now.isAfter(start(course).plusMinutes(course.path("lengthMinutes").asLong())) ? "played" : "playing";
    }

    /** Not started yet, and starting within {@link #SOON_MINUTES}. */
    static boolean startsSoon(JsonNode course) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(start(course)) && !now.plusMinutes(SOON_MINUTES).isBefore(start(course));
    }

    private static LocalDateTime start(JsonNode course) {
        return anchor.plusMinutes(course.path("startsInMinutes").asLong());
    }

    /** The course as the app reads it (LiveCourseShowDTOS), for this user (or a guest) and circle. */
    private static ObjectNode show(Call call, ObjectNode course, ObjectNode user, long circleId) {
        ObjectNode view = call.server().json.createObjectNode();
        view.put("ID", course.path("ID").asLong());
        view.put("teacherId", course.path("teacherId").asInt());
        for (String field : new String[]{"title", "teacherName", "teacherPhoto", "coursePhotoPath",
                "courseDescription", "lectureDescription", "gsNumber"}) {
            view.put(field, course.path(field).asText(""));
        }
        view.put("openForEveryone", course.path("openForEveryone").asBoolean());
        LocalDateTime start = start(course);
        LocalDateTime end = start.plusMinutes(course.path("lengthMinutes").asLong());
        String status = status(course);
        boolean hasVideo = course.path("contents").size() > 0;
        view.put("startTime", start.format(TIME));
        view.put("endTime", end.format(TIME));
        view.put("courseTime", start.format(TIME) + "-" + end.format(DateTimeFormatter.ofPattern("HH:mm")));
        view.put("contentLength", course.path("lengthMinutes").asInt() * 60);
        view.put("liveLength", course.path("lengthMinutes").asLong() * 60);
        view.put("courseNum", course.path("contents").size());
        view.put("courseStatus", status);
        view.put("isOver", "played".equals(status));
        view.put("hasVideo", hasVideo);
        String state = "unplay".equals(status) ? "toBegin" : "playing".equals(status) ? "intoClass" : hasVideo ? "watchVideo" : "over";
        view.put("operationState", user != null && !canWatch(call, course, user, circleId) ? "noAccess" : state);
        int entered = 0;
        List<String> seen = new ArrayList<>();
        for (JsonNode entry : call.state().list("liveEntries")) {
            if (entry.path("liveId").asLong() == course.path("ID").asLong() && !seen.contains(entry.path("username").asText())) {
                seen.add(entry.path("username").asText());
                entered++;
            }
        }
        view.put("studyNumber", entered);
        view.put("studyProgress", user == null ? 0
                : percent(minutes(call, user, course, circleId, -1), course.path("lengthMinutes").asInt()));
        return view;
    }

    /** A row of the syllabus course list (MyCourseList) carrying the live course. */
    private static ObjectNode row(Call call, ObjectNode course, ObjectNode user) {
        ObjectNode row = call.server().json.createObjectNode();
        row.put("courseId", course.path("ID").asLong());
        row.put("courseTitle", course.path("title").asText());
        row.put("teacherName", course.path("teacherName").asText());
        row.put("resourceType", "liveCourse");
        row.set("liveCourseShowDTO", show(call, course, user, call.longParam("circleId", -1)));
        return row;
    }

    private static ObjectNode syllabusCounts(Call call, JsonNode syllabus, ObjectNode user) {
        String username = user.path("username").asText();
        ObjectNode map = call.server().json.createObjectNode();
        map.put("totalCount", syllabus.path("items").size());
        map.put("assessmentRequire", syllabus.path("requiredCount").asInt(syllabus.path("items").size()));
        map.put("assessmentComplete", ProjectEndpoints.usedCount(call.state(), username, syllabus));
        map.put("isRequired", syllabus.path("isRequired").asBoolean());
        return map;
    }

    /** The liveCourse syllabus named by circleId and syllabusId in a project of the user, or null. */
    private static JsonNode liveSyllabus(Call call, ObjectNode user) {
        ObjectNode cluster = ProjectEndpoints.memberCluster(call, user);
        if (cluster == null) {
            return null;
        }
        for (JsonNode syllabus : cluster.path("syllabus")) {
            if (syllabus.path("syllabusId").asLong() == call.longParam("syllabusId", -1)
                    && "liveCourse".equals(syllabus.path("syllabusType").asText())) {
                return syllabus;
            }
        }
        return null;
    }

    /** The liveCourse syllabus of the circle that lists the course, or null. */
    private static JsonNode syllabusOf(Call call, long circleId, long liveId) {
        ObjectNode cluster = call.state().find("clusters", "circleId", circleId);
        if (cluster != null) {
            for (JsonNode syllabus : cluster.path("syllabus")) {
                if ("liveCourse".equals(syllabus.path("syllabusType").asText())
                        && ProjectEndpoints.contains(syllabus.path("items"), String.valueOf(liveId))) {
                    return syllabus;
                }
            }
        }
        return null;
    }

    /** Public courses are open to everyone; the others to the members of a circle that lists them. */
    private static boolean canWatch(Call call, ObjectNode course, ObjectNode user, long circleId) {
        if (course.path("openForEveryone").asBoolean()) {
            return true;
        }
        ObjectNode cluster = call.state().find("clusters", "circleId", circleId);
        return cluster != null && ProjectEndpoints.isMember(cluster, user.path("username").asText())
                && syllabusOf(call, circleId, course.path("ID").asLong()) != null;
    }

    /** The user's logged minutes of the course in the circle: of one recorded content, or all (-1). */
    private static int minutes(Call call, ObjectNode user, JsonNode course, long circleId, long recordId) {
        int minutes = 0;
        for (JsonNode log : call.state().list("liveStudyLogs")) {
            if (log.path("username").asText().equals(user.path("username").asText())
                    && log.path("liveId").asLong() == course.path("ID").asLong() && log.path("circleId").asLong() == circleId
                    && (recordId == -1 || log.path("recordId").asLong() == recordId)) {
                minutes += log.path("minutes").asInt();
            }
        }
        return minutes;
    }

    private static int percent(int minutes, int total) {
        return total <= 0 ? 0 : Math.min(100, minutes * 100 / total);
    }

    private static boolean completed(Call call, String username, JsonNode syllabus, long liveId) {
        for (JsonNode done : call.state().list("completions")) {
            if (done.path("username").asText().equals(username)
                    && done.path("syllabusId").asLong() == syllabus.path("syllabusId").asLong()
                    && done.path("itemId").asLong() == liveId) {
                return true;
            }
        }
        return false;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
