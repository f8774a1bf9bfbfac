/*
 * Hands out query ids from one static counter shared by all instances; nextId is synchronized
 * around both the increment and the counter reset.
 */
package com.nd.enaea.android.hermes.dns.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * <h1>Description</h1>
 * <p> DNS查询Id生成器
 * </p>
 * <p>
 */

public class IdGenerator {

    private static final int INITIAL_ID = 100;
    private static final int MAX_ID = 65535;
    private static AtomicInteger counter = new AtomicInteger(INITIAL_ID);

    private static IdGenerator instance;

    public static synchronized IdGenerator getInstance() {
        if (instance == null) {
            instance = new IdGenerator();
        }
        return instance;
    }

    public synchronized int nextId() {
        int id = counter.getAndIncrement();
        // An id of 65535 is never returned: that call restarts the counter at 100 and returns 100,
        // so ids stay within 100..65534.
        if (id >= MAX_ID) {
            counter = new AtomicInteger(INITIAL_ID);
            id = counter.getAndIncrement();
        }
        return id;
    }
}
