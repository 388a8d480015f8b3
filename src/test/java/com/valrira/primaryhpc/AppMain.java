package com.valrira.primaryhpc;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's program: runs {@link AppSession} (the app under Robolectric at its launcher
 * screen, with the backend replacement) through JUnitCore. Commands come from the arguments
 * (comma-separated) or else from standard input, one per line.
 */
public class AppMain {
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("app.commands", String.join(",", args));
        }
        Result r = new JUnitCore().run(AppSession.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
