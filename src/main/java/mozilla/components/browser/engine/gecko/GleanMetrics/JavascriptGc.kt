/*
 * Declares eight timing-distribution metrics under the javascript.gc category. Each is built on
 * first read and then shared as one instance for the life of the process. All eight report into
 * the metrics ping with ping lifetime, so samples accumulate until that ping is sent and are then
 * cleared. Six record in milliseconds, while minorTime and markRootsTime record in microseconds.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

object JavascriptGc {
    /**
     * JvmName makes the getter Java sees totalTime() instead of getTotalTime(). Every property
     * below repeats this pattern.
     */
    @get:JvmName("totalTime")
    val totalTime by lazy {
        // Category and name together form the identifier javascript.gc.total_time. Changing either
        // string reports the data under a different metric.
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.gc",
            lifetime = Lifetime.Ping,
            name = "total_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
    /**
     * Kotlin's lazy runs in its default synchronized mode, so concurrent first reads still create
     * only one metric object.
     */
    @get:JvmName("minorTime")
    val minorTime by lazy {
        // Unlike most of its siblings, this metric uses microsecond resolution. Durations recorded
        // here keep sub-millisecond detail.
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.gc",
            lifetime = Lifetime.Ping,
            name = "minor_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Microsecond
        )
    }
    @get:JvmName("prepareTime")
    val prepareTime by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.gc",
            lifetime = Lifetime.Ping,
            name = "prepare_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
    @get:JvmName("markRootsTime")
    val markRootsTime by lazy {
        // This is the second metric on microsecond resolution, matching minorTime.
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.gc",
            lifetime = Lifetime.Ping,
            name = "mark_roots_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Microsecond
        )
    }
    @get:JvmName("markTime")
    val markTime by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.gc",
            lifetime = Lifetime.Ping,
            name = "mark_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
    @get:JvmName("sweepTime")
    val sweepTime by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.gc",
            lifetime = Lifetime.Ping,
            name = "sweep_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
    @get:JvmName("compactTime")
    val compactTime by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.gc",
            lifetime = Lifetime.Ping,
            name = "compact_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
    /**
     * This is the last GC metric. It keeps the shared millisecond unit, metrics ping and ping
     * lifetime.
     */
    @get:JvmName("sliceTime")
    val sliceTime by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.gc",
            lifetime = Lifetime.Ping,
            name = "slice_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
}
