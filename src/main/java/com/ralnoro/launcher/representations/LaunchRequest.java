/*
 * A launch description with no setters, written to JSON with null fields left out. Callers get it
 * through builder(), whose staged interfaces require contextId, then command, before the optional
 * name, description, environment, sas and grid property groups, direct-launch override and
 * build(). The constructor then checks the two required values, fixes the version at VERSION,
 * turns the launch type into its wire string and copies the environment map. SasProperties and
 * GridProperties are separate small value types, each with its own plain builder, and the request
 * holds them by reference.
 */
package com.ralnoro.launcher.representations;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Jackson skips null-valued properties on output, so an unset name, description, launchType or
 * property group is absent rather than written as null.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class LaunchRequest {

    public static final String MEDIA_TYPE_BASE_VALUE = "application/vnd.sas.launcher.launch.request";
    /**
     * The JSON media type is the base value with the +json suffix appended.
     */
    public static final String MEDIA_TYPE_JSON_VALUE = MEDIA_TYPE_BASE_VALUE + "+json";
    /**
     * Every request built here carries this version; the builder offers no way to set another.
     */
    public static final Long VERSION = 1L;

    private Long version;
    private String contextId;
    private String command;
    private String name;
    private String description;
    /**
     * Holds the wire name, not the enum; through the builder only "direct" or null ever reaches
     * it.
     */
    private String launchType;
    /**
     * Never null on a request from the builder, because the constructor puts an empty map in place
     * of a missing one, so it serializes as an empty JSON object rather than being left out.
     */
    private Map<String, String> environment;
    /**
     * Read and written under the JSON key "sas" rather than the field name.
     */
    @JsonProperty("sas")
    private SasProperties sasProperties;
    /**
     * Read and written under the JSON key "grid".
     */
    @JsonProperty("grid")
    private GridProperties gridProperties;

    /**
     * Leaves every field null; being private, code outside the class has to go through the
     * builder.
     */
    private LaunchRequest() {
    }

    /**
     * Checks happen here rather than in the builder's setters, so a null passed to contextId or
     * command is only caught when build() runs.
     */
    private LaunchRequest(final Builder builder) {
        // A null contextId fails the build with IllegalArgumentException; the staged interfaces
        // force the call to be made but not a non-null argument.
        this.contextId = Optional.ofNullable(builder.contextId)
                .orElseThrow(() -> new IllegalArgumentException("Launch request contextId is a required parameter."));
        this.command = Optional.ofNullable(builder.command)
                .orElseThrow(() -> new IllegalArgumentException("Launch request command is a required parameter."));
        this.name = builder.name;
        this.version = VERSION;
        this.description = builder.description;
        // Keeps the type only when it is DIRECT, mapped to its name "direct"; null or any other
        // value becomes null and is then dropped from JSON. Example: after directLaunchOverride()
        // the field is "direct"; without it, no launchType key is written.
        this.launchType = Optional.ofNullable(builder.launchType)
                .filter(launchType -> launchType.equals(LaunchType.DIRECT))
                .map(LaunchType::getName)
                .orElse(null);
        // Copies the caller's map so changes made to it after build() do not reach the request; a
        // null map becomes an empty one.
        this.environment = Optional.ofNullable(builder.environment)
                .map(HashMap::new)
                .orElse(new HashMap<>());
        this.sasProperties = builder.sasProperties;
        this.gridProperties = builder.gridProperties;
    }

    /**
     * Returns the builder typed as ContextIdCollector, so the compiler allows only contextId(...)
     * next, then command(...), before any optional setter or build().
     */
    @SuppressWarnings("SameParameterValue")
    public static ContextIdCollector builder() {
        return new Builder();
    }

    /**
     * Shortest valid request, built from only the two required values; it fails the same way
     * build() does if either is null.
     */
    @SuppressWarnings("SameParameterValue")
    public static LaunchRequest createDefault(final String contextId, final String command) {
        return LaunchRequest.builder()
                .contextId(contextId)
                .command(command)
                .build();
    }

    /**
     * Requires the exact same runtime class and compares all nine fields, the same set hashCode
     * uses, so equal requests hash alike.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final LaunchRequest that = (LaunchRequest) o;
        return Objects.equals(contextId, that.contextId)
                && Objects.equals(command, that.command)
                && Objects.equals(version, that.version)
                && Objects.equals(name, that.name)
                && Objects.equals(description, that.description)
                && Objects.equals(launchType, that.launchType)
                && Objects.equals(environment, that.environment)
                && Objects.equals(sasProperties, that.sasProperties)
                && Objects.equals(gridProperties, that.gridProperties);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contextId, command, version, name, description, launchType,
                environment, sasProperties, gridProperties);
    }

    public Long getVersion() {
        return version;
    }

    public String getCommand() {
        return command;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getLaunchType() {
        return launchType;
    }

    public String getContextId() {
        return contextId;
    }

    /**
     * Hands out a fresh copy on each call, so editing the returned map never changes this request;
     * if the field is null, an empty map comes back instead.
     */
    public Map<String, String> getEnvironment() {
        return Optional.ofNullable(environment)
                .map(HashMap::new)
                .orElse(new HashMap<>());
    }


    public SasProperties getSasProperties() {
        return sasProperties;
    }

    public GridProperties getGridProperties() {
        return gridProperties;
    }


    @Override
    public String toString() {
        return "LaunchRequest{" +
                "version=" + version +
                ", contextId='" + contextId + '\'' +
                ", command='" + command + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", launchType='" + launchType + '\'' +
                ", environment=" + environment +
                ", sasProperties=" + sasProperties +
                ", gridProperties=" + gridProperties +
                '}';
    }

    /**
     * Group serialized under "sas"; it holds a single options string, copied from its builder
     * without checks.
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

        /**
         * Yields an instance whose options value is null.
         */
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

        /**
         * Plain builder with no required steps; each call overwrites the previous value.
         */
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
     * Group serialized under "grid"; five strings and two Boolean flags, all optional and copied
     * unchanged from the builder.
     */
    public static class GridProperties {

        private String options;
        private String resources;
        private String jobName;
        private String armCorrelator;
        private String hostList;
        /**
         * Boolean rather than boolean, so an unset flag stays null; the builder can set it to true
         * but never to false.
         */
        private Boolean batchJob;
        private Boolean restartable;

        private GridProperties() {
        }

        private GridProperties(final Builder builder) {
            this.options = builder.options;
            this.resources = builder.resources;
            this.jobName = builder.jobName;
            this.armCorrelator = builder.armCorrelator;
            this.hostList = builder.hostList;
            this.batchJob = builder.batchJob;
            this.restartable = builder.restartable;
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
            return Objects.equals(options, that.options)
                    && Objects.equals(resources, that.resources)
                    && Objects.equals(jobName, that.jobName)
                    && Objects.equals(armCorrelator, that.armCorrelator)
                    && Objects.equals(hostList, that.hostList)
                    && Objects.equals(batchJob, that.batchJob)
                    && Objects.equals(restartable, that.restartable);
        }

        @Override
        public int hashCode() {
            return Objects.hash(options, resources, jobName, armCorrelator, hostList, batchJob, restartable);
        }

        public String getOptions() {
            return options;
        }

        public String getResources() {
            return resources;
        }

        public String getJobName() {
            return jobName;
        }

        public String getArmCorrelator() {
            return armCorrelator;
        }

        public String getHostList() {
            return hostList;
        }

        public Boolean getBatchJob() {
            return batchJob;
        }

        public Boolean getRestartable() {
            return restartable;
        }

        @Override
        public String toString() {
            return "GridProperties{" +
                    "options='" + options + '\'' +
                    ", resources='" + resources + '\'' +
                    ", jobName='" + jobName + '\'' +
                    ", armCorrelator='" + armCorrelator + '\'' +
                    ", hostList='" + hostList + '\'' +
                    ", batchJob=" + batchJob +
                    ", restartable=" + restartable +
                    '}';
        }

        public static class Builder {

            private String options;
            private String resources;
            private String jobName;
            private String armCorrelator;
            private String hostList;
            private Boolean batchJob;
            private Boolean restartable;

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

            public Builder jobName(final String jobName) {
                this.jobName = jobName;
                return this;
            }

            public Builder armCorrelator(final String armCorrelator) {
                this.armCorrelator = armCorrelator;
                return this;
            }

            public Builder hostList(final String hostList) {
                this.hostList = hostList;
                return this;
            }

            /**
             * Takes no argument and only turns the flag on; calling it twice still leaves true,
             * and a builder that never calls it leaves null.
             */
            public Builder batchJob() {
                this.batchJob = true;
                return this;
            }

            public Builder restartable() {
                this.restartable = true;
                return this;
            }

            public GridProperties build() {
                return new GridProperties(this);
            }
        }
    }

    /**
     * One mutable object implements all three stage interfaces, and each step returns this under a
     * narrower type, which is what fixes the order of calls. Values are held as given and are only
     * checked or copied in the LaunchRequest constructor.
     */
    public static class Builder
            implements ContextIdCollector, CommandCollector, PropertiesCollector {

        private String contextId;
        private String command;
        private String name;
        private String description;
        private LaunchType launchType;
        /**
         * Held by reference until build() copies it, so edits to the map between this call and
         * build() are seen.
         */
        private Map<String, String> environment;
        private SasProperties sasProperties;
        private GridProperties gridProperties;


        private Builder() {
        }

        @SuppressWarnings("unused")
        @Override
        public CommandCollector contextId(String contextId) {
            this.contextId = contextId;
            return this;
        }

        @SuppressWarnings("unused")
        @Override
        public PropertiesCollector command(String command) {
            this.command = command;
            return this;
        }

        @SuppressWarnings("unused")
        @Override
        public PropertiesCollector name(String name) {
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
        public PropertiesCollector environment(Map<String, String> environment) {
            this.environment = environment;
            return this;
        }

        @SuppressWarnings("unused")
        @Override
        public PropertiesCollector sasProperties(SasProperties sasProperties) {
            this.sasProperties = sasProperties;
            return this;
        }

        @SuppressWarnings("unused")
        @Override
        public PropertiesCollector gridProperties(GridProperties gridProperties) {
            this.gridProperties = gridProperties;
            return this;
        }

        /**
         * Sets DIRECT; this builder has no way to clear it or to choose GRID.
         */
        @SuppressWarnings("unused")
        @Override
        public PropertiesCollector directLaunchOverride() {
            launchType = LaunchType.DIRECT;
            return this;
        }

        /**
         * May be called more than once; each call makes a new request from the builder's current
         * values.
         */
        @Override
        public LaunchRequest build() {
            return new LaunchRequest(this);
        }
    }

    /**
     * Second stage: only command(...) is offered, and it leads to the optional stage.
     */
    public interface CommandCollector {
        PropertiesCollector command(String command);
    }

    /**
     * First stage, returned by builder().
     */
    public interface ContextIdCollector {
        CommandCollector contextId(String contextId);
    }

    /**
     * Final stage: each optional setter returns this same stage, so they can be chained in any
     * order or repeated, with the last value winning, and build() ends the chain.
     */
    public interface PropertiesCollector {

        PropertiesCollector name(String name);

        PropertiesCollector description(String description);

        PropertiesCollector environment(Map<String, String> environment);

        PropertiesCollector sasProperties(SasProperties sasProperties);

        PropertiesCollector gridProperties(GridProperties gridProperties);

        PropertiesCollector directLaunchOverride();

        LaunchRequest build();
    }
}
