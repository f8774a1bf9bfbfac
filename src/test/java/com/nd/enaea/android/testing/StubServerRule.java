package com.nd.enaea.android.testing;

import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.stubserver.StubServer;
import com.nd.enaea.android.tracking.event.EventTracker;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Starts the stand-in server with a fresh state for each test, on the port of the app's config
 * (127.0.0.1:18080), or on -Dstub.port when given; then the app's Config is pointed at it.
 */
public class StubServerRule extends ExternalResource {
    private static final String CONFIGURED = "127.0.0.1:18080";
    public static final int PORT = Integer.getInteger("stub.port", 18080);

    private StubServer server;

    public StubServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = new StubServer().start(PORT);
        if (PORT != 18080) {
            for (Field field : Config.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType() == String.class && field.get(null) != null) {
                    field.set(null, ((String) field.get(null)).replace(CONFIGURED, "127.0.0.1:" + PORT));
                }
            }
        }
    }

    @Override
    protected void after() {
        server.stop();
        // Robolectric keeps the app's statics between tests: screens of this test must not receive
        // the next test's events
        try {
            for (String name : new String[]{"receivers", "pending"}) {
                Field field = EventTracker.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(null);
                synchronized (value) {
                    if (value instanceof java.util.Map) {
                        ((java.util.Map<?, ?>) value).clear();
                    } else {
                        ((java.util.List<?>) value).clear();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
