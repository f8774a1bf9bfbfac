package com.nd.enaea.android.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The server's data while it runs: the seed's JSON tree (users, clusters, courses ...), changed
 * in place by the endpoints, plus the login sessions. The server calls endpoints one at a time
 * under this object's lock.
 */
public class State {

    private final ObjectNode root;
    /** session token -> user name */
    private final Map<String, String> sessions = new HashMap<>();
    /** user name -> its current token; a new login ends the previous session */
    private final Map<String, String> activeTokens = new HashMap<>();
    private final Set<String> replacedTokens = new HashSet<>();
    /** one-time login tokens (SMS / one-click login) -> user name */
    private final Map<String, String> quickTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId;

    State(ObjectNode seed) {
        this.root = seed;
        this.nextId = seed.path("nextId").asLong(100000);
    }

    public ObjectNode root() {
        return root;
    }

    /** A top-level array of the state ("users", "clusters", ...), created when missing. */
    public ArrayNode list(String name) {
        return root.withArray(name);
    }

    /** The first element of a top-level array whose field equals the value, or null. */
    public ObjectNode find(String list, String field, long value) {
        for (JsonNode node : list(list)) {
            if (node.path(field).asLong() == value) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    public long newId() {
        return ++nextId;
    }

    /** A user by user name (any case) or mobile number, or null. */
    public ObjectNode user(String nameOrMobile) {
        if (nameOrMobile == null) {
            return null;
        }
        for (JsonNode user : list("users")) {
            if (user.path("username").asText().equalsIgnoreCase(nameOrMobile)
                    || nameOrMobile.equals(user.path("mobile").asText())) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    /** Opens a session for the user and ends the one it had before. */
    public String startSession(String username) {
        String old = activeTokens.remove(username);
        if (old != null) {
            sessions.remove(old);
            replacedTokens.add(old);
        }
        String token = new BigInteger(130, random).toString(32);
        sessions.put(token, username);
        activeTokens.put(username, token);
        return token;
    }

    public void endSession(String token) {
        String username = sessions.remove(token);
        if (username != null) {
            activeTokens.remove(username);
        }
    }

    public ObjectNode sessionUser(String token) {
        return user(sessions.get(token));
    }

    /** True when the token's user has logged in again elsewhere since. */
    public boolean isReplaced(String token) {
        return replacedTokens.contains(token);
    }

    /** A one-time token that lets the user log in without the password (quickToken). */
    public String issueQuickToken(String username) {
        String token = new BigInteger(130, random).toString(32);
        quickTokens.put(token, username);
        return token;
    }

    /** The user name a quick token was issued to, or null; the token is used up. */
    public String takeQuickToken(String token) {
        return token == null ? null : quickTokens.remove(token);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
