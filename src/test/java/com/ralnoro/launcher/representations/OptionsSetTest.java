/*
 * Checks OptionsSet: its JSON round trip, including changes made after building, and that an etag
 * given to the builder is never written. It also checks that name is required in both
 * createDefault and setName, and that out-of-range versions fall back to OptionsSet.VERSION.
 */
package com.ralnoro.launcher.representations;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralnoro.commons.rest.representations.Link;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class OptionsSetTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void optionsSetTravelsAsJsonAndReadsBackEqual() throws Exception {
        final OptionsSet optionsSet = OptionsSet.builder()
                .name("batch")
                .description("batch options")
                .sasProperties(OptionsSet.SasProperties.builder().options("-nonews").build())
                .gridProperties(OptionsSet.GridProperties.builder().resources("cpu=2").build())
                .build();
        // The description change and the added link come after build, so the written JSON must
        // reflect later changes. getLinks must also hand back a list that accepts additions.
        optionsSet.setDescription("changed");
        optionsSet.getLinks().add(Link.create("self", "/launcher/optionsSets/1"));

        final String json = mapper.writeValueAsString(optionsSet);
        final JsonNode tree = mapper.readTree(json);

        assertEquals("-nonews", tree.get("sas").get("options").asText());
        assertEquals("cpu=2", tree.get("grid").get("resources").asText());
        assertEquals("/launcher/optionsSets/1", tree.get("links").get(0).get("href").asText());
        // Equality after reading back covers the nested sas and grid parts and the link list as
        // well as the top-level fields.
        assertEquals(optionsSet, mapper.readValue(json, OptionsSet.class));
    }

    @Test
    void etagNeverTravelsInTheJson() throws Exception {
        // The cast is needed because etag and version are reached through OptionsSet.Builder, not
        // through the stage type that name returns.
        final OptionsSet.Builder builder = (OptionsSet.Builder) OptionsSet.builder().name("batch");
        // The etag here is set explicitly, unlike in the mapping test, so its absence from the
        // JSON cannot come from it being null.
        final OptionsSet optionsSet = builder.etag("\"v7\"").build();

        assertFalse(mapper.readTree(mapper.writeValueAsString(optionsSet)).has("etag"));
    }

    @Test
    void nameIsRequiredInBuilderAndSetter() {
        final IllegalArgumentException noName = assertThrows(IllegalArgumentException.class,
                () -> OptionsSet.createDefault(null));
        assertEquals("Options set name is a required parameter.", noName.getMessage());

        final OptionsSet optionsSet = OptionsSet.createDefault("batch");
        assertThrows(IllegalArgumentException.class, () -> optionsSet.setName(null));
        // The refused setName must leave the earlier name in place.
        assertEquals("batch", optionsSet.getName());
    }

    @Test
    void versionOutsideTheKnownRangeFallsBackToCurrent() {
        // null, zero, a negative value and 5 are each replaced by VERSION when built, so the
        // builder keeps none of them.
        for (final Long version : new Long[]{null, 0L, -1L, 5L}) {
            final OptionsSet.Builder builder = (OptionsSet.Builder) OptionsSet.builder().name("batch");
            assertEquals(OptionsSet.VERSION, builder.version(version).build().getVersion());
        }
    }
}
