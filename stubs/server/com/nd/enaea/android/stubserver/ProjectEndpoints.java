package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Project (cluster / circle) area of the stand-in server: the user's projects with their
 * syllabus statistics, one project's view, and the unread flags of its notices, plans and briefs.
 *
 * <p>State: "clusters" (members, managers, syllabus[] with items[], notices[] with readBy[]) and
 * "completions" ({username, syllabusId, itemId}: what counts as used/done in a syllabus; the
 * course, homework and exam areas add to it).
 */
class ProjectEndpoints implements Area {

    @Override
    public void register(StubServer server) {
        server.on("accountForMobileV2.do?action=getMyClusterDtoList", this::myClusters);
        server.on("courseForMobileV2.do?action=getSyllabusDTOListByUsernameAndCircleId", this::cluster);
        server.on("circleForMobileV2.do?action=getCircleNoticeFlags", this::noticeFlags);
        server.on("circleForMobileV2.do?action=checkClusterLiveInfo", this::liveInfo);
        server.on("circleForMobileV2.do?action=getCircleNotice", this::newestNotice);
        server.on("circleForMobileV2.do?action=getNextLookCircleNotice", this::noticeSeen);
    }

    /** Data.list: every project the user belongs to. */
    private Object myClusters(Call call) {
        ObjectNode user = call.requireUser();
        String username = user.path("username").asText();
        ArrayNode list = call.server().json.createArrayNode();
        for (JsonNode cluster : call.state().list("clusters")) {
            if (isMember(cluster, username)) {
                list.add(view(call, (ObjectNode) cluster, user));
            }
        }
        return call.server().ok(call.server().list(list));
    }

    /** Data.map: one project of the user, by circleId. */
    private Object cluster(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode cluster = memberCluster(call, user);
        if (cluster == null) {
            return call.server().fail(1, "您不在该项目中");
        }
        return call.server().ok(call.server().map(view(call, cluster, user)));
    }

    /** Data.map: whether the circle has a notice, plan or brief the user has not read. */
    private Object noticeFlags(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode cluster = memberCluster(call, user);
        if (cluster == null) {
            return call.server().fail(1, "您不在该项目中");
        }
        String username = user.path("username").asText();
        ObjectNode map = call.server().json.createObjectNode();
        map.put("isNoticeUnRead", hasUnread(cluster, "notice", username));
        map.put("isPlanUnRead", hasUnread(cluster, "plan", username));
        map.put("isBriefUnRead", hasUnread(cluster, "brief", username));
        return call.server().ok(call.server().map(map));
    }

    /** Data.map: whether a live course of the project is on now or about to start (isHaveLiveCouse, isStartCouse). */
    private Object liveInfo(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode cluster = memberCluster(call, user);
        if (cluster == null) {
            return call.server().fail(1, "您不在该项目中");
        }
        ObjectNode map = call.server().json.createObjectNode();
        map.put("circleId", cluster.path("circleId").asLong());
        map.put("isHaveLiveCouse", false);
        map.put("isStartCouse", false);
        for (JsonNode syllabus : cluster.path("syllabus")) {
            if ("liveCourse".equals(syllabus.path("syllabusType").asText())) {
                for (JsonNode item : syllabus.path("items")) {
                    ObjectNode live = call.state().find("liveCourses", "ID", item.asLong());
                    if (live != null && "playing".equals(LiveEndpoints.status(live))) {
                        map.put("isHaveLiveCouse", true);
                        map.put("isStartCouse", true);
                        map.put("liveCourseId", item.asLong());
                    } else if (live != null && LiveEndpoints.startsSoon(live) && !map.path("isStartCouse").asBoolean()) {
                        map.put("isHaveLiveCouse", true);
                        map.put("liveCourseId", item.asLong());
                    }
                }
            }
        }
        return call.server().ok(call.server().map(map));
    }

    /** Data.map: the project's newest notice the user has neither read nor put off (flag: one exists). */
    private Object newestNotice(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode cluster = memberCluster(call, user);
        if (cluster == null) {
            return call.server().fail(1, "您不在该项目中");
        }
        String username = user.path("username").asText();
        ObjectNode map = call.server().json.createObjectNode();
        map.put("flag", false);
        for (JsonNode notice : cluster.path("notices")) {
            if (!contains(notice.path("readBy"), username) && !contains(notice.path("seenBy"), username)) {
                map.put("flag", true);
                map.put("circleNoticeId", notice.path("noticeId").asLong());
                map.put("title", notice.path("title").asText());
                map.put("type", notice.path("type").asText());
                map.put("circleNoticeForceRead", notice.path("forceRead").asBoolean());
            }
        }
        return call.server().ok(call.server().map(map));
    }

