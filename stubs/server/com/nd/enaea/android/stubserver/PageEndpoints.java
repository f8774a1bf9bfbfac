package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Pages of the stand-in server that the app opens outside Retrofit (ApiUrl): service agreement,
 * privacy policy, a user's year report and a course's share page, rendered from the state.
 */
class PageEndpoints implements Area {

    @Override
    public void register(StubServer server) {
        server.on("h5/*", this::page);
    }

    private Object page(Call call) {
        State state = call.state();
        switch (call.rest()) {
            case "serviceAgreement.html":
            case "privacyPolicy.html": {
                JsonNode page = state.root().path("pages").path(call.rest().replace(".html", ""));
                StringBuilder body = new StringBuilder();
                for (JsonNode paragraph : page.path("paragraphs")) {
                    body.append("<p>").append(escape(paragraph.asText())).append("</p>");
                }
                return Reply.html(html(page.path("title").asText(), body.toString()));
            }
            case "annualReport.html": {
                ObjectNode user = state.user(call.param("username"));
                if (user == null || !user.has("yearReport")) {
                    return Reply.json(404, call.server().fail(404, "没有年度报告"));
                }
                JsonNode report = user.get("yearReport");
                return Reply.html(html(report.path("year").asText() + "年度学习报告",
                        "<p>" + escape(user.path("profile").path("screenName").asText()) + "</p>"
                                + "<p>学习时长：" + report.path("studyMinutes").asLong() / 60 + " 小时</p>"
                                + "<p>完成课程：" + report.path("finishedCourses").asInt() + " 门</p>"));
            }
            case "courseShare.html": {
                ObjectNode course = state.find("courses", "courseId", call.longParam("courseId", -1));
                if (course == null) {
                    return Reply.json(404, call.server().fail(404, "课程不存在"));
                }
                return Reply.html(html(course.path("title").asText(),
                        "<p>主讲：" + escape(course.path("teacherName").asText()) + "</p>"
                                + "<p>时长：" + escape(course.path("courseLength").asText()) + " 分钟</p>"));
            }
            default:
                return Reply.json(404, call.server().fail(404, "no page " + call.rest()));
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
