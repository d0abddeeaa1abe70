/*
 * Checks that Process reads the JSON the launcher sends, with a nested port range, maps, links and
 * timestamps given either with Z or with an offset. Process must write those times back as UTC
 * strings. The second test checks that the key constants in LauncherEvent.ProcessUpdate match the
 * field names Process writes, and that enum values go out as their wire names.
 */
package com.ralnoro.launcher.representations;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralnoro.commons.rest.representations.Link;
import org.junit.jupiter.api.Test;

import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProcessTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void launcherProcessJsonReadsIntoProcess() throws Exception {
        // startTime carries a +01:00 offset, which must be turned into a UTC instant. endTime
        // carries milliseconds, which must survive the round trip.
        final String json = "{\"id\":\"p-1\",\"state\":\"running\",\"launchType\":\"direct\",\"host\":\"localhost\","
                + "\"port\":8591,\"portRange\":{\"first\":8590,\"last\":8599},\"environment\":{\"HOME\":\"/home/u\"},"
                + "\"serverProperties\":{\"mode\":\"batch\"},\"submitTime\":\"2026-12-17T10:00:00Z\","
                + "\"startTime\":\"2026-12-17T11:00:05+01:00\",\"endTime\":\"2026-12-17T10:30:00.250Z\","
                + "\"links\":[{\"rel\":\"self\",\"href\":\"/launcher/processes/p-1\"}],\"createdBy\":\"alice\"}";

        final Process process = mapper.readValue(json, Process.class);

        assertEquals("p-1", process.getId());
        // getState and getLaunchType return wire strings, which fromString turns into constants.
        assertEquals(ProcessState.RUNNING, ProcessState.fromString(process.getState()));
        assertEquals(LaunchType.DIRECT, LaunchType.fromString(process.getLaunchType()));
        assertEquals("localhost", process.getHost());
        assertEquals(8591, process.getPort());
        assertEquals(PortRange.create(8590, 8599), process.getPortRange());
        assertEquals(Map.of("HOME", "/home/u"), process.getEnvironment());
        assertEquals(Map.of("mode", "batch"), process.getServerProperties());
        assertEquals(Date.from(Instant.parse("2026-12-17T10:00:00Z")), process.getSubmitTime());
        // 11:00:05 at +01:00 is 10:00:05 UTC, so the parsed Date equals the instant 10:00:05Z.
        assertEquals(Date.from(Instant.parse("2026-12-17T10:00:05Z")), process.getStartTime());
        assertEquals(List.of(Link.create("self", "/launcher/processes/p-1")), process.getLinks());
        assertEquals("alice", process.getCreatedBy());

        final JsonNode written = mapper.readTree(mapper.writeValueAsString(process));
        // Times are written as ISO UTC strings. The offset input comes back as 10:00:05Z, whole
        // seconds are written with no fraction, and .250 keeps its three digits.
        assertEquals("2026-12-17T10:00:00Z", written.get("submitTime").asText());
        assertEquals("2026-12-17T10:00:05Z", written.get("startTime").asText());
        assertEquals("2026-12-17T10:30:00.250Z", written.get("endTime").asText());
        // Reading the written JSON back gives an equal process, so nothing is lost between reading
        // and writing.
        assertEquals(process, mapper.readValue(written.toString(), Process.class));
    }

    @Test
    void processUpdateKeysNameTheProcessJsonFields() throws Exception {
        final Date time = Date.from(Instant.parse("2026-12-17T10:00:00Z"));
        // Every field named by a ProcessUpdate key gets a value, so the key check does not depend
        // on how unset fields are written.
        final Process process = Process.builder().id("p-1").host("localhost").port(8591)
                .state(ProcessState.SERVER_ERROR).launchType(LaunchType.GRID)
                .submitTime(time).startTime(time).endTime(time).exitCode(2).build();

        final JsonNode tree = mapper.readTree(mapper.writeValueAsString(process));

        for (final String key : new String[]{LauncherEvent.ProcessUpdate.ID_KEY, LauncherEvent.ProcessUpdate.HOST_KEY,
                LauncherEvent.ProcessUpdate.PORT_KEY, LauncherEvent.ProcessUpdate.STATE_KEY,
                LauncherEvent.ProcessUpdate.SUBMIT_TIME_KEY, LauncherEvent.ProcessUpdate.START_TIME_KEY,
                LauncherEvent.ProcessUpdate.END_TIME_KEY, LauncherEvent.ProcessUpdate.EXIT_CODE_KEY}) {
            // The key is the assertion message, so a failure names the constant that does not
            // match a written field.
            assertTrue(tree.has(key), key);
        }
        // SERVER_ERROR is written as serverError and GRID as grid, the same wire names fromString
        // reads.
        assertEquals("serverError", tree.get(LauncherEvent.ProcessUpdate.STATE_KEY).asText());
        assertEquals("grid", tree.get("launchType").asText());
        assertEquals(1, tree.get("version").asInt());
    }
}
