package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

/**
 * The analytics points the app's Sensors SDK posts to grtCloud/point (?project=grt_point, and
 * &amp;point_type=video_point for video plays): a form whose data_list is the events' JSON array in
 * Base64, gzipped first when gzip=1. Each event is kept in the state's "points"
 * ({project, pointType, event, properties}).
 */
class AnalyticsEndpoints implements Area {

    @Override
    public void register(StubServer server) {
        server.on("grtCloud/point", this::point);
    }

    private Object point(Call call) throws Exception {
        byte[] data = Base64.getDecoder().decode(call.param("data_list", ""));
        if ("1".equals(call.param("gzip"))) {
            data = StubServer.readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
        }
        for (JsonNode event : call.server().json.readTree(data)) {
            if (event.has("event")) {
                call.state().list("points").addObject()
                        .put("project", call.param("project", ""))
                        .put("pointType", call.param("point_type", ""))
                        .put("event", event.path("event").asText())
                        .set("properties", event.path("properties"));
            }
        }
        return call.server().ok(null);
    }
}
