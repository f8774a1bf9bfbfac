/*
 * Turns one HTTP exchange into the request view that endpoint handlers read. The constructor
 * normalises the path by collapsing repeated slashes and trimming the slashes at either end. It
 * merges the query string, a urlencoded body and the text fields of a multipart body into one
 * parameter map in which the first value given for a name wins, keeps uploaded parts and their
 * file names in separate maps, and splits every Cookie header. The route is the path, followed by
 * "?action=" and the action parameter when one is sent. The session token comes from the MASUSS
 * cookie, or from JSESSIONID when that is absent, and requireUser throws SessionException instead
 * of returning null.
 */
package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: its route, its parameters (query, form fields and multipart parts together), its
 * uploaded files and the caller's session.
 */
public class Call {

    /** The request has no valid session; the server answers Code 108 (log in again). */
    static class SessionException extends RuntimeException {
        SessionException(String message) {
            super(message);
        }
    }

    private final StubServer server;
    private final String method;
    private final String path;
    private final String route;
    private final String host;
    private final com.sun.net.httpserver.Headers headers;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    private final Map<String, String> cookies = new HashMap<>();
    final List<String> responseCookies = new ArrayList<>();
    /** For a "/*" route: the path below the registered prefix. */
    String rest = "";

    Call(StubServer server, HttpExchange exchange, byte[] body) {
        this.server = server;
        this.method = exchange.getRequestMethod();
        this.host = exchange.getRequestHeaders().getFirst("Host");
        this.headers = exchange.getRequestHeaders();
        String rawPath = exchange.getRequestURI().getRawPath();
        this.path = decode(rawPath).replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
        }
        String action = params.get("action");
        this.route = action == null ? path : path + "?action=" + action;
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String cookie : header.split(";")) {
                    int eq = cookie.indexOf('=');
                    if (eq > 0) {
                        cookies.put(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
                    }
                }
            }
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String route() {
        return route;
    }

    /** "http://host:port/" as the app addressed this server. */
    public String baseUrl() {
        return "http://" + host + "/";
    }

    public String rest() {
        return rest;
    }

    public StubServer server() {
        return server;
    }

    public State state() {
        return server.state();
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public long longParam(String name, long fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : Long.parseLong(value.trim());
    }

    public int intParam(String name, int fallback) {
        return (int) longParam(name, fallback);
    }

    public boolean boolParam(String name) {
        return Boolean.parseBoolean(params.get(name));
    }

    /** An uploaded part (multipart) by its name, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** The file name an uploaded part (multipart) was sent with, or null. */
    public String fileName(String name) {
        return fileNames.get(name);
    }

    /** A request header (the first value), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    public String cookie(String name) {
        return cookies.get(name);
    }

    /** Adds a Set-Cookie header (name=value, no attributes) to the answer. */
    public void setCookie(String name, String value) {
        responseCookies.add(name + "=" + value);
    }

    /** The session token the app sends back (its MASUSS cookie, or the JSESSIONID one). */
    public String token() {
        String token = cookies.get("MASUSS");
        return token != null ? token : cookies.get("JSESSIONID");
    }

    /** The logged-in user, or null for a guest. */
    public ObjectNode user() {
        String token = token();
        return token == null ? null : state().sessionUser(token);
    }

    /** The logged-in user; a guest or an ended session gets Code 108. */
    public ObjectNode requireUser() {
        String token = token();
        if (token == null) {
            throw new SessionException("未登录或身份已过期，请重新登录");
        }
        if (state().isReplaced(token)) {
            throw new SessionException("您的账号已在其他设备登录");
        }
        ObjectNode user = state().sessionUser(token);
        if (user == null) {
            throw new SessionException("未登录或身份已过期，请重新登录");
        }
        return user;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.putIfAbsent(name, value);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
                java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (fileName.find()) {
                    fileNames.put(name.group(1), new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            } else {
                params.putIfAbsent(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
