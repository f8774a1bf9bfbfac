package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Article sites of the stand-in server (every college's article host points here): the article
 * lists by category, an article's detail, its pictures, and the web pages articles link to.
 *
 * <p>State: "articles" ({id, classid, title, newstime, writer, befrom, titlepic, isurl, titleurl,
 * newstext}, newest first). titlepic and titleurl are paths on this server and are answered with
 * its address. An article's attachments are DownloadEndpoints' "articleAttachments".
 */
class ArticleEndpoints implements Area {

    @Override
    public void register(StubServer server) {
        server.on("e/admin/ListsNews.php", this::list);
        server.on("e/admin/EditNews.php", this::detail);
        server.on("d/file/*", this::picture);
        server.on("news/*", call -> page(call, false));
        server.on("h/wb/*", call -> page(call, true));
    }

    /**
     * Data: {Items, TotalCount}. No classid lists every category (the newest list); start is the
     * 1-based position of the first item, limit the page size.
     */
    private Object list(Call call) {
        String classid = call.param("classid", null);
        ArrayNode matching = call.server().json.createArrayNode();
        for (JsonNode article : call.state().list("articles")) {
            if (classid == null || classid.equals(article.path("classid").asText())) {
                matching.add(row(call, article));
            }
        }
        int from = Math.max(1, call.intParam("start", 1)) - 1;
        int limit = Math.max(0, call.intParam("limit", 10));
        ArrayNode items = matching.arrayNode();
        for (int i = from; i < matching.size() && i < from + limit; i++) {
            items.add(matching.get(i));
        }
        ObjectNode data = call.server().json.createObjectNode();
        data.set("Items", items);
        data.put("TotalCount", matching.size());
        return call.server().ok(data);
    }

    private static ObjectNode row(Call call, JsonNode article) {
        ObjectNode row = call.server().json.createObjectNode();
        for (String field : new String[]{"id", "classid", "title", "newstime", "writer", "befrom", "isurl"}) {
            row.put(field, article.path(field).asText(""));
        }
        row.put("titlepic", address(call, article.path("titlepic").asText("")));
        row.put("titleurl", address(call, article.path("titleurl").asText("")));
        return row;
    }

    private static String address(Call call, String path) {
        return path.isEmpty() ? "" : call.baseUrl() + path;
    }

    /** Data: {classid, befrom, newstime, newstext, filelist}; pictures in the text get this server's address. */
    private Object detail(Call call) {
        JsonNode article = article(call, call.param("id", ""));
        if (article == null) {
            return call.server().fail(404, "文章不存在");
        }
        ObjectNode data = call.server().json.createObjectNode();
        for (String field : new String[]{"classid", "befrom", "newstime"}) {
            data.put(field, article.path(field).asText(""));
        }
        data.put("newstext", article.path("newstext").asText("").replace("src=\"d/file/", "src=\"" + call.baseUrl() + "d/file/"));
        ArrayNode files = data.putArray("filelist");
        for (JsonNode attachment : call.state().list("articleAttachments")) {
            if (attachment.path("articleId").asText().equals(article.path("id").asText())) {
                ObjectNode file = files.addObject();
                for (String field : new String[]{"id", "filename", "ext", "filesize", "filetime"}) {
                    file.put(field, attachment.path(field).asText(""));
                }
                file.put("path", call.baseUrl() + attachment.path("path").asText());
            }
        }
        return call.server().ok(data);
    }

    private static JsonNode article(Call call, String id) {
        for (JsonNode article : call.state().list("articles")) {
            if (article.path("id").asText().equals(id)) {
                return article;
            }
        }
        return null;
    }

    /** A picture: one solid colour, taken from its name, so that pictures tell apart. */
    private Object picture(Call call) throws IOException {
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((call.rest().hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Reply.bytes(200, "image/png", png.toByteArray());
    }

    /**
     * The page an article links to ("news/&lt;id&gt;.html"), or its sign-up form ("h/wb/&lt;id&gt;"),
     * which names the user the app sends in its user-name and mobile headers.
     */
    private Object page(Call call, boolean signUp) {
        JsonNode article = article(call, call.rest().replace(".html", ""));
        if (article == null) {
            return Reply.bytes(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String body = article.path("newstext").asText("");
        if (signUp) {
            body += "<form><p>报名人：" + escape(String.valueOf(call.header("user-name"))) + "</p><p>手机："
                    + escape(String.valueOf(call.header("mobile"))) + "</p><button>提交报名</button></form>";
        }
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(article.path("title").asText())
                + "</title></head><body><h3>" + escape(article.path("title").asText()) + "</h3>" + body + "</body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