    /** The user put the notice's prompt off: it is not prompted again. */
    private Object noticeSeen(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode cluster = memberCluster(call, user);
        if (cluster == null) {
            return call.server().fail(1, "您不在该项目中");
        }
        for (JsonNode notice : cluster.path("notices")) {
            if (notice.path("noticeId").asLong() == call.longParam("circleNoticeId", -1)) {
                ((ObjectNode) notice).withArray("seenBy").add(user.path("username").asText());
                return call.server().ok(null);
            }
        }
        return call.server().fail(1, "通知不存在");
    }

    static ObjectNode memberCluster(Call call, ObjectNode user) {
        ObjectNode cluster = call.state().find("clusters", "circleId", call.longParam("circleId", -1));
        return cluster != null && isMember(cluster, user.path("username").asText()) ? cluster : null;
    }

    static boolean isMember(JsonNode cluster, String username) {
        return contains(cluster.path("members"), username);
    }

    static boolean contains(JsonNode array, String value) {
        for (JsonNode item : array) {
            if (item.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasUnread(JsonNode cluster, String type, String username) {
        for (JsonNode notice : cluster.path("notices")) {
            if (type.equals(notice.path("type").asText()) && !contains(notice.path("readBy"), username)) {
                return true;
            }
        }
        return false;
    }

    /** The user's done items of a syllabus (entries of "completions"). */
    static int usedCount(State state, String username, JsonNode syllabus) {
        int used = 0;
        for (JsonNode item : syllabus.path("items")) {
            for (JsonNode done : state.list("completions")) {
                if (done.path("username").asText().equals(username)
                        && done.path("syllabusId").asLong() == syllabus.path("syllabusId").asLong()
                        && done.path("itemId").asLong() == item.asLong()) {
                    used++;
                    break;
                }
            }
        }
        return used;
    }

    /** The project as the app reads it (ClusterForMobile), computed for this user and today. */
    static ObjectNode view(Call call, ObjectNode cluster, ObjectNode user) {
        String username = user.path("username").asText();
        LocalDate today = LocalDate.now();
        LocalDate start = LocalDate.parse(cluster.path("start").asText());
        LocalDate end = LocalDate.parse(cluster.path("end").asText());
        ObjectNode view = call.server().json.createObjectNode();
        for (String field : new String[]{"clusterId", "clusterName", "circleId", "circleName", "start", "end",
                "plateformId", "plateformName", "questionConfigId", "questionnaireUrl", "chatGroupId",
                "confineEnabled", "isShowAssessRequirement", "speedStudyEnabled", "speedStudy",
                "closedCourseTag", "answerFirst", "noLookReplyCount", "leftTimes"}) {
            if (cluster.has(field)) {
                view.set(field, cluster.get(field));
            }
        }
        view.put("circleNum", cluster.path("members").size());
        view.put("circlemanager", contains(cluster.path("managers"), username));
        view.put("dateInfo", start + " 至 " + end);
        view.put("leftDays", Math.max(0, ChronoUnit.DAYS.between(today, end)));
        view.put("circleIsOutOfDate", today.isAfter(end));
        view.put("circlePlanStatus", cluster.path("circlePlanStatus").asInt(today.isBefore(start) ? 1 : 2));
        // 1 going on, 2 not started, 3 ended (the My projects labels)
        view.put("status", today.isBefore(start) ? 2 : today.isAfter(end) ? 3 : 1);
        view.put("requiredInfoHasAllFinished", user.path("requiredInfoHasAllFinished").asBoolean());
        ArrayNode statistics = call.server().json.createArrayNode();
        for (JsonNode syllabus : cluster.path("syllabus")) {
            ObjectNode statistic = statistics.addObject();
            statistic.put("syllabusId", syllabus.path("syllabusId").asLong());
            statistic.put("syllabusName", syllabus.path("syllabusName").asText());
            statistic.put("syllabusType", syllabus.path("syllabusType").asText());
            statistic.put("isRequired", syllabus.path("isRequired").asBoolean());
            statistic.put("totalCount", syllabus.path("items").size());
            statistic.put("usedCount", usedCount(call.state(), username, syllabus));
            statistic.put("isSelectByCourseModule", syllabus.path("isSelectByCourseModule").asBoolean());
            statistic.put("isAllShow", syllabus.path("isAllShow").asBoolean());
        }
        view.set("statisticDTOList", call.server().list(statistics));
        return view;
    }
}
