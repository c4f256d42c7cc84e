/* Stand-in for the APM agent (com.networkbench, not served): its instrumentation calls pass through to what they wrap. */
package com.networkbench.agent.impl.instrumentation;

public class NBSAppInstrumentation {
    public static void activityRestartBeginIns(String name) {
    }

    public static void activityRestartEndIns() {
    }

    public static void onPostCreateEvent(String name) {
    }

    public static void activityResumeBeginIns(String name) {
    }

    public static void onPostResumeEvent(String name) {
    }
}
