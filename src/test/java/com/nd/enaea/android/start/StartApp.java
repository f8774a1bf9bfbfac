package com.nd.enaea.android.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command (see README): runs {@link FirstScreen} under Robolectric, the app's host
 * here, and exits with its outcome.
 */
public class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(FirstScreen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
