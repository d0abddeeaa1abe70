/*
 * Stand-in for the commons REST library's DateSerializer, which no registry serves. It holds only
 * what the launcher representations use.
 */
package com.ralnoro.commons.rest.representations.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Writes a date as an ISO-8601 UTC timestamp string, such as "2026-12-17T10:15:30Z".
 */
public class DateSerializer extends JsonSerializer<Date> {

    @Override
    public void serialize(final Date value, final JsonGenerator generator, final SerializerProvider provider)
            throws IOException {
        generator.writeString(DateTimeFormatter.ISO_INSTANT.format(value.toInstant()));
    }
}
