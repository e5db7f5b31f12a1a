/*
 * Prepares a SmallRye config builder for the running application. It registers default values for
 * logging filters, the profile and the native builder image, installs converters for eleven value
 * types, adds a properties-location source factory, and binds nineteen configuration interfaces,
 * named as strings, to their property prefixes. All of this happens in one configBuilder call that
 * only adds to the builder it receives and returns nothing. The static-init customizer repeats the
 * same defaults, converters and factory but binds only six of these interfaces.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.runtime.configuration.CharsetConverter;
import io.quarkus.runtime.configuration.CidrAddressConverter;
import io.quarkus.runtime.configuration.DurationConverter;
import io.quarkus.runtime.configuration.InetAddressConverter;
import io.quarkus.runtime.configuration.InetSocketAddressConverter;
import io.quarkus.runtime.configuration.LocaleConverter;
import io.quarkus.runtime.configuration.MemorySizeConverter;
import io.quarkus.runtime.configuration.PathConverter;
import io.quarkus.runtime.configuration.RegexConverter;
import io.quarkus.runtime.configuration.ZoneIdConverter;
import io.quarkus.runtime.logging.LevelConverter;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

public final class RunTimeConfigCustomizer extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {

    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        // Quoted segments keep a dotted logger name as one key part. The PlatformDependent0 and
        // DnsServerAddressStreamProviders filters each pair if-starts-with text with a
        // target-level, while the org.jboss.threads, ContextImpl and HostsFileParser filters set
        // only if-starts-with.
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level", "TRACE");
        withDefaultValue(builder, "quarkus.log.console.stderr", "true");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level", "WARN");
        withDefaultValue(builder, "quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with", "You have disabled TCCL checks");
        withDefaultValue(builder, "quarkus.log.console.darken", "0");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with", "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with", "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        withDefaultValue(builder, "quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        withDefaultValue(builder, "platform.quarkus.native.builder-image", "mandrel");
        withDefaultValue(builder, "quarkus.profile", "prod");
        // Sets the ContextImpl logger level itself, separate from the if-starts-with filter on the
        // same category set above.
        withDefaultValue(builder, "quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level", "ERROR");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with", "Failed to load and parse hosts file");
        // Each converter is keyed by its target type's class name as a string and given priority
        // 200. That is above the default converter priority of 100, so these win over converters
        // registered at default priority for the same type.
        withConverter(builder, "io.smallrye.common.net.CidrAddress", 200, new CidrAddressConverter());
        withConverter(builder, "io.quarkus.runtime.configuration.MemorySize", 200, new MemorySizeConverter());
        withConverter(builder, "java.util.Locale", 200, new LocaleConverter());
        withConverter(builder, "java.util.logging.Level", 200, new LevelConverter());
        withConverter(builder, "java.net.InetSocketAddress", 200, new InetSocketAddressConverter());
        withConverter(builder, "java.nio.charset.Charset", 200, new CharsetConverter());
        withConverter(builder, "java.net.InetAddress", 200, new InetAddressConverter());
        withConverter(builder, "java.util.regex.Pattern", 200, new RegexConverter());
        withConverter(builder, "java.time.ZoneId", 200, new ZoneIdConverter());
        withConverter(builder, "java.time.Duration", 200, new DurationConverter());
        withConverter(builder, "java.nio.file.Path", 200, new PathConverter());
        // Adds a factory, not a finished source, so the properties sources it supplies are created
        // from it while the configuration is built.
        withSource(builder, new PropertiesLocationConfigSourceFactory());
        // Several mappings share the bare quarkus prefix, here and below, so each interface reads
        // only its own members from the same root.
        withMapping(builder, "io.quarkus.runtime.LocalesBuildTimeConfig", "quarkus");
        withMapping(builder, "io.quarkus.runtime.init.InitRuntimeConfig", "quarkus");
        withMapping(builder, "io.quarkus.runtime.ApplicationConfig", "quarkus.application");
        withMapping(builder, "io.quarkus.runtime.logging.LogRuntimeConfig", "quarkus.log");
        withMapping(builder, "io.quarkus.runtime.BannerRuntimeConfig", "quarkus.banner");
        withMapping(builder, "io.quarkus.runtime.ConfigConfig", "quarkus");
        withMapping(builder, "io.quarkus.virtual.threads.VirtualThreadsConfig", "quarkus.virtual-threads");
        withMapping(builder, "io.quarkus.runtime.CommandLineRuntimeConfig", "quarkus");
        withMapping(builder, "io.quarkus.picocli.runtime.PicocliConfiguration", "quarkus.picocli");
        // LogBuildTimeConfig and LogRuntimeConfig both bind to quarkus.log, each taking its own
        // members under it.
        withMapping(builder, "io.quarkus.runtime.logging.LogBuildTimeConfig", "quarkus.log");
        withMapping(builder, "io.quarkus.runtime.ThreadPoolConfig", "quarkus.thread-pool");
        withMapping(builder, "io.quarkus.runtime.LiveReloadConfig", "quarkus.live-reload");
        withMapping(builder, "io.quarkus.runtime.console.ConsoleRuntimeConfig", "quarkus.console");
        withMapping(builder, "io.quarkus.runtime.DebugRuntimeConfig", "quarkus.debug");
        withMapping(builder, "io.quarkus.vertx.core.runtime.config.VertxConfiguration", "quarkus.vertx");
        withMapping(builder, "io.quarkus.runtime.BuilderConfig", "quarkus.builder");
        withMapping(builder, "io.quarkus.runtime.BuildAnalyticsConfig", "quarkus.analytics");
        withMapping(builder, "io.quarkus.runtime.shutdown.ShutdownConfig", "quarkus.shutdown");
        withMapping(builder, "io.quarkus.runtime.LaunchConfig", "quarkus.launch");
    }
}
