/*
 * Checks that ProcessState and LaunchType each map every constant to its wire name and back
 * through fromString. It also checks that constant names, unknown names and null are refused with
 * a message that includes the value.
 */
package com.ralnoro.launcher.representations;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class WireNamesTest {

    @Test
    void wireNamesMapToTheirConstants() {
        assertEquals(ProcessState.SERVER_ERROR, ProcessState.fromString("serverError"));
        assertEquals(LaunchType.DIRECT, LaunchType.fromString("direct"));
        for (final ProcessState state : ProcessState.values()) {
            assertEquals(state, ProcessState.fromString(state.getName()));
        }
        for (final LaunchType launchType : LaunchType.values()) {
            assertEquals(launchType, LaunchType.fromString(launchType.getName()));
        }
    }

    @Test
    void constantNamesUnknownNamesAndNullAreRefused() {
        // "SERVER_ERROR" shows that the Java constant name is not accepted, only the camel-case
        // wire name. Through string concatenation, a null value appears as "null" in the expected
        // message.
        for (final String value : new String[]{"SERVER_ERROR", "server", null}) {
            assertEquals("Invalid process state: " + value, assertThrows(IllegalArgumentException.class,
                    () -> ProcessState.fromString(value)).getMessage());
            assertEquals("Invalid launch type: " + value, assertThrows(IllegalArgumentException.class,
                    () -> LaunchType.fromString(value)).getMessage());
        }
    }
}
