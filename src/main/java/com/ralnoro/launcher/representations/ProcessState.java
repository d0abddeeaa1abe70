/*
 * Maps each process state to a fixed string name and parses such names back, throwing on null or
 * unmatched input.
 */
package com.ralnoro.launcher.representations;

import java.util.Optional;

public enum ProcessState {
    PENDING("pending"),
    RUNNING("running"),
    COMPLETED("completed"),
    FAILED("failed"),
    CANCELED("canceled"),
    SERVER_ERROR("serverError"),
    UNKNOWN("unknown");



    private final String name;

    ProcessState(String name) {
        this.name = name;
    }

    public static ProcessState fromString(String value) {
        return Optional.ofNullable(value)
                .map(v -> {
                    for (ProcessState processState : ProcessState.values()) {
                        // Matching is exact and case-sensitive: "serverError" yields SERVER_ERROR,
                        // while "SERVER_ERROR" or "Running" match nothing.
                        if (processState.getName().equals(v)) {
                            return processState;
                        }
                    }
                    // Null makes map yield an empty Optional, so unmatched input throws like null
                    // input instead of becoming UNKNOWN.
                    return null;
                })
                .orElseThrow(() -> new IllegalArgumentException("Invalid process state: " + value));
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Shows the string name, e.g. ProcessState{name='serverError'}, not the constant name.
        return "ProcessState{" +
                "name='" + name + '\'' +
                '}';
    }
}
