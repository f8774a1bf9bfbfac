package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Uploaded files of any area (avatar, certificate photo ...): {@link #keep} stores the bytes in the
 * state's "uploads" ({id, name, size, contentType, bytes}) and upload/&lt;name&gt; serves them.
 */
class UploadEndpoints implements Area {

    @Override
    public void register(StubServer server) {
        server.on("upload/*", this::file);
    }

    /** Keeps an uploaded file under a new id; its address is {@link #url}. */
    static ObjectNode keep(Call call, byte[] bytes, String extension, String contentType) {
        long id = call.state().newId();
        ObjectNode upload = call.state().list("uploads").addObject();
        upload.put("id", id).put("name", id + "." + extension).put("size", bytes.length)
                .put("contentType", contentType).put("bytes", bytes);
        return upload;
    }

    /** The upload's path below the server's base address. */
    static String path(com.fasterxml.jackson.databind.JsonNode upload) {
        return "upload/" + upload.path("name").asText();
    }

    static String url(Call call, ObjectNode upload) {
        return call.baseUrl() + path(upload);
    }

    private Object file(Call call) throws java.io.IOException {
        for (com.fasterxml.jackson.databind.JsonNode upload : call.state().list("uploads")) {
            if (upload.path("name").asText().equals(call.rest())) {
                return Reply.bytes(200, upload.path("contentType").asText(), upload.path("bytes").binaryValue());
            }
        }
        return Reply.json(404, call.server().fail(404, "文件不存在"));
    }
}
