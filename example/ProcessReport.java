import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.ralnoro.launcher.representations.Identity;
import com.ralnoro.launcher.representations.LaunchRequest;
import com.ralnoro.launcher.representations.LaunchType;
import com.ralnoro.launcher.representations.OptionsSet;
import com.ralnoro.launcher.representations.OptionsSetMapping;
import com.ralnoro.launcher.representations.Process;
import com.ralnoro.launcher.representations.ProcessState;

import java.io.File;

/**
 * Reads a process JSON file as the launcher sends it, prints what it says, then prints the JSON
 * of a launch request, an options set and an options set mapping for that process.
 */
public class ProcessReport {

    public static void main(final String[] args) throws Exception {
        final ObjectMapper mapper = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);
        final Process process = mapper.readValue(new File(args[0]), Process.class);

        System.out.println("state:       " + ProcessState.fromString(process.getState()).name());
        System.out.println("launch type: " + LaunchType.fromString(process.getLaunchType()).name());
        System.out.println("port range:  " + process.getPortRange());
        System.out.println("start time:  " + process.getStartTime().toInstant());

        final LaunchRequest request = LaunchRequest.builder()
                .contextId(process.getContextId())
                .command(process.getCommand())
                .environment(process.getEnvironment())
                .build();
        final OptionsSet optionsSet = OptionsSet.builder()
                .name("report-options")
                .gridProperties(OptionsSet.GridProperties.builder().resources("cpu=2").build())
                .build();
        // The service gives a new options set its id, so the mapping points at the process's one.
        final OptionsSetMapping mapping = OptionsSetMapping.builder()
                .name("report-mapping")
                .contextId(process.getContextId())
                .clientId("report-client")
                .identity(Identity.create("appserver", "appserver"))
                .optionsSetId(process.getOptionsSetId())
                .build();

        System.out.println("launch request:\n" + mapper.writeValueAsString(request));
        System.out.println("options set:\n" + mapper.writeValueAsString(optionsSet));
        System.out.println("options set mapping:\n" + mapper.writeValueAsString(mapping));
    }
}
