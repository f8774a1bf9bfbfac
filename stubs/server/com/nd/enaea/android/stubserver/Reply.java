package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An answer other than plain JSON with status 200: another status, or an HTML page.
 */
public class Reply {

    final int status;
    final String contentType;
    private final Object body;
    final List<String> headers = new ArrayList<>();
    /** Other response headers, name and value. */
    final List<String[]> fields = new ArrayList<>();

    private Reply(int status, String contentType, Object body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=UTF-8", body);
    }

    public static Reply html(String page) {
        return new Reply(200, "text/html; charset=UTF-8", page);
    }

    /** Raw bytes, such as a file or a part of one. */
    public static Reply bytes(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body);
    }

    public Reply header(String name, String value) {
        fields.add(new String[]{name, value});
        return this;
    }

    byte[] body(ObjectMapper json) throws IOException {
        if (body instanceof byte[]) {
            return (byte[]) body;
        }
        if (body instanceof String && contentType.startsWith("text/")) {
            return ((String) body).getBytes(StandardCharsets.UTF_8);
        }
        return json.writeValueAsBytes(body);
    }
}
