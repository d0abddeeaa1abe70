/*
 * Checks PortRange: its exact JSON form with first and last, a default of 0 to 0, and acceptance
 * of MINIMUM to MAXIMUM. Ends that are out of bounds, null or reversed must be refused, both from
 * create and when Jackson builds a range from JSON.
 */
package com.ralnoro.launcher.representations;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.ValueInstantiationException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PortRangeTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void portRangeTravelsAsJson() throws Exception {
        final PortRange range = PortRange.create(8080, 8090);

        // The exact string fixes the key order, first then last, and rules out any extra keys.
        assertEquals("{\"first\":8080,\"last\":8090}", mapper.writeValueAsString(range));
        assertEquals(range, mapper.readValue("{\"first\":8080,\"last\":8090}", PortRange.class));
        assertEquals(PortRange.create(0, 0), PortRange.createDefault());
        assertDoesNotThrow(() -> PortRange.create(PortRange.MINIMUM, PortRange.MAXIMUM));
    }

    @Test
    void endsOutsideTheBoundsOrOutOfOrderAreRefused() {
        // Each pair breaks one rule: -1 is too low, 65536 is too high, one end is null, or first
        // is above last, as in 10 to 5.
        final Integer[][] invalid = {{-1, 10}, {10, 65536}, {null, 10}, {10, null}, {10, 5}};
        for (final Integer[] ends : invalid) {
            // The ends are passed as the message, so a failure names the pair that was wrongly
            // accepted.
            assertThrows(IllegalArgumentException.class, () -> PortRange.create(ends[0], ends[1]),
                    ends[0] + ", " + ends[1]);
        }
    }

    @Test
    void invalidRangeInJsonIsRefused() {
        // Jackson wraps the creator's IllegalArgumentException in a ValueInstantiationException,
        // so the refusal is found in the cause.
        final ValueInstantiationException e = assertThrows(ValueInstantiationException.class,
                () -> mapper.readValue("{\"first\":10,\"last\":5}", PortRange.class));
        assertInstanceOf(IllegalArgumentException.class, e.getCause());
        // JSON without a last end also fails when the range is created.
        assertThrows(ValueInstantiationException.class, () -> mapper.readValue("{\"first\":10}", PortRange.class));
    }
}
