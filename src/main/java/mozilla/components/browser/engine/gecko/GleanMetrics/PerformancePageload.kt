/*
 * Groups seven Glean timing distributions under the performance.pageload category. Each is held by
 * a lazy delegate, so the metric object is created on first access and reused afterwards. Every
 * one records millisecond samples into the metrics ping and uses ping lifetime, so data
 * accumulates until that ping is submitted and is then reset. Changing a category or name yields a
 * different reported metric rather than renaming the existing one.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

object PerformancePageload {
    /**
     * Metadata for performance.pageload.load_time
     */
    @get:JvmName("loadTime")
    val loadTime: TimingDistributionMetricType by lazy {
        // Kotlin's default lazy mode is synchronized, so concurrent first reads still construct
        // this metric only once.
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.pageload",
            lifetime = Lifetime.Ping,
            name = "load_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /**
     * Metadata for performance.pageload.load_time_responsestart
     */
    @get:JvmName("loadTimeResponsestart")
    val loadTimeResponsestart: TimingDistributionMetricType by lazy {
        // This is a separate metric from load_time, identified as
        // performance.pageload.load_time_responsestart. Recording into one leaves the other
        // untouched, so each must be fed by its own call.
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.pageload",
            lifetime = Lifetime.Ping,
            name = "load_time_responsestart",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /**
     * Metadata for performance.pageload.dcl
     */
    @get:JvmName("dcl")
    val dcl: TimingDistributionMetricType by lazy {
        // The name stays exactly as dcl, so the full identifier is performance.pageload.dcl.
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.pageload",
            lifetime = Lifetime.Ping,
            name = "dcl",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /**
     * Metadata for performance.pageload.dcl_responsestart
     */
    @get:JvmName("dclResponsestart")
    val dclResponsestart: TimingDistributionMetricType by lazy {
        // This pairs with dcl in the same way load_time_responsestart pairs with load_time: a
        // distinct metric with its own samples.
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.pageload",
            lifetime = Lifetime.Ping,
            name = "dcl_responsestart",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /**
     * Metadata for performance.pageload.fcp
     */
    @get:JvmName("fcp")
    val fcp: TimingDistributionMetricType by lazy {
        // The millisecond unit fixes how recorded durations are bucketed, so samples timed in
        // another unit would need conversion before recording.
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.pageload",
            lifetime = Lifetime.Ping,
            name = "fcp",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /**
     * Metadata for performance.pageload.fcp_responsestart
     */
    @get:JvmName("fcpResponsestart")
    val fcpResponsestart: TimingDistributionMetricType by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.pageload",
            lifetime = Lifetime.Ping,
            name = "fcp_responsestart",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /**
     * Metadata for performance.pageload.req_anim_frame_callback
     */
    @get:JvmName("reqAnimFrameCallback")
    val reqAnimFrameCallback: TimingDistributionMetricType by lazy {
        // This shares its name with the metric in PerformanceResponsiveness but differs in
        // category. The two are therefore reported as distinct metrics, and this one is
        // performance.pageload.req_anim_frame_callback.
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.pageload",
            lifetime = Lifetime.Ping,
            name = "req_anim_frame_callback",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
}
