/*
 * Declares seven timing-distribution metrics under the javascript.pageload category. Each is
 * created lazily on first read and reused afterwards. All seven share millisecond units, ping
 * lifetime and the metrics ping, so the only thing that tells them apart is the name string.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

/**
 * Nothing in this object holds mutable state of its own. Samples live inside each metric instance
 * once it has been created.
 */
object JavascriptPageload {
    @get:JvmName("executionTime")
    val executionTime by lazy {
        // disabled = false keeps recording active. If it were true, calls to record on this metric
        // would store nothing.
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.pageload",
            lifetime = Lifetime.Ping,
            name = "execution_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
    @get:JvmName("delazificationTime")
    val delazificationTime by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.pageload",
            lifetime = Lifetime.Ping,
            name = "delazification_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
    @get:JvmName("xdrEncodeTime")
    val xdrEncodeTime by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.pageload",
            lifetime = Lifetime.Ping,
            name = "xdr_encode_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
    @get:JvmName("baselineCompileTime")
    val baselineCompileTime by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.pageload",
            lifetime = Lifetime.Ping,
            name = "baseline_compile_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
    /**
     * Its full identifier is javascript.pageload.gc_time. That makes it separate from every
     * javascript.gc metric, even though the word gc appears in both.
     */
    @get:JvmName("gcTime")
    val gcTime by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.pageload",
            lifetime = Lifetime.Ping,
            name = "gc_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
    @get:JvmName("parseTime")
    val parseTime by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.pageload",
            lifetime = Lifetime.Ping,
            name = "parse_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
    /**
     * Like the others, this metric is not allocated until the property is first read, so a metric
     * that is never touched never builds a metric object.
     */
    @get:JvmName("protectTime")
    val protectTime by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "javascript.pageload",
            lifetime = Lifetime.Ping,
            name = "protect_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
}
