package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

/** Network timing metrics. */
object Network {
    /** Time from request to cache hit, in ms
     *
     *  Generated from `network.cache_hit_time`.
     */
    @get:JvmName("cacheHitTime")
    val cacheHitTime: TimingDistributionMetricType by lazy {
        // Lazy so the metric object is built on first use only; lifetime Ping means samples are
        // cleared once the "metrics" ping is sent.
        TimingDistributionMetricType(
            disabled = false,
            category = "network",
            lifetime = Lifetime.Ping,
            name = "cache_hit_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /** TLS handshake time, in ms
     *
     *  Generated from `network.tls_handshake`.
     */
    @get:JvmName("tlsHandshake")
    val tlsHandshake: TimingDistributionMetricType by lazy {
        // Recorded durations are stored in milliseconds; a timing measured in another unit must be
        // converted before it reaches this metric.
        TimingDistributionMetricType(
            disabled = false,
            category = "network",
            lifetime = Lifetime.Ping,
            name = "tls_handshake",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /** TCP connection time, in ms
     *
     *  Generated from `network.tcp_connection`.
     */
    @get:JvmName("tcpConnection")
    val tcpConnection: TimingDistributionMetricType by lazy {
        // Same category, lifetime and ping as the other network timings, so all of them arrive
        // together in one "metrics" ping.
        TimingDistributionMetricType(
            disabled = false,
            category = "network",
            lifetime = Lifetime.Ping,
            name = "tcp_connection",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /** DNS query start time, in ms
     *
     *  Generated from `network.dns_start`.
     */
    @get:JvmName("dnsStart")
    val dnsStart: TimingDistributionMetricType by lazy {
        // Separate from dnsEnd; the DNS query duration is the difference between the two samples
        // and is not computed here.
        TimingDistributionMetricType(
            disabled = false,
            category = "network",
            lifetime = Lifetime.Ping,
            name = "dns_start",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /** DNS query end time, in ms
     *
     *  Generated from `network.dns_end`.
     */
    @get:JvmName("dnsEnd")
    val dnsEnd: TimingDistributionMetricType by lazy {
        // Pairs with dnsStart and uses the same millisecond unit, so values from the two metrics
        // can be compared directly.
        TimingDistributionMetricType(
            disabled = false,
            category = "network",
            lifetime = Lifetime.Ping,
            name = "dns_end",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /** Time to font download end, in ms
     *
     *  Generated from `network.font_download_end`.
     */
    @get:JvmName("fontDownloadEnd")
    val fontDownloadEnd: TimingDistributionMetricType by lazy {
        // Millisecond unit like the rest of this object; changing it would make past and future
        // samples incomparable.
        TimingDistributionMetricType(
            disabled = false,
            category = "network",
            lifetime = Lifetime.Ping,
            name = "font_download_end",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /** Time of first response from cache, in ms
     *
     *  Generated from `network.first_from_cache`.
     */
    @get:JvmName("firstFromCache")
    val firstFromCache: TimingDistributionMetricType by lazy {
        // Registered under the "network" category, so its full name is network.first_from_cache,
        // matching the generated-from note.
        TimingDistributionMetricType(
            disabled = false,
            category = "network",
            lifetime = Lifetime.Ping,
            name = "first_from_cache",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
}
