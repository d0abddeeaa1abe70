/*
 * Named, versioned set of sas and grid option strings stored as a tracked resource, with creator
 * and modification data kept by the superclass. Public callers build it through staged interfaces
 * that require a name first; protected builder methods also carry id, etag, links, mapping ids,
 * version and tracking data for code in this package or subclasses. The constructor enforces the
 * name, clamps the version, copies the two lists and passes tracking values to the superclass
 * setters. After construction, the name, description and both property groups can still be changed
 * through chaining setters.
 */
package com.ralnoro.launcher.representations;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralnoro.commons.rest.representations.Link;
import com.ralnoro.commons.rest.representations.foundation.TrackedResource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Null-valued properties are left out of JSON output; on an object from the builder the two lists
 * are never null, so they are written even when empty.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class OptionsSet extends TrackedResource {

    public static final String MEDIA_TYPE_BASE_VALUE = "application/vnd.sas.launcher.options.set";
    public static final String MEDIA_TYPE_JSON_VALUE = MEDIA_TYPE_BASE_VALUE + "+json";
    /**
     * Highest version accepted; the constructor replaces anything outside 1..VERSION with it.
     */
    public static final Long VERSION = 1L;

    /**
     * Kept out of JSON in both directions, yet still part of equals, hashCode and toString.
     */
    @JsonIgnore
    private String etag;
    private String name;
    private String description;
    private Long version;
    @JsonProperty("sas")
    private SasProperties sasProperties;
    @JsonProperty("grid")
    private GridProperties gridProperties;
    private List<Link> links;
    private String id;
    /**
     * Filled from the builder's optionsSetMappings list.
     */
    private List<String> optionsSetMappingIds;

    /**
     * Leaves every field null, both lists included; getLinks replaces a null list, while
     * getOptionsSetMappingIds returns null in that case.
     */
    private OptionsSet() {
    }

    private OptionsSet(final Builder builder) {
        // A null name fails with IllegalArgumentException, the same rule setName applies later.
        this.name = Optional.ofNullable(builder.name)
                .orElseThrow(() -> new IllegalArgumentException("Options set name is a required parameter."));
        this.description = builder.description;
        // Keeps the given version only when 0 < version <= VERSION; otherwise, null included,
        // VERSION is used. With VERSION at 1 only 1 passes, so 0 and 5 both become 1.
        this.version = Optional.ofNullable(builder.version)
                .filter(version -> version <= VERSION)
                .filter(version -> version > 0)
                .orElse(VERSION);
        this.sasProperties = builder.sasProperties;
        this.gridProperties = builder.gridProperties;
        // Copies the caller's list so later edits to it do not show here; null becomes an empty
        // list.
        this.links = Optional.ofNullable(builder.links)
                .map(ArrayList::new)
                .orElse(new ArrayList<>());
        this.id = builder.id;
        // Same copy-or-empty rule for the mapping ids.
        this.optionsSetMappingIds = Optional.ofNullable(builder.optionsSetMappings)
                .map(ArrayList::new)
                .orElse(new ArrayList<>());
        this.etag = builder.etag;
        // Tracking values go through the superclass setters because those fields live in
        // TrackedResource; each value is passed as the builder held it, null when never set.
        super.setCreatedBy(builder.createdBy);
        super.setCreationTimeStamp(builder.creationTimeStamp);
        super.setModifiedBy(builder.modifiedBy);
        super.setModifiedTimeStamp(builder.modifiedTimeStamp);
    }

    /**
     * Returns the builder typed as NameCollector, so name(...) must come first; the protected
     * setters cannot be reached through this type.
     */
    @SuppressWarnings("SameParameterValue")
    public static NameCollector builder() {
        return new Builder();
    }

    /**
     * Name only, so the version becomes VERSION and both lists are empty.
     */
    @SuppressWarnings("SameParameterValue")
    public static OptionsSet createDefault(final String name) {
        return builder().name(name).build();
    }

    public String getEtag() {
        return etag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Chaining setter that keeps the constructor's non-null name rule.
     */
    public OptionsSet setName(final String name) {
        this.name = Optional.ofNullable(name)
                .orElseThrow(() -> new IllegalArgumentException("Options set name is a required parameter."));
        return this;
    }

    public String getDescription() {
        return description;
    }

    public OptionsSet setDescription(final String description) {
        this.description = description;
        return this;
    }

    public Long getVersion() {
        return version;
    }

    /**
     * Replaces a null list with a new empty one and stores it, then returns the live list, so
     * links the caller adds stay on this object.
     */
    public List<Link> getLinks() {
        links = Optional.ofNullable(links).orElseGet(ArrayList::new);
        return links;
    }

    /**
     * Returns the live list, not a copy; it is null on an object made by the no-arg constructor.
     */
    public List<String> getOptionsSetMappingIds() {
        return optionsSetMappingIds;
    }

    public SasProperties getSasProperties() {
        return sasProperties;
    }

    public OptionsSet setSasProperties(final SasProperties sasProperties) {
        this.sasProperties = sasProperties;
        return this;
    }

    public GridProperties getGridProperties() {
        return gridProperties;
    }

    public OptionsSet setGridProperties(final GridProperties gridProperties) {
        this.gridProperties = gridProperties;
        return this;
    }

    /**
     * Requires the same runtime class and superclass equality, then compares every field of this
     * class, etag included, matching the values fed to hashCode.
     */
    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final OptionsSet that = (OptionsSet) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(description, that.description) &&
                Objects.equals(version, that.version) &&
                Objects.equals(sasProperties, that.sasProperties) &&
                Objects.equals(gridProperties, that.gridProperties) &&
                Objects.equals(links, that.links) &&
                Objects.equals(id, that.id) &&
                Objects.equals(optionsSetMappingIds, that.optionsSetMappingIds) &&
                Objects.equals(etag, that.etag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), name, description, version,
                sasProperties, gridProperties, links, id, optionsSetMappingIds, etag);
    }

    /**
     * Lists only this class's fields; the tracked fields held by the superclass are not printed.
     */
    @Override
    public String toString() {
        return "OptionsSet{" +
                "etag='" + etag + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", version=" + version +
                ", sasProperties=" + sasProperties +
                ", gridProperties=" + gridProperties +
                ", links=" + links +
                ", id='" + id + '\'' +
                ", optionsSetMappingIds=" + optionsSetMappingIds +
                '}';
    }

    /**
     * Distinct from LaunchRequest.SasProperties though it has the same shape; holds one options
     * string.
     */
    public static class SasProperties {

        private String options;

        private SasProperties() {
        }

        private SasProperties(final Builder builder) {
            this.options = builder.options;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static SasProperties createDefault() {
            return builder().build();
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final SasProperties that = (SasProperties) o;
            return Objects.equals(options, that.options);
        }

        @Override
        public int hashCode() {
            return Objects.hash(options);
        }

        public String getOptions() {
            return options;
        }

        @Override
        public String toString() {
            return "SasProperties{" +
                    "options='" + options + '\'' +
                    '}';
        }

        public static class Builder {
            private String options;

            private Builder() {
            }

            public Builder options(final String options) {
                this.options = options;
                return this;
            }

            public SasProperties build() {
                return new SasProperties(this);
            }
        }
    }

    /**
     * Narrower than the launch request's grid group, with only options and resources.
     */
    public static class GridProperties {

        private String options;
        private String resources;

        private GridProperties() {
        }

        private GridProperties(final Builder builder) {
            this.options = builder.options;
            this.resources = builder.resources;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static GridProperties createDefault() {
            return builder().build();
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final GridProperties that = (GridProperties) o;
            return Objects.equals(options, that.options) &&
                    Objects.equals(resources, that.resources);
        }

        @Override
        public int hashCode() {
            return Objects.hash(options, resources);
        }

        public String getResources() {
            return resources;
        }

        public String getOptions() {
            return options;
        }

        @Override
        public String toString() {
            return "GridProperties{" +
                    "options='" + options + '\'' +
                    ", resources='" + resources + '\'' +
                    '}';
        }

        /**
         * Plain builder; both values are optional, and later calls overwrite earlier ones.
         */
        public static class Builder {

            private String options;
            private String resources;

            private Builder() {
            }

            public Builder options(final String options) {
                this.options = options;
                return this;
            }

            public Builder resources(final String resources) {
                this.resources = resources;
                return this;
            }

            public GridProperties build() {
                return new GridProperties(this);
            }
        }
    }

    /**
     * Mutable collector behind both stage interfaces. Its public methods form the staged path,
     * while the protected ones set identity, version, links, mapping ids and tracking data that
     * the public path leaves unset. Values are stored as given and are checked or copied only by
     * the OptionsSet constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Builder implements NameCollector, PropertiesCollector {

        private String name;
        private String description;
        private Long version;
        private SasProperties sasProperties;
        private GridProperties gridProperties;
        private List<Link> links;
        private String id;
        private List<String> optionsSetMappings;
        private String etag;
        private String createdBy;
        private Date creationTimeStamp;
        private String modifiedBy;
        private Date modifiedTimeStamp;


        /**
         * Protected, so it is reachable only from this package and from subclasses; other code
         * starts from builder().
         */
        protected Builder() {
        }

        @SuppressWarnings("UnusedReturnValue")
        protected Builder createdBy(String createdBy) {
            this.createdBy = createdBy;
            return this;
        }

        @SuppressWarnings("UnusedReturnValue")
        protected Builder creationTimeStamp(Date creationTimeStamp) {
            this.creationTimeStamp = creationTimeStamp;
            return this;
        }

        protected Builder modifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
            return this;
        }

        protected Builder modifiedTimeStamp(Date modifiedTimeStamp) {
            this.modifiedTimeStamp = modifiedTimeStamp;
            return this;
        }

        protected Builder etag(final String etag) {
            this.etag = etag;
            return this;
        }

        /**
         * Any value is accepted here; out-of-range values are replaced at build().
         */
        protected Builder version(final Long version) {
            this.version = version;
            return this;
        }

        /**
         * Stored by reference until build() copies it.
         */
        protected Builder links(final List<Link> links) {
            this.links = links;
            return this;
        }

        protected Builder id(final String id) {
            this.id = id;
            return this;
        }

        /**
         * Becomes optionsSetMappingIds on the built object.
         */
        protected Builder optionsSetMappings(final List<String> optionsSetMappings) {
            this.optionsSetMappings = optionsSetMappings;
            return this;
        }

        @SuppressWarnings("unused")
        @Override
        public PropertiesCollector name(final String name) {
            this.name = name;
            return this;
        }

        @SuppressWarnings("unused")
        @Override
        public PropertiesCollector description(final String description) {
            this.description = description;
            return this;
        }

        @SuppressWarnings("unused")
        @Override
        public PropertiesCollector sasProperties(final SasProperties sasProperties) {
            this.sasProperties = sasProperties;
            return this;
        }

        @SuppressWarnings("unused")
        @Override
        public PropertiesCollector gridProperties(final GridProperties gridProperties) {
            this.gridProperties = gridProperties;
            return this;
        }

        /**
         * Each call creates a new OptionsSet from the current values; a null name fails here.
         */
        @Override
        public OptionsSet build() {
            return new OptionsSet(this);
        }
    }

    /**
     * First stage: only name(...) is offered.
     */
    public interface NameCollector {
        PropertiesCollector name(final String name);
    }

    /**
     * Second stage: optional setters chain in any order and build() ends the chain; name is not
     * offered here, though Builder itself still has it.
     */
    public interface PropertiesCollector {

        PropertiesCollector description(String description);

        PropertiesCollector sasProperties(SasProperties sasProperties);

        PropertiesCollector gridProperties(GridProperties gridProperties);

        OptionsSet build();
    }
}
