package com.nd.enaea.android.tracking.cache;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A named key-value store kept on disk: one JSON file per key in
 * files/disk_cache/&lt;name&gt;/. Values survive restarts; an unreadable file reads as absent.
 */
public class DiskCache<K, V> {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            // read-only getters (such as a model's database id) are not state to keep
            .configure(MapperFeature.REQUIRE_SETTERS_FOR_GETTERS, true);

    private final Context context;
    private final String name;
    private final Class<V> valueClass;

    public DiskCache(Context context, String name, Class<V> valueClass) {
        this.context = context;
        this.name = name;
        this.valueClass = valueClass;
    }

    private File dir() {
        File dir = new File(new File(context.getFilesDir(), "disk_cache"), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File file(K key) {
        try {
            return new File(dir(), URLEncoder.encode(String.valueOf(key), "UTF-8") + ".json");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized V get(K key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            return MAPPER.readValue(file, valueClass);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void put(K key, V value) {
        try {
            MAPPER.writeValue(file(key), value);
        } catch (IOException e) {
            file(key).delete();
        }
    }

    public synchronized void remove(K key) {
        file(key).delete();
    }

    public synchronized void clear() {
        File[] files = dir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
