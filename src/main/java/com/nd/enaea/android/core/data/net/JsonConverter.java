/*
 * Retrofit 1 converter built on the injected Jackson ObjectMapper: fromBody parses response bodies
 * into the declared type, and toBody writes request objects as UTF-8 JSON. When the declared type
 * is String, the body is copied out as text and not parsed, so those callers get the raw JSON. Any
 * read or parse failure becomes a ConversionException.
 */
package com.nd.enaea.android.core.data.net;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter over Jackson. A String result is the raw body: the repositories that ask
 * for a String parse the JSON themselves.
 */
public class JsonConverter implements Converter {

    private static final String MIME_TYPE = "application/json; charset=UTF-8";

    private final ObjectMapper mapper;

    public JsonConverter(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        InputStream in = null;
        try {
            in = body.in();
            // This is an exact class check, so generic or other text types still go through
            // Jackson.
            if (type == String.class) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The body is read in 4 KB chunks until read returns -1, so a body of any length
                // is copied whole.
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Uses the charset named in the body's MIME type, or UTF-8 when none is given. For
                // example, a plain "application/json" body is decoded as UTF-8.
                return new String(out.toByteArray(), MimeUtil.parseCharset(body.mimeType(), "UTF-8"));
            }
            JavaType javaType = mapper.getTypeFactory().constructType(type);
            return mapper.readValue(in, javaType);
        } catch (IOException e) {
            throw new ConversionException(e);
        } finally {
            // The stream is closed on every path, and a failure to close is ignored so it never
            // hides the result or the first error.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray(MIME_TYPE, mapper.writeValueAsBytes(object));
        } catch (IOException e) {
            // toBody cannot throw ConversionException, so a serialization failure is rethrown
            // unchecked.
            throw new IllegalArgumentException(e);
        }
    }
}
