/*
 * Checks how LaunchRequest travels as JSON through one plain ObjectMapper. A fully built request
 * is written, inspected as a tree and read back equal to the original. A default request must
 * leave its unset fields out of the JSON. createDefault must refuse a missing contextId or command
 * with a fixed message.
 */
package com.ralnoro.launcher.representations;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LaunchRequestTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void builtRequestTravelsAsJsonAndReadsBackEqual() throws Exception {
        final LaunchRequest request = LaunchRequest.builder()
                .contextId("ctx-1")
                .command("run.sh")
                .name("nightly")
                .description("nightly batch")
                .environment(Map.of("HOME", "/home/batch"))
                .sasProperties(LaunchRequest.SasProperties.builder().options("-nonews").build())
                .gridProperties(LaunchRequest.GridProperties.builder().jobName("job").batchJob().restartable().build())
                .directLaunchOverride()
                .build();

        final String json = mapper.writeValueAsString(request);
        // Reading the written text back as a tree lets each assertion check field names and
        // nesting as a receiver of the JSON sees them, apart from the Java getters.
        final JsonNode tree = mapper.readTree(json);

        // The builder is never given a version, yet the JSON carries 1, so the built request
        // supplies that value itself.
        assertEquals(1, tree.get("version").asInt());
        assertEquals("-nonews", tree.get("sas").get("options").asText());
        assertEquals(true, tree.get("grid").get("batchJob").asBoolean());
        assertEquals(true, tree.get("grid").get("restartable").asBoolean());
        // directLaunchOverride sets the launch type, which is written under launchType as the
        // lower-case wire name "direct".
        assertEquals("direct", tree.get("launchType").asText());
        assertEquals("/home/batch", tree.get("environment").get("HOME").asText());
        // Reading back equal shows that every written field, including the nested sas and grid
        // parts and the environment map, is read into the same values.
        assertEquals(request, mapper.readValue(json, LaunchRequest.class));
    }

    @Test
    void defaultRequestLeavesUnsetFieldsOutOfTheJson() throws Exception {
        final LaunchRequest request = LaunchRequest.createDefault("ctx-1", "run.sh");

        final String json = mapper.writeValueAsString(request);
        final JsonNode tree = mapper.readTree(json);

        // Each key must be absent rather than written as null. The key is passed as the assertion
        // message, so a failure names the field that appeared.
        for (final String key : new String[]{"name", "description", "launchType", "sas", "grid"}) {
            assertFalse(tree.has(key), key);
        }
        assertEquals(1, tree.get("version").asInt());
        assertEquals(request, mapper.readValue(json, LaunchRequest.class));
    }

    @Test
    void contextIdAndCommandAreRequired() {
        final IllegalArgumentException noContext = assertThrows(IllegalArgumentException.class,
                () -> LaunchRequest.createDefault(null, "run.sh"));
        // Both the exception type and the exact message are fixed, so callers that report or match
        // on this text depend on it.
        assertEquals("Launch request contextId is a required parameter.", noContext.getMessage());

        final IllegalArgumentException noCommand = assertThrows(IllegalArgumentException.class,
                () -> LaunchRequest.createDefault("ctx-1", null));
        assertEquals("Launch request command is a required parameter.", noCommand.getMessage());
    }
}
