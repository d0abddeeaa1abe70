/*
 * Stand-in for the commons REST library's Link, which no registry serves. It holds only what the
 * launcher representations use.
 */
package com.ralnoro.commons.rest.representations;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * A hypermedia link: its relation to the resource and the target it points at.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Link {

    private final String rel;
    private final String href;

    @JsonCreator
    private Link(@JsonProperty("rel") final String rel,
                 @JsonProperty("href") final String href) {
        this.rel = rel;
        this.href = href;
    }

    /**
     * Factory method to create a link.
     *
     * @param rel  The link relation.
     * @param href The link target.
     * @return The link.
     */
    public static Link create(final String rel, final String href) {
        return new Link(rel, href);
    }

    public String getRel() {
        return rel;
    }

    public String getHref() {
        return href;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Link link = (Link) o;
        return Objects.equals(rel, link.rel)
                && Objects.equals(href, link.href);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rel, href);
    }

    @Override
    public String toString() {
        return "Link{" +
                "rel='" + rel + '\'' +
                ", href='" + href + '\'' +
                '}';
    }
}
