package com.ralnoro.launcher.representations;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.ralnoro.commons.rest.representations.Link;
import com.ralnoro.commons.rest.representations.foundation.TrackedResource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * A launcher options set mapping consists of a mapping of a client to context to options set.
 * <p/>
 * The following describes the representation/json that is returned when (create/update/get) launcher options set mapping is requested.
 * <pre>
 * {
 *  "id": "cafca4ff-dd01-4865-b436-73fd46785161",
 *  "name": "name-100-2",
 *  "description": "my-description-100-2",
 *  "version": 1,
 *  "contextId": "06323b4a-65da-4dd2-847c-741e49e3f329",
 *  "contextName": "SAS Studio",
 *  "clientId": "application/vnd.sas.launcher.default.core",
 *  "identity": {
 *    "code": "appserver",
 *    "type": "appserver"
 *  },
 *  "optionsSetId": "0588e885-7796-4c1d-94b8-5478ebb0866d",
 *  "priority": 0,
 *  "optionsSetName": "myOptSet",
 *  "links": [ ... ]
 * }
 * </pre>
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OptionsSetMapping extends TrackedResource {

    /**
     * The base media type of this resource.
     */
    public static final String MEDIA_TYPE_BASE_VALUE = "application/vnd.sas.launcher.options.set.mapping";

    /**
     * The media type (as JSON) of this resource.
     */
    public static final String MEDIA_TYPE_JSON_VALUE = MEDIA_TYPE_BASE_VALUE + "+json";

    /**
     * The current version of the launcher options set mapping.
     * Currently this is static.
     */
    public static final Long VERSION = 1L;

    /**
     * The mapping priority minimum value.
     * <p/>
     * Note: This acts as the default priority as well.
     */
    public static final Integer PRIORITY_MINIMUM = 0;

    /**
     * The default priority.
     */
    public static final Integer PRIORITY_DEFAULT = PRIORITY_MINIMUM;

    /*
     * The options set mapping's name.
     * <p/>
     * A required parameter.
     */
    private String name;

    /*
     * The options set mapping's description.
     * <p/>
     * Not a required parameter.
     */
    private String description;

    /*
     * The version of this representation.
     * <p/>
     * Currently the max value is 1.
     */
    private Long version;

    /*
     * The context id.
     * <p/>
     * A required parameter.
     */
    private String contextId;

    /*
     * The client id.
     * <p/>
     * A required parameter.
     */
    private String clientId;

    /*
     * The launcher options set mapping's identity.
     * <p/>
     * A required parameter.
     */
    private Identity identity;

    /*
     * The options set id.
     * <p/>
     * This is a required parameter.
     */
    private String optionsSetId;

    /*
     * The options set mapping priority.
     */
    private Integer priority;

    /*
     * The hypermedia for this representation.
     */
    private List<Link> links;

    /*
     * The options set mapping id.
     */
    private String id;

    /*
     * The context name.
     */
    private String contextName;

    /*
     * The options set name.
     */
    private String optionsSetName;

    /*
     * The resource's entity tag.
     */
    @JsonIgnore
    private String etag;

    /**
     * <b>Note:<b/> This constructor is primarily for jackson, setting to private to avoid inappropriate external invocation.
     */
    private OptionsSetMapping() {
    }

    /**
     * Private to enforce using builder.
     *
     * @param builder The options set mapping builder.
     */
    private OptionsSetMapping(final Builder builder) {
        // Required values are checked in this order: name, contextId, clientId, identity,
        // optionsSetId. A builder missing several of them reports only the first. Only null is
        // rejected here, so an empty string is accepted.
        this.name = Optional.ofNullable(builder.name)
                .orElseThrow(() -> new IllegalArgumentException("Options set mapping name is a required parameter."));
        this.description = builder.description;
        // The version is clamped to the range [1, VERSION] instead of being rejected. Null, 0, a
        // negative value or anything above VERSION becomes VERSION. For example, 2 becomes 1 and
        // -5 becomes 1. Only 1 is kept as given.
        this.version = Optional.ofNullable(builder.version)
                .filter(version -> version <= VERSION)
                .filter(version -> version > 0)
                .orElse(VERSION);
        this.contextId = Optional.ofNullable(builder.contextId)
                .orElseThrow(() -> new IllegalArgumentException("Options set mapping contextId is a required parameter."));
        this.clientId = Optional.ofNullable(builder.clientId)
                .orElseThrow(() -> new IllegalArgumentException("Options set mapping clientId is a required parameter."));
        this.identity = Optional.ofNullable(builder.identity)
                .orElseThrow(() -> new IllegalArgumentException("Options set mapping identity is a required parameter."));
        this.optionsSetId = Optional.ofNullable(builder.optionsSetId)
                .orElseThrow(() -> new IllegalArgumentException("Options set mapping optionsSetId is a required parameter."));
        // A null or negative priority becomes PRIORITY_DEFAULT (0). For example, -3 becomes 0 and
        // 7 stays 7. There is no upper bound.
        this.priority = Optional.ofNullable(builder.priority).filter(priority -> priority >= PRIORITY_MINIMUM).orElse(PRIORITY_DEFAULT);
        // The builder's list is copied, so later changes to the list passed to the builder do not
        // reach this mapping. The copy is shallow, so the Link objects themselves are shared. Null
        // becomes an empty list.
        this.links = Optional.ofNullable(builder.links).map(ArrayList::new).orElse(new ArrayList<>());
        this.id = builder.id;
        this.contextName = builder.contextName;
        this.optionsSetName = builder.optionsSetName;
        this.etag = builder.etag;

        // Audit fields are stored through the TrackedResource setters, which takes part in
        // super.equals and super.hashCode.
        setCreatedBy(builder.createdBy);
        setCreationTimeStamp(builder.creationTimeStamp);
        setModifiedBy(builder.modifiedBy);
        setModifiedTimeStamp(builder.modifiedTimeStamp);
    }

    /**
     * Options set mapping factory method for the builder.
     *
     * @return The options set mapping builder.
     */
    public static NameCollector builder() {
        // The Builder is returned typed as NameCollector. Callers must go through name, contextId,
        // clientId, identity and optionsSetId before build() becomes reachable. Each step still
        // accepts null, which is why the constructor checks the values again.
        return new Builder();
    }

    /**
     * @return The entity tag.
     */
    public String getEtag() {
        return etag;
    }

    /**
     * @return The options set mapping version.
     */
    public Long getVersion() {
        return version;
    }

    /**
     * @return The options set mapping id.
     */
    public String getId() {
        return id;
    }

    /**
     * @return The options set mapping name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The options set mapping name.
     * @return This options set mapping.
     */
    public OptionsSetMapping setName(final String name) {
        // This uses the same null rule as the builder path. The exception is thrown before
        // assignment, so a rejected call leaves the current name in place.
        this.name = Optional.ofNullable(name).orElseThrow(() -> new IllegalArgumentException("Options set mapping name is a required parameter."));
        return this;
    }

    /**
     * @return The options set mapping description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The options set mapping description.
     * @return This options set mapping.
     */
    public OptionsSetMapping setDescription(final String description) {
        this.description = description;
        return this;
    }

    /**
     * @return The hypermedia links for this options set mapping.
     */
    public List<Link> getLinks() {
        // This returns the live list, not a copy, so links added by the caller become part of this
        // mapping. A null field is replaced and stored, so repeated calls return the same list and
        // never null.
        links = Optional.ofNullable(links).orElseGet(ArrayList::new);
        return links;
    }

    /**
     * @return the launcher context id.
     */
    public String getContextId() {
        return contextId;
    }

    /**
     * @param contextId The launcher context id.
     * @return This options set mapping.
     */
    public OptionsSetMapping setContextId(final String contextId) {
        // Null throws before assignment and leaves the current context id unchanged.
        this.contextId = Optional.ofNullable(contextId).orElseThrow(() -> new IllegalArgumentException("Options set mapping contextId is a required parameter."));
        return this;
    }

    /**
     * @return the launcher context name.
     */
    public String getContextName() {
        return contextName;
    }

    /**
     * @return the client id.
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * @param clientId the client id.
     * @return this options set mapping.
     */
    public OptionsSetMapping setClientId(final String clientId) {
        // Null throws before assignment and leaves the current client id unchanged.
        this.clientId = Optional.ofNullable(clientId).orElseThrow(() -> new IllegalArgumentException("Options set mapping clientId is a required parameter."));
        return this;
    }

    /**
     * @return the identity.
     */
    public Identity getIdentity() {
        return identity;
    }

    /**
     * @param identity the identity.
     * @return this options set mapping.
     */
    public OptionsSetMapping setIdentity(final Identity identity) {
        // Null throws before assignment and leaves the current identity unchanged.
        this.identity = Optional.ofNullable(identity).orElseThrow(() -> new IllegalArgumentException("Options set mapping identity is a required parameter."));
        return this;
    }

    /**
     * @return the options set id.
     */
    public String getOptionsSetId() {
        return optionsSetId;
    }

    /**
     * @param optionsSetId the options set id.
     * @return this options set mapping.
     */
    public OptionsSetMapping setOptionsSetId(final String optionsSetId) {
        // Null throws before assignment and leaves the current options set id unchanged.
        this.optionsSetId = Optional.ofNullable(optionsSetId).orElseThrow(() -> new IllegalArgumentException("Options set mapping optionsSetId is a required parameter."));
        return this;
    }

    /**
     * @return the options set name.
     */
    public String getOptionsSetName() {
        return optionsSetName;
    }

    /**
     * @return the mapping priority.
     */
    public Integer getPriority() {
        return priority;
    }

    /**
     * @param priority the mapping priority.
     * @return this options set mapping.
     */
    public OptionsSetMapping setPriority(final Integer priority) {
        // This uses the same clamping as the constructor: null or negative values become 0, so a
        // setter call cannot store a priority the builder would refuse.
        this.priority = Optional.ofNullable(priority).filter(p -> p >= PRIORITY_MINIMUM).orElse(PRIORITY_DEFAULT);
        return this;
    }

    /**
     * Equality requires the exact same class plus equal TrackedResource state. It also includes
     * etag and links, so two mappings that differ only in etag are not equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final OptionsSetMapping that = (OptionsSetMapping) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(description, that.description) &&
                Objects.equals(version, that.version) &&
                Objects.equals(contextId, that.contextId) &&
                Objects.equals(clientId, that.clientId) &&
                Objects.equals(identity, that.identity) &&
                Objects.equals(optionsSetId, that.optionsSetId) &&
                Objects.equals(priority, that.priority) &&
                Objects.equals(links, that.links) &&
                Objects.equals(id, that.id) &&
                Objects.equals(contextName, that.contextName) &&
                Objects.equals(optionsSetName, that.optionsSetName) &&
                Objects.equals(etag, that.etag);
    }

    @Override
    public int hashCode() {
        // This must hash the same fields that equals compares. Keep the two lists in step when a
        // field is added.
        return Objects.hash(super.hashCode(), name, description, version, contextId, clientId, identity, optionsSetId, priority, links, id, contextName, optionsSetName, etag);
    }

    @Override
    public String toString() {
        return "OptionsSetMapping{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", version=" + version +
                ", contextId='" + contextId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", identity=" + identity +
                ", optionsSetId='" + optionsSetId + '\'' +
                ", priority=" + priority +
                ", links=" + links +
                ", id='" + id + '\'' +
                ", contextName='" + contextName + '\'' +
                ", optionsSetName='" + optionsSetName + '\'' +
                ", etag='" + etag + '\'' +
                '}';
    }

    /**
     * An options set mapping builder.
     */
    public static class Builder implements NameCollector, ContextIdCollector, ClientIdCollector, IdentityCollector, OptionsSetIdCollector, PropertiesCollector {

        private String name;
        private String description;
        private Long version;
        private String contextId;
        private String clientId;
        private Identity identity;
        private String optionsSetId;
        private Integer priority;
        private List<Link> links;
        private String id;
        private String contextName;
        private String optionsSetName;
        private String etag;
        private String createdBy;
        private Date creationTimeStamp;
        private String modifiedBy;
        private Date modifiedTimeStamp;

        /**
         * Protected constructor. See {@link OptionsSetMapping#builder()} and {@link OptionsSetMapping.Builder#build()}.
         */
        protected Builder() {
        }

        /**
         * The protected setters are not on any collector interface. They are reachable only from
         * this package or a subclass that holds the Builder type, not through the NameCollector
         * chain.
         */
        protected Builder createdBy(final String createdBy) {
            this.createdBy = createdBy;
            return this;
        }

        protected Builder creationTimeStamp(final Date creationTimeStamp) {
            this.creationTimeStamp = creationTimeStamp;
            return this;
        }

        protected Builder modifiedBy(final String modifiedBy) {
            this.modifiedBy = modifiedBy;
            return this;
        }

        protected Builder modifiedTimeStamp(final Date modifiedTimeStamp) {
            this.modifiedTimeStamp = modifiedTimeStamp;
            return this;
        }

        protected Builder etag(final String etag) {
            this.etag = etag;
            return this;
        }

        protected Builder version(final Long version) {
            this.version = version;
            return this;
        }

        protected Builder links(final List<Link> links) {
            this.links = links;
            return this;
        }

        protected Builder id(final String id) {
            this.id = id;
            return this;
        }

        protected Builder contextName(final String contextName) {
            this.contextName = contextName;
            return this;
        }

        protected Builder optionsSetName(final String optionsSetName) {
            this.optionsSetName = optionsSetName;
            return this;
        }

        /**
         * Every collector step returns this same builder, only narrowed to the next interface
         * type.
         */
        @Override
        public ContextIdCollector name(final String name) {
            this.name = name;
            return this;
        }

        @Override
        public ClientIdCollector contextId(final String contextId) {
            this.contextId = contextId;
            return this;
        }

        @Override
        public IdentityCollector clientId(final String clientId) {
            this.clientId = clientId;
            return this;
        }

        @Override
        public OptionsSetIdCollector identity(final Identity identity) {
            this.identity = identity;
            return this;
        }

        @Override
        public PropertiesCollector optionsSetId(final String optionsSetId) {
            this.optionsSetId = optionsSetId;
            return this;
        }

        @Override
        public PropertiesCollector description(final String description) {
            this.description = description;
            return this;
        }

        @Override
        public PropertiesCollector priority(final Integer priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public OptionsSetMapping build() {
            // All validation and defaulting happens in the constructor, so this can throw
            // IllegalArgumentException. Each call creates a new instance with its own copied link
            // list.
            return new OptionsSetMapping(this);
        }
    }

    /**
     * Fluent builder - first required step/collector.
     */
    public interface NameCollector {
        /**
         * Set the options set mapping name.
         *
         * @param name The options set mapping name.
         * @return The next fluent collector.
         */
        ContextIdCollector name(final String name);
    }

    /**
     * Fluent builder - second required step/collector.
     */
    public interface ContextIdCollector {
        /**
         * Set the context id.
         *
         * @param contextId The context id.
         * @return The next fluent collector.
         */
        ClientIdCollector contextId(final String contextId);
    }

    /**
     * Fluent builder - third required step/collector.
     */
    public interface ClientIdCollector {
        /**
         * Set the client id.
         *
         * @param clientId The client id.
         * @return The next fluent collector.
         */
        IdentityCollector clientId(final String clientId);
    }

    /**
     * Fluent builder - fourth required step/collector.
     */
    public interface IdentityCollector {
        /**
         * Set the identity.
         *
         * @param identity The identity.
         * @return The next fluent collector.
         */
        OptionsSetIdCollector identity(final Identity identity);
    }

    /**
     * Fluent builder - fifth required step/collector.
     */
    public interface OptionsSetIdCollector {
        /**
         * Set the options set id.
         *
         * @param optionsSetId The options set id.
         * @return The next fluent collector.
         */
        PropertiesCollector optionsSetId(final String optionsSetId);
    }

    /**
     * Fluent builder - sixth and final step/collector.
     * <p/>
     * There are no longer any required properties.
     */
    public interface PropertiesCollector {
        /**
         * Set the description.
         *
         * @param description The description.
         * @return The next fluent collector.
         */
        PropertiesCollector description(final String description);

        /**
         * Set the priority.
         *
         * @param priority The priority.
         * @return The next fluent collector.
         */
        PropertiesCollector priority(final Integer priority);

        /**
         * Build and return the options set mapping after fluent collection is complete.
         *
         * @return The new {@link OptionsSetMapping} instance.
         */
        OptionsSetMapping build();
    }
}
