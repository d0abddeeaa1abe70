/*
 * Constant holder for launcher event messages: EVENT_TYPE_KEY names the field that carries the
 * event type, and ProcessUpdate gives that type's value plus the keys of its payload fields.
 * Neither class can be instantiated.
 */
package com.ralnoro.launcher.representations;

public class LauncherEvent {

    public static final String EVENT_TYPE_KEY = "event-type";

    private LauncherEvent() {
    }

    @SuppressWarnings("WeakerAccess")
    public static class ProcessUpdate {

        public static final String EVENT_TYPE = "process-update";

        public static final String ID_KEY = "id";
        public static final String HOST_KEY = "host";
        public static final String PORT_KEY = "port";
        public static final String STATE_KEY = "state";
        public static final String SUBMIT_TIME_KEY = "submitTime";
        public static final String START_TIME_KEY = "startTime";
        public static final String END_TIME_KEY = "endTime";
        public static final String EXIT_CODE_KEY = "exitCode";

        private ProcessUpdate() {
        }
    }
}
