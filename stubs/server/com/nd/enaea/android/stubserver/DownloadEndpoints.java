package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;

/**
 * Downloads area of the stand-in server: the static files the app downloads (article
 * attachments, course videos as m3u8 playlists and their segments), under "download/...", with
 * HTTP Range support (206 with Content-Range, 416 past the end).
 *
 * <p>State: "downloadFiles" ({path, size, type}) and "videos" ({path of the playlist, segments,
 * segmentSize, segmentSeconds}; segment i is "seg&lt;i&gt;.ts" beside the playlist). A file's
 * bytes are computed from its path, so every request for it gives the same content.
 * "articleAttachments" ({articleId, id, filename, ext, filesize, filetime, path}) are the files
 * an article lists; an article's answer gives each path prefixed with the server's address.
 */
class DownloadEndpoints implements Area {

    @Override
    public void register(StubServer server) {
        server.on("download/*", this::file);
    }

    private Object file(Call call) {
        String path = "download/" + call.rest();
        for (JsonNode file : call.state().list("downloadFiles")) {
            if (path.equals(file.path("path").asText())) {
                return range(call, content(path, file.path("size").asInt()), file.path("type").asText("application/octet-stream"));
            }
        }
        for (JsonNode video : call.state().list("videos")) {
            String playlist = video.path("path").asText();
            String dir = playlist.substring(0, playlist.lastIndexOf('/') + 1);
            int segments = video.path("segments").asInt();
            if (path.equals(playlist)) {
                StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-MEDIA-SEQUENCE:0\n");
                text.append("#EXT-X-TARGETDURATION:").append(video.path("segmentSeconds").asInt()).append('\n');
                for (int i = 0; i < segments; i++) {
                    text.append("#EXTINF:").append(video.path("segmentSeconds").asInt()).append(".0,\nseg").append(i).append(".ts\n");
                }
                text.append("#EXT-X-ENDLIST\n");
                return range(call, text.toString().getBytes(StandardCharsets.UTF_8), "application/vnd.apple.mpegurl");
            }
            for (int i = 0; i < segments; i++) {
                if (path.equals(dir + "seg" + i + ".ts")) {
                    return range(call, content(path, video.path("segmentSize").asInt()), "video/mp2t");
                }
            }
        }
        return Reply.bytes(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** The whole body, or the part a "Range: bytes=from-[to]" header asks for. */
    private static Reply range(Call call, byte[] body, String type) {
        String range = call.header("Range");
        if (range == null || !range.startsWith("bytes=")) {
            return Reply.bytes(200, type, body).header("Accept-Ranges", "bytes");
        }
        String[] bounds = range.substring("bytes=".length()).split("-", -1);
        long from = Long.parseLong(bounds[0].trim());
        long to = bounds.length > 1 && !bounds[1].trim().isEmpty() ? Math.min(Long.parseLong(bounds[1].trim()), body.length - 1) : body.length - 1;
        if (from >= body.length || from > to) {
            return Reply.bytes(416, type, new byte[0]).header("Content-Range", "bytes */" + body.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(body, (int) from, (int) to + 1);
        return Reply.bytes(206, type, part).header("Accept-Ranges", "bytes")
                .header("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
    }

    /** size bytes that depend on the path and on each position. */
    private static byte[] content(String path, int size) {
        byte[] bytes = new byte[size];
        int seed = path.hashCode();
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (seed + i * 31 + (i >> 8));
        }
        return bytes;
    }
}
