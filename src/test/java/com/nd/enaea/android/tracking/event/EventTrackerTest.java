/*
 * Tests the name-based event bus behind EventTracker by posting to a registered Receiver and
 * comparing the strings it records. Its @ReceiveEvents methods take zero, one or two parameters,
 * and unregistering stops delivery. Data whose type doesn't fit a parameter is never delivered. A
 * post from another thread only arrives once the main looper runs.
 */
package com.nd.enaea.android.tracking.event;

import android.os.Looper;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    static class Receiver {
        final List<String> got = new ArrayList<>();

        @ReceiveEvents(name = "refresh")
        public void onRefresh() {
            got.add("refresh()");
        }

        @ReceiveEvents(name = "count")
        public void onCount(Integer count) {
            got.add("count(" + count + ")");
        }

        /**
         * Listens to two names, and the two-parameter form gets the posted name first and the data
         * second, so posting "b" with "x" records "b=x".
         */
        @ReceiveEvents(name = {"a", "b"})
        public void onNamed(String name, Object data) {
            got.add(name + "=" + data);
        }
    }

    @Test
    public void deliversToReceiversWithZeroOneAndTwoParameters() {
        Receiver receiver = new Receiver();
        EventTracker.register(receiver);

        EventTracker.post("refresh");
        EventTracker.post("count", 3);
        EventTracker.post("b", "x");
        EventTracker.unregister(receiver);
        // This post comes after unregister, so the expected list ends at "b=x".
        EventTracker.post("refresh");

        assertEquals(List.of("refresh()", "count(3)", "b=x"), receiver.got);
    }

    @Test
    public void skipsDataOfAnotherTypeAndDeliversOtherThreadsOnTheMainLooper() throws Exception {
        Receiver receiver = new Receiver();
        EventTracker.register(receiver);

        // A Long against an Integer parameter, and the assertion after idle shows it is never
        // delivered.
        EventTracker.post("count", 5L);
        Thread worker = new Thread(() -> EventTracker.post("count", 7));
        worker.start();
        worker.join();
        // Still empty after join, so the worker's post was handed to the main looper instead of
        // running on the worker thread.
        assertEquals(List.of(), receiver.got);

        // Running the queued main-looper work is what delivers count(7).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("count(7)"), receiver.got);
        EventTracker.unregister(receiver);
    }
}
