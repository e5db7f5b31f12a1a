/*
 * Fills a SmallRye config builder with the same default values, eleven converters and
 * properties-location source factory as the runtime customizer, but binds only six configuration
 * interfaces. Each of those six also appears among the runtime customizer's nineteen, so what is
 * mapped here is a subset of what runtime maps. The six prefixes match the ones covered by the
 * fixed build-time values source: application, analytics, live-reload, log, virtual-threads and
 * the root locales entry.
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

public final class StaticInitConfigCustomizer extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {

    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        // Kept identical to the runtime customizer's defaults. If one list changes without the
        // other, the two builders see different fallbacks for these keys.
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".target-level", "TRACE");
        withDefaultValue(builder, "quarkus.log.console.stderr", "true");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".target-level", "WARN");
        withDefaultValue(builder, "quarkus.log.filter.\"io.vertx.core.impl.ContextImpl\".if-starts-with", "You have disabled TCCL checks");
        withDefaultValue(builder, "quarkus.log.console.darken", "0");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.dns.DnsServerAddressStreamProviders\".if-starts-with", "Can not find io.netty.resolver.dns.macos.MacOSDnsServerAddressStreamProvider in the classpath");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.util.internal.PlatformDependent0\".if-starts-with", "direct buffer constructor,jdk.internal.misc.Unsafe,sun.misc.Unsafe");
        withDefaultValue(builder, "quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        withDefaultValue(builder, "platform.quarkus.native.builder-image", "mandrel");
        // prod is only a default profile, so any source supplying quarkus.profile takes
        // precedence.
        withDefaultValue(builder, "quarkus.profile", "prod");
        withDefaultValue(builder, "quarkus.log.category.\"io.vertx.core.impl.ContextImpl\".level", "ERROR");
        withDefaultValue(builder, "quarkus.log.filter.\"io.netty.resolver.HostsFileParser\".if-starts-with", "Failed to load and parse hosts file");
        // Priority 200 outranks the default converter priority of 100 for the same type.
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
        // Same factory type as in the runtime customizer, but a new instance, so the two builders
        // do not share it.
        withSource(builder, new PropertiesLocationConfigSourceFactory());
        // Only interfaces whose prefixes also appear in the fixed build-time values are bound
        // here. Runtime-only groups such as thread-pool, shutdown and picocli are absent.
        withMapping(builder, "io.quarkus.runtime.LocalesBuildTimeConfig", "quarkus");
        withMapping(builder, "io.quarkus.runtime.ApplicationConfig", "quarkus.application");
        withMapping(builder, "io.quarkus.runtime.LiveReloadConfig", "quarkus.live-reload");
        withMapping(builder, "io.quarkus.runtime.BuildAnalyticsConfig", "quarkus.analytics");
        withMapping(builder, "io.quarkus.virtual.threads.VirtualThreadsConfig", "quarkus.virtual-threads");
        withMapping(builder, "io.quarkus.runtime.logging.LogBuildTimeConfig", "quarkus.log");
    }
}
