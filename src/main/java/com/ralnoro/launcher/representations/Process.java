package com.ralnoro.launcher.representations;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ralnoro.commons.rest.representations.Link;
import com.ralnoro.commons.rest.representations.foundation.TrackedResource;
import com.ralnoro.commons.rest.representations.util.DateDeserializer;
import com.ralnoro.commons.rest.representations.util.DateSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Describes a process representation.
 * <p/>
 * The following describes the representation/json that is returned when get launcher process is requested.
 * <pre>
 * {
 * "id": "b2152ac3-b64b-4d4e-8d19-ab50c6b241a8",
 * "name": "name-100",
 * "description": "my-description-100",
 * "version": 1,
 * "command": "my-command-100",
 * "uuid": "55071408-174b-417e-a364-d6c2acf40e0b",
 * "luid": "115",
 * "state": "UNKNOWN",
 * "host": "0.0.0.0",
 * "port": 51,
 * "serverHost": "0.0.0.0",
 * "serverPort": 51,
 * "serverProperties": {
 * "my-server-property": "my-server-property-value"
 * },
 * "launchType": "server",
 * "exitCode": 1,
 * "contextId": "cea6eb2f-251d-4489-8506-4d166dc45af2",
 * "optionsSetId": "69106f34-54a5-4f35-894b-7ef5454e1f5d",
 * "environment": {
 * "myenvvar": "myenvvar-value"
 * },
 * "portRange": {
 * "first": 0,
 * "last": 0
 * },
 * "submitTime": "...",
 * "startTime": "...",
 * "endTime": "...",
 * "links": [ ... ]
 * }
 * </pre>
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Process extends TrackedResource {

    /**
     * The base media type of this resource.
     */
    public static final String MEDIA_TYPE_BASE_VALUE = "application/vnd.sas.launcher.process";

    /**
     * The media type (as JSON) of this resource.
     */
    public static final String MEDIA_TYPE_JSON_VALUE = MEDIA_TYPE_BASE_VALUE + "+json";

    /**
     * The current version of the launcher process.
     * Currently this is static.
     */
    public static final Long VERSION = 1L;

    /*
     * The id.
     */
    private String id;

    /*
     * The name.
     */
    private String name;

    /*
     * The description.
     */
    private String description;

    /*
     * The version of this representation.
     * <p/>
     * Currently the max value is 1
     */
    private Long version;

    /*
     * The command
     */
    private String command;

    /*
     * The UUID
     */
    private String uuid;

    /*
     * The LUID.
     */
    private String luid;

    /*
     * The state.
     */
    private String state;

    /*
     * The bind/host address.
     */
    private String host;

    /*
     * The port.
     */
    private Integer port;

    /*
     * The server host.
     */
    private String serverHost;

    /*
     * The server host port.
     */
    private Integer serverPort;

    /*
     * The server properties.
     */
    private Map<String, String> serverProperties;

    /*
     * The launch type.
     */
    private String launchType;

    /*
     * The exit code.
     */
    private Integer exitCode;

    /*
     * The context id.
     */
    private String contextId;

    /*
     * The options set id.
     */
    private String optionsSetId;

    /*
     * The environment variables.
     */
    private Map<String, String> environment;

    /*
     * The port range.
     */
    private PortRange portRange;

    /*
     * The submit time.
     */
    @JsonSerialize(using = DateSerializer.class)
    @JsonDeserialize(using = DateDeserializer.class)
    private Date submitTime;

    /*
     * The start time.
     */
    @JsonSerialize(using = DateSerializer.class)
    @JsonDeserialize(using = DateDeserializer.class)
    private Date startTime;

    /*
     * The end time.
     */
    @JsonSerialize(using = DateSerializer.class)
    @JsonDeserialize(using = DateDeserializer.class)
    private Date endTime;

    /*
     * The links.
     */
    private List<Link> links;

    /*
     * The resource's entity tag.
     */
    @JsonIgnore
    private String etag;

    /**
     * <b>Note:<b/> This constructor is primarily for jackson, setting to private to avoid inappropriate external invocation.
     */
    private Process() {
    }

    /**
     * Private to enforce using builder.
     *
     * @param builder The launcher process builder.
     */
    private Process(final Builder builder) {

        // Unlike OptionsSetMapping, no field is required. Anything not set stays null, except
        // version, serverProperties, environment and links.
        this.id = builder.id;
        this.name = builder.name;
        this.description = builder.description;
        // The version is clamped to [1, VERSION]. Null, 0, negative values or values above VERSION
        // become VERSION. For example, 3 becomes 1.
        this.version = Optional.ofNullable(builder.version)
                .filter(version -> version <= VERSION)
                .filter(version -> version > 0)
                .orElse(VERSION);
        this.command = builder.command;
        this.uuid = builder.uuid;
        this.luid = builder.luid;
        // The enum is reduced to its ProcessState name string, which is what is stored, compared
        // and serialized. A null state stays null and is left out of the JSON by NON_NULL.
        this.state = Optional.ofNullable(builder.state).map(ProcessState::getName).orElse(null);
        this.host = builder.host;
        this.port = builder.port;
        this.serverHost = builder.serverHost;
        this.serverPort = builder.serverPort;
        // The map is copied, so later changes to the builder's map do not reach this process. Null
        // becomes an empty map, and NON_NULL still writes an empty map as an empty JSON object.
        this.serverProperties = Optional.ofNullable(builder.serverProperties).map(HashMap::new).orElse(new HashMap<>());
        // The LaunchType is stored by its name string. Null stays null and is omitted from the
        // JSON.
        this.launchType = Optional.ofNullable(builder.launchType).map(LaunchType::getName).orElse(null);
        this.exitCode = builder.exitCode;
        this.contextId = builder.contextId;
        this.optionsSetId = builder.optionsSetId;
        // The environment is copied for the same reason as serverProperties. Null becomes an empty
        // map.
        this.environment = Optional.ofNullable(builder.environment).map(HashMap::new).orElse(new HashMap<>());
        // The PortRange is shared rather than copied. It has only final fields and no setters, so
        // the shared instance cannot change this process.
        this.portRange = builder.portRange;
        this.submitTime = builder.submitTime;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        // The list is copied shallowly, so the Link objects are shared. Null becomes an empty
        // list.
        this.links = Optional.ofNullable(builder.links).map(ArrayList::new).orElse(new ArrayList<>());
        this.etag = builder.etag;

        setCreatedBy(builder.createdBy);
        setCreationTimeStamp(builder.creationTimeStamp);
        setModifiedBy(builder.modifiedBy);
        setModifiedTimeStamp(builder.modifiedTimeStamp);
    }

    /**
     * Process factory method for the builder.
     *
     * @return The process builder.
     */
    static Builder builder() {
        // Package-private: only classes in this package can obtain a builder. Its setters are
        // protected as well.
        return new Builder();
    }

    /**
     * Process factory method for a "default" or "empty" instance.
     *
     * @return A new process with all default values.
     */
    static Process createDefault() {
        // The resulting process has version 1, empty serverProperties, environment and links, and
        // every other field null.
        return builder().build();
    }

    /**
     * @return The process version.
     */
    public Long getVersion() {
        return version;
    }

    /**
     * @return The process id.
     */
    public String getId() {
        return id;
    }

    /**
     * @return The process links.
     */
    public List<Link> getLinks() {
        // A missing list is replaced by an empty one, so this never returns null.
        links = Optional.ofNullable(links).orElseGet(ArrayList::new);
        return links;
    }

    /**
     * @return The process command.
     */
    public String getCommand() {
        return command;
    }

    /**
     * Equality requires the exact class and equal TrackedResource state. It also includes etag,
     * links and all three times.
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
        final Process process = (Process) o;
        return Objects.equals(id, process.id) &&
                Objects.equals(name, process.name) &&
                Objects.equals(description, process.description) &&
                Objects.equals(version, process.version) &&
                Objects.equals(command, process.command) &&
                Objects.equals(uuid, process.uuid) &&
                Objects.equals(luid, process.luid) &&
                Objects.equals(state, process.state) &&
                Objects.equals(host, process.host) &&
                Objects.equals(port, process.port) &&
                Objects.equals(serverHost, process.serverHost) &&
                Objects.equals(serverPort, process.serverPort) &&
                Objects.equals(serverProperties, process.serverProperties) &&
                Objects.equals(launchType, process.launchType) &&
                Objects.equals(exitCode, process.exitCode) &&
                Objects.equals(contextId, process.contextId) &&
                Objects.equals(optionsSetId, process.optionsSetId) &&
                Objects.equals(environment, process.environment) &&
                Objects.equals(portRange, process.portRange) &&
                Objects.equals(submitTime, process.submitTime) &&
                Objects.equals(startTime, process.startTime) &&
                Objects.equals(endTime, process.endTime) &&
                Objects.equals(links, process.links) &&
                Objects.equals(etag, process.etag);
    }

    @Override
    public int hashCode() {
        // This must hash the same fields that equals compares. Keep the two lists in step when a
        // field is added.
        return Objects.hash(super.hashCode(), id, name, description, version, command, uuid, luid, state, host, port, serverHost, serverPort, serverProperties, launchType, exitCode, contextId, optionsSetId, environment, portRange, submitTime, startTime, endTime, links, etag);
    }

    /**
     * @return The description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return The process name.
     */
    public String getName() {
        return name;
    }

    /**
     * @return The process luid.
     */
    public String getLuid() {
        return luid;
    }

    /**
     * @return The process state.
     */
    public String getState() {
        return state;
    }

    /**
     * @return The process host.
     */
    public String getHost() {
        return host;
    }

    /**
     * @return The process port.
     */
    public Integer getPort() {
        return port;
    }

    /**
     * @return The process server host.
     */
    public String getServerHost() {
        return serverHost;
    }

    /**
     * @return The process server port.
     */
    public Integer getServerPort() {
        return serverPort;
    }

    /**
     * @return The process server properties.
     */
    public Map<String, String> getServerProperties() {
        // A fresh copy is returned on each call, so changes by the caller never reach this
        // process. This differs from getLinks, which hands out the live list.
        return Optional.ofNullable(serverProperties).map(HashMap::new).orElse(new HashMap<>());
    }

    /**
     * @return The process launch type.
     */
    public String getLaunchType() {
        return launchType;
    }

    /**
     * @return The process submit time.
     */
    public Date getSubmitTime() {
        return submitTime;
    }

    /**
     * @return The process start time.
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * @return The process end time.
     */
    public Date getEndTime() {
        return endTime;
    }

    /**
     * @return the process exit code.
     */
    public Integer getExitCode() {
        return exitCode;
    }

    /**
     * @return the process context id.
     */
    public String getContextId() {
        return contextId;
    }

    /**
     * @return the process options set id.
     */
    public String getOptionsSetId() {
        return optionsSetId;
    }

    /**
     * @return the process uuid.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @return The process environment variables.
     */
    public Map<String, String> getEnvironment() {
        // A fresh copy is returned on each call, so editing the result does not change this
        // process. Null gives an empty map.
        return Optional.ofNullable(environment).map(HashMap::new).orElse(new HashMap<>());
    }

    /**
     * @return the process port range.
     */
    public PortRange getPortRange() {
        return portRange;
    }

    /**
     * @return The resource's entity tag.
     */
    public String getEtag() {
        return etag;
    }

    /**
     * Useful for debugging.
     *
     * @return A full printout of the state of the process.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Process{");
        sb.append("id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", version=").append(version);
        sb.append(", command='").append(command).append('\'');
        sb.append(", uuid='").append(uuid).append('\'');
        sb.append(", luid='").append(luid).append('\'');
        sb.append(", state='").append(state).append('\'');
        sb.append(", host='").append(host).append('\'');
        sb.append(", port=").append(port);
        sb.append(", serverHost='").append(serverHost).append('\'');
        sb.append(", serverPort=").append(serverPort);
        sb.append(", serverProperties=").append(serverProperties);
        sb.append(", launchType='").append(launchType).append('\'');
        sb.append(", exitCode=").append(exitCode);
        sb.append(", contextId='").append(contextId).append('\'');
        sb.append(", optionsSetId='").append(optionsSetId).append('\'');
        sb.append(", environment=").append(environment);
        sb.append(", portRange=").append(portRange);
        sb.append(", submitTime=").append(submitTime);
        sb.append(", startTime=").append(startTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", links=").append(links);
        sb.append(", etag='").append(etag).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * A launcher process builder.
     */
    public static class Builder {

        /**
         * State and launch type are held as enums here and turned into name strings only in the
         * Process constructor.
         */
        private String id;
        private String name;
        private String description;
        private Long version;
        private String command;
        private String uuid;
        private String luid;
        private ProcessState state;
        private String host;
        private Integer port;
        private String serverHost;
        private Integer serverPort;
        private Map<String, String> serverProperties;
        private LaunchType launchType;
        private Integer exitCode;
        private String contextId;
        private String optionsSetId;
        private Map<String, String> environment;
        private PortRange portRange;
        private List<Link> links;
        private Date submitTime;
        private Date startTime;
        private Date endTime;
        private String etag;
        private String createdBy;
        private Date creationTimeStamp;
        private String modifiedBy;
        private Date modifiedTimeStamp;

        /**
         * Protected constructor. See {@link Process#builder()} and {@link Builder#build()}.
         */
        protected Builder() {
        }

        /**
         * Set the id.
         *
         * @param id The id.
         * @return This builder.
         */
        protected Builder id(final String id) {
            this.id = id;
            return this;
        }

        /**
         * Set the process name.
         *
         * @param name The name.
         * @return This builder.
         */
        protected Builder name(final String name) {
            this.name = name;
            return this;
        }

        /**
         * Set the process description.
         *
         * @param description The description.
         * @return This builder.
         */
        protected Builder description(final String description) {
            this.description = description;
            return this;
        }

        /**
         * Set the process version.
         *
         * @param version The version.
         * @return This builder.
         */
        protected Builder version(final Long version) {
            this.version = version;
            return this;
        }

        /**
         * Set the process command.
         *
         * @param command The command.
         * @return This builder.
         */
        protected Builder command(final String command) {
            this.command = command;
            return this;
        }

        /**
         * Set the process uuid.
         *
         * @param uuid The uuid.
         * @return This builder.
         */
        protected Builder uuid(final String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * Set the process luid.
         *
         * @param luid The luid.
         * @return This builder.
         */
        protected Builder luid(final String luid) {
            this.luid = luid;
            return this;
        }

        /**
         * Set the process state.
         *
         * @param state The state.
         * @return This builder.
         */
        protected Builder state(final ProcessState state) {
            this.state = state;
            return this;
        }

        /**
         * Set the process host.
         *
         * @param host The host.
         * @return This builder.
         */
        protected Builder host(final String host) {
            this.host = host;
            return this;
        }

        /**
         * Set the process port.
         *
         * @param port The port.
         * @return This builder.
         */
        protected Builder port(final Integer port) {
            this.port = port;
            return this;
        }

        /**
         * Set the process server host.
         *
         * @param serverHost The server host.
         * @return This builder.
         */
        protected Builder serverHost(final String serverHost) {
            this.serverHost = serverHost;
            return this;
        }

        /**
         * Set the process server port.
         *
         * @param serverPort The server port.
         * @return This builder.
         */
        protected Builder serverPort(final Integer serverPort) {
            this.serverPort = serverPort;
            return this;
        }

        /**
         * Set the process server properties.
         *
         * @param serverProperties The server properties.
         * @return This builder.
         */
        protected Builder serverProperties(final Map<String, String> serverProperties) {
            this.serverProperties = serverProperties;
            return this;
        }

        /**
         * Set the process launch type.
         *
         * @param launchType The launch type.
         * @return This builder.
         */
        protected Builder launchType(final LaunchType launchType) {
            this.launchType = launchType;
            return this;
        }

        /**
         * Set the process exit code.
         *
         * @param exitCode The exit code.
         * @return This builder.
         */
        protected Builder exitCode(final Integer exitCode) {
            this.exitCode = exitCode;
            return this;
        }

        /**
         * Set the process context id.
         *
         * @param contextId The context id.
         * @return this builder.
         */
        protected Builder contextId(final String contextId) {
            this.contextId = contextId;
            return this;
        }

        /**
         * Set the process options set id.
         *
         * @param optionsSetId The options set id.
         * @return This builder.
         */
        protected Builder optionsSetId(final String optionsSetId) {
            this.optionsSetId = optionsSetId;
            return this;
        }

        /**
         * Set the process environment variables.
         *
         * @param environment The environment variables.
         * @return This builder.
         */
        protected Builder environment(final Map<String, String> environment) {
            this.environment = environment;
            return this;
        }

        /**
         * Set the process port range.
         *
         * @param portRange The port range.
         * @return This builder.
         */
        protected Builder portRange(final PortRange portRange) {
            this.portRange = portRange;
            return this;
        }

        /**
         * Set the process links.
         *
         * @param links The hypermedia links.
         * @return This builder.
         */
        protected Builder links(final List<Link> links) {
            this.links = links;
            return this;
        }

        /**
         * Set the submit time.
         *
         * @param submitTime The submit time.
         * @return This builder.
         */
        protected Builder submitTime(final Date submitTime) {
            this.submitTime = submitTime;
            return this;
        }

        /**
         * Set the process start time.
         *
         * @param startTime The start time.
         * @return This builder.
         */
        protected Builder startTime(final Date startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * Set the process end time.
         *
         * @param endTime The end time.
         * @return This builder.
         */
        protected Builder endTime(final Date endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * Set the process etag.
         *
         * @param etag The etag.
         * @return This builder.
         */
        protected Builder etag(final String etag) {
            this.etag = etag;
            return this;
        }

        /**
         * Set the process created by.
         *
         * @param createdBy The created by.
         * @return This builder.
         */
        protected Builder createdBy(final String createdBy) {
            this.createdBy = createdBy;
            return this;
        }

        /**
         * Set the process creation time stamp.
         *
         * @param creationTimeStamp The creation time stamp.
         * @return This builder.
         */
        protected Builder creationTimeStamp(final Date creationTimeStamp) {
            this.creationTimeStamp = creationTimeStamp;
            return this;
        }

        /**
         * Set the process modified by.
         *
         * @param modifiedBy The modified by.
         * @return This builder.
         */
        protected Builder modifiedBy(final String modifiedBy) {
            this.modifiedBy = modifiedBy;
            return this;
        }

        /**
         * Set the process modified time stamp.
         *
         * @param modifiedTimeStamp The modified time stamp.
         * @return This builder.
         */
        protected Builder modifiedTimeStamp(final Date modifiedTimeStamp) {
            this.modifiedTimeStamp = modifiedTimeStamp;
            return this;
        }

        /**
         * Build and return a new process.
         *
         * @return The new process.
         */
        protected Process build() {
            // No required-field checks are made, so any combination of unset values builds. Only
            // version, maps and links are defaulted.
            return new Process(this);
        }
    }
}
