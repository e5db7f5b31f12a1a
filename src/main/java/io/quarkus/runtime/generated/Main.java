package io.quarkus.runtime.generated;

import io.quarkus.runtime.ApplicationConfig;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.configuration.RuntimeConfigBuilder;
import io.quarkus.runtime.configuration.StaticInitConfigBuilder;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

/**
 * Starts the configuration the way the application's bootstrap does: it builds and installs the
 * static-init config, then builds and installs the run-time config.
 */
public final class Main {

    private Main() {
    }

    /**
     * The static-init config: the Quarkus base setup, the static-init customizer and the fixed
     * build-time source.
     */
    static SmallRyeConfig staticInitConfig() {
        return build(new StaticInitConfigBuilder(), new StaticInitConfigCustomizer());
    }

    /**
     * The run-time config: the Quarkus base setup, the run-time customizer and the fixed build-time
     * source.
     */
    static SmallRyeConfig runTimeConfig() {
        return build(new RuntimeConfigBuilder(), new RunTimeConfigCustomizer());
    }

    private static SmallRyeConfig build(final SmallRyeConfigBuilderCustomizer base,
            final SmallRyeConfigBuilderCustomizer customizer) {
        SmallRyeConfigBuilder builder = new SmallRyeConfigBuilder().withCustomizers(base, customizer);
        // The fixed build-time source goes on last; the tests show its values win over system
        // properties in both phases.
        return new BuildTimeRunTimeFixedConfigSourceBuilder().configBuilder(builder).build();
    }

    /**
     * Installs both configurations in turn and prints the application's name, version and active
     * profile from the run-time one.
     */
    public static void main(final String[] args) {
        // The static-init config is installed first and then replaced by the run-time config,
        // which alone feeds the printed line.
        QuarkusConfigFactory.setConfig(staticInitConfig());
        SmallRyeConfig config = runTimeConfig();
        QuarkusConfigFactory.setConfig(config);
        ApplicationConfig application = config.getConfigMapping(ApplicationConfig.class);
        // A missing name or version prints as empty, and profiles are joined with commas, e.g.
        // "app 1.2.2 (profile prod)".
        System.out.println(application.name().orElse("") + " " + application.version().orElse("")
                + " (profile " + String.join(",", config.getProfiles()) + ")");
    }
}
