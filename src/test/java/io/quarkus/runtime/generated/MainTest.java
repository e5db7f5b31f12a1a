/*
 * Checks the configs that Main builds: which values the fixed build-time source pins in both
 * phases, which mappings each phase registers, how run-time defaults and the profile give way to
 * system properties and an extra config file, that a bad value aborts the run-time build, and what
 * main prints. Tests that change system properties or System.out restore them in a finally block,
 * because both are shared by the whole JVM and later builds would read them.
 */
package io.quarkus.runtime.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.runtime.ApplicationConfig;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogRuntimeConfig;
import io.quarkus.virtual.threads.VirtualThreadsConfig;
import io.smallrye.config.SmallRyeConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @Test
    void fixedSourceIsReadInBothPhasesAndWinsOverSystemProperties() {
        // The version 9 set here is expected to lose: both phases still report 1.2.2, so the fixed
        // source outranks system properties.
        System.setProperty("quarkus.application.version", "9");
        try {
            // Expected locales come from the JVM's language and country, so "en" and "US" give
            // "en-US", and an empty country leaves a trailing hyphen.
            String locales = System.getProperty("user.language", "en") + "-" + System.getProperty("user.country", "");
            for (SmallRyeConfig config : List.of(Main.staticInitConfig(), Main.runTimeConfig())) {
                assertEquals("1.2.2", config.getConfigMapping(ApplicationConfig.class).version().orElseThrow());
                assertEquals(Duration.ofMinutes(1), config.getConfigMapping(VirtualThreadsConfig.class).shutdownTimeout());
                assertEquals(locales, config.getValue("quarkus.locales", String.class));
            }
        } finally {
            System.clearProperty("quarkus.application.version");
        }
    }

    @Test
    void staticInitResolvesOnlyItsOwnMappings() {
        SmallRyeConfig config = Main.staticInitConfig();
        assertEquals("DEBUG", config.getConfigMapping(LogBuildTimeConfig.class).minLevel().getName());
        // The static-init build does not register the run-time mapping, so asking for it throws
        // instead of returning defaults.
        assertThrows(NoSuchElementException.class, () -> config.getConfigMapping(LogRuntimeConfig.class));
    }

    @Test
    void runTimeDefaultsAndProfileAreOverriddenByOtherSources(@TempDir final Path dir) throws Exception {
        SmallRyeConfig config = Main.runTimeConfig();
        LogRuntimeConfig log = config.getConfigMapping(LogRuntimeConfig.class);
        // With nothing overriding them, these are the run-time defaults, and the profile falls
        // back to prod.
        assertTrue(log.console().stderr());
        assertEquals(0, log.console().darken());
        assertEquals(List.of("direct buffer constructor", "jdk.internal.misc.Unsafe", "sun.misc.Unsafe"),
                log.filters().get("io.netty.util.internal.PlatformDependent0").ifStartsWith());
        assertEquals("ERROR", log.categories().get("io.vertx.core.impl.ContextImpl").level().getLevel().getName());
        assertEquals(List.of("prod"), config.getProfiles());

        Path file = Files.writeString(dir.resolve("app.properties"), "quarkus.log.console.darken=2\n");
        // Adds the temp file as an extra config location and switches the profile; both take
        // effect only in the next build, so the config built above is unchanged.
        System.setProperty("quarkus.config.locations", file.toUri().toString());
        System.setProperty("quarkus.profile", "dev");
        try {
            config = Main.runTimeConfig();
            assertEquals(2, config.getConfigMapping(LogRuntimeConfig.class).console().darken());
            assertEquals(List.of("dev"), config.getProfiles());
        } finally {
            System.clearProperty("quarkus.config.locations");
            System.clearProperty("quarkus.profile");
        }
    }

    @Test
    void valueThatFailsConversionStopsTheRunTimeBuild() {
        // "x" cannot convert to an integer, and the failure is raised while the config is built,
        // not on a later lookup.
        System.setProperty("quarkus.log.console.darken", "x");
        try {
            assertTrue(assertThrows(RuntimeException.class, Main::runTimeConfig).getMessage().contains("SRCFG00039"));
        } finally {
            System.clearProperty("quarkus.log.console.darken");
        }
    }

    @Test
    void mainPrintsNameVersionAndProfile() {
        // The name is read from the config rather than written out, so the expected line follows
        // whatever the fixed source holds.
        String name = Main.runTimeConfig().getConfigMapping(ApplicationConfig.class).name().orElseThrow();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops the line separator that println adds.
        assertEquals(name + " 1.2.2 (profile prod)", printed.toString().trim());
    }
}
