/*
 * Stand-in for the commons REST library's DateDeserializer, which no registry serves. It holds
 * only what the launcher representations use.
 */
package com.ralnoro.commons.rest.representations.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * Reads an ISO-8601 timestamp string with "Z" or an offset, such as "2026-12-17T11:15:30+01:00",
 * as the instant it names. Any other text is an error.
 */
public class DateDeserializer extends JsonDeserializer<Date> {

    @Override
    public Date deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
        final String text = parser.getValueAsString();
        if (text != null) {
            try {
                return Date.from(OffsetDateTime.parse(text).toInstant());
            } catch (final DateTimeParseException e) {
                // Falls through to the error below.
            }
        }
        throw context.weirdStringException(text, Date.class, "not an ISO-8601 timestamp");
    }
}
