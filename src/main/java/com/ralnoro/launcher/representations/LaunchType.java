/*
 * Fixed set of launch modes, each tied to the lowercase string used on the wire, with strict
 * parsing from that string.
 */
package com.ralnoro.launcher.representations;

import java.util.Optional;

public enum LaunchType {

    DIRECT("direct"),
    GRID("grid");

    private final String name;

    LaunchType(final String name) {
        this.name = name;
    }

    /**
     * Case-sensitive exact match on the wire name: "grid" gives GRID, while "Grid", an unknown
     * value or null all end in IllegalArgumentException, because the loop's null result empties
     * the Optional.
     */
    public static LaunchType fromString(final String value) {
        return Optional.ofNullable(value)
                .map(v -> {
                    for (final LaunchType launchType : LaunchType.values()) {
                        if (launchType.getName().equals(v)) {
                            return launchType;
                        }
                    }
                    return null;
                })
                .orElseThrow(() -> new IllegalArgumentException("Invalid launch type: " + value));
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "LaunchType{" +
                "name='" + name + '\'' +
                '}';
    }
}
