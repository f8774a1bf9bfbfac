package com.nd.enaea.android.commons.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils {

    /**
     * One shared mapper. JSON properties with no matching Java member are skipped instead of
     * failing deserialization.
     */
    private static final ObjectMapper mapper = new ObjectMapper().configure(
            DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Provides a JavaType parametrized with given types
     *
     * @param container parameterized type
     * @param elementTypes container elements type
     * @return JavaType
     */
    public static JavaType parametricType(Class<?> container, Class<?>... elementTypes) {
        // For example, List.class with String.class gives the JavaType for List<String>, for
        // reading generic collections.
        return mapper.getTypeFactory().constructParametricType(container, elementTypes);
    }

    /**
     * Returns common object mapper for use in conjunction with deserialization
     *
     * @return json object mapper
     */
    public static ObjectMapper getMapper() {
        return mapper;
    }

}
