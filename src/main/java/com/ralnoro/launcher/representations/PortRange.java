/*
 * Holds a pair of port numbers that is checked once, when built, and cannot change afterwards.
 * Both factory methods and Jackson deserialization go through the private constructor, so every
 * instance has both ends in [0, 65535] and first no greater than last. Equality, hashing and the
 * string form use only the two ends.
 */
package com.ralnoro.launcher.representations;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;
import java.util.Optional;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PortRange {

    /**
     * The minimum port number.
     */
    public static final Integer MINIMUM = 0;

    /**
     * The maximum port number.
     */
    public static final Integer MAXIMUM = 65535;

    private final Integer first;
    private final Integer last;

    /**
     * Jackson builds instances through this constructor, so JSON input gets the same checks, and a
     * missing "first" or "last" arrives as null and is rejected.
     */
    @JsonCreator
    private PortRange(@JsonProperty("first") final Integer first,
                      @JsonProperty("last") final Integer last) {
        // A null or out-of-range value fails a filter and throws; for example -1 and 65536 are
        // rejected, while 0 and 65535 are accepted.
        this.first = Optional.ofNullable(first)
                .filter(port -> port >= MINIMUM)
                .filter(port -> port <= MAXIMUM)
                .orElseThrow(() -> new IllegalArgumentException("First port value " + first + " is invalid."
                        + " Port must be in range [" + MINIMUM + ", " + MAXIMUM + "]."));
        this.last = Optional.ofNullable(last)
                .filter(port -> port >= MINIMUM)
                .filter(port -> port <= MAXIMUM)
                .orElseThrow(() -> new IllegalArgumentException("Last port value " + last + " is invalid."
                        + " Port must be in range [" + MINIMUM + ", " + MAXIMUM + "]."));

        // Runs only after both ends passed their checks, so the unboxed comparison never meets
        // null; (10, 5) throws, while (5, 5) is a valid one-port range.
        if (this.first > this.last) {
            throw new IllegalArgumentException("Invalid port range ["
                    + this.first
                    + ", "
                    + this.last
                    + "]."
                    + "Port values must be in range ["
                    + MINIMUM
                    + ", "
                    + MAXIMUM
                    + "] and first port must be less"
                    + " than or equal to last port.");
        }
    }

    /**
     * Factory method to create a port range with the provided first and last values.
     *
     * @param first The first port value.
     * @param last  The last port value.
     * @return The port range.
     */
    public static PortRange create(final Integer first, final Integer last) {
        return new PortRange(first, last);
    }

    /**
     * Factory method to create a port range with the default first/last values, i.e. - [0, 0].
     *
     * @return The port range.
     */
    public static PortRange createDefault() {
        // Both ends are MINIMUM, which passes every check.
        return new PortRange(MINIMUM, MINIMUM);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PortRange portRange = (PortRange) o;
        // Compares the two ends by value, so two separately created ranges such as (1, 2) and (1,
        // 2) are equal.
        return Objects.equals(first, portRange.first)
                && Objects.equals(last, portRange.last);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, last);
    }

    public Integer getFirst() {
        return first;
    }

    public Integer getLast() {
        return last;
    }

    @Override
    public String toString() {
        return "PortRange{" +
                "first=" + first +
                ", last=" + last +
                '}';
    }
}
