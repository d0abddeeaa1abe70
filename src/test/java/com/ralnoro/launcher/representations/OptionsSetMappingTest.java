/*
 * Checks OptionsSetMapping: its JSON round trip, the order in which build reports missing required
 * fields, setters that refuse null, and how priority is clamped. The mapping helper passes its
 * five arguments to the builder's five required fields and returns the builder unbuilt. Each test
 * can then chain optional fields such as description or priority before calling build. Passing
 * null to the helper hands null to that field, which is how the tests leave required fields
 * missing.
 */
package com.ralnoro.launcher.representations;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class OptionsSetMappingTest {

    private final ObjectMapper mapper = new ObjectMapper();
    private final Identity identity = Identity.create("appserver", "appserver");

    /**
     * Returns the PropertiesCollector stage rather than a finished mapping, so callers decide when
     * build runs and whether to add optional fields first.
     */
    private OptionsSetMapping.PropertiesCollector mapping(final String name, final String contextId,
                                                          final String clientId, final Identity identity,
                                                          final String optionsSetId) {
        return OptionsSetMapping.builder().name(name).contextId(contextId).clientId(clientId)
                .identity(identity).optionsSetId(optionsSetId);
    }

    @Test
    void mappingTravelsAsJsonAndReadsBackEqual() throws Exception {
        final OptionsSetMapping mapping = mapping("studio", "ctx-1", "client-1", identity, "set-1")
                .description("studio mapping")
                .priority(3)
                .build();

        final String json = mapper.writeValueAsString(mapping);
        final JsonNode tree = mapper.readTree(json);

        assertEquals("appserver", tree.get("identity").get("code").asText());
        assertEquals("appserver", tree.get("identity").get("type").asText());
        assertEquals(1, tree.get("version").asInt());
        // This mapping is built without an etag, so the check covers only the default case: no
        // etag key is written.
        assertFalse(tree.has("etag"));
        // Reading back equal shows that identity, which Jackson creates through Identity's private
        // creator from code and type, round-trips intact along with the other fields.
        assertEquals(mapping, mapper.readValue(json, OptionsSetMapping.class));
    }

    @Test
    void firstMissingRequiredFieldIsReported() {
        final String prefix = "Options set mapping ";
        final String suffix = " is a required parameter.";
        // Each call fills one more required field than the one before it, which pins the order
        // build checks them in: name, contextId, clientId, identity, then optionsSetId. With all
        // five null, only name is reported.
        assertEquals(prefix + "name" + suffix, assertThrows(IllegalArgumentException.class,
                () -> mapping(null, null, null, null, null).build()).getMessage());
        assertEquals(prefix + "contextId" + suffix, assertThrows(IllegalArgumentException.class,
                () -> mapping("studio", null, null, null, null).build()).getMessage());
        assertEquals(prefix + "clientId" + suffix, assertThrows(IllegalArgumentException.class,
                () -> mapping("studio", "ctx-1", null, null, null).build()).getMessage());
        assertEquals(prefix + "identity" + suffix, assertThrows(IllegalArgumentException.class,
                () -> mapping("studio", "ctx-1", "client-1", null, null).build()).getMessage());
        assertEquals(prefix + "optionsSetId" + suffix, assertThrows(IllegalArgumentException.class,
                () -> mapping("studio", "ctx-1", "client-1", identity, null).build()).getMessage());
    }

    @Test
    void settersRefuseNullAndKeepTheOldValue() {
        final OptionsSetMapping mapping = mapping("studio", "ctx-1", "client-1", identity, "set-1").build();

        // Each setter is called on a valid mapping, so the null alone is what it refuses.
        assertThrows(IllegalArgumentException.class, () -> mapping.setName(null));
        assertThrows(IllegalArgumentException.class, () -> mapping.setContextId(null));
        assertThrows(IllegalArgumentException.class, () -> mapping.setClientId(null));
        assertThrows(IllegalArgumentException.class, () -> mapping.setIdentity(null));
        assertThrows(IllegalArgumentException.class, () -> mapping.setOptionsSetId(null));

        // Equality with a freshly built, identical mapping shows that none of the refused setters
        // changed its field before throwing.
        assertEquals(mapping("studio", "ctx-1", "client-1", identity, "set-1").build(), mapping);
    }

    @Test
    void nullOrNegativePriorityBecomesZero() {
        // With no priority set, the built mapping reports 0, so an unset priority reads as zero
        // rather than null.
        assertEquals(0, mapping("studio", "ctx-1", "client-1", identity, "set-1").build().getPriority());
        // -3 is raised to 0 while 7 is kept, so negative values clamp to zero and positive ones
        // pass through unchanged.
        assertEquals(0, mapping("studio", "ctx-1", "client-1", identity, "set-1").priority(-3).build().getPriority());
        assertEquals(7, mapping("studio", "ctx-1", "client-1", identity, "set-1").priority(7).build().getPriority());

        final OptionsSetMapping mapping = mapping("studio", "ctx-1", "client-1", identity, "set-1").priority(7).build();
        // setPriority returns the mapping itself, which lets calls chain. It clamps the same way
        // as the builder: -1 gives 0, and null after 7 resets the priority to 0 rather than
        // keeping 7.
        assertEquals(0, mapping.setPriority(-1).getPriority());
        assertEquals(0, mapping.setPriority(7).setPriority(null).getPriority());
    }
}
