/*
 * Defines three distributions in the "performance.clone.deserialize" category: data size in bytes,
 * item count and elapsed time in microseconds. Each is created lazily on first access and sent in
 * the "metrics" ping with ping lifetime. The @get:JvmName annotations make Java callers see
 * getters named size(), items() and time() rather than getSize() and so on.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.CustomDistributionMetricType
import mozilla.telemetry.glean.private.HistogramType
import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.MemoryDistributionMetricType
import mozilla.telemetry.glean.private.MemoryUnit
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

/** Performance measurements about deserializing cloned data. */
object PerformanceCloneDeserialize {
    /** Size (bytes) of deserialized data.
     *
     *  Generated from `performance.clone.deserialize.size`.
     */
    @get:JvmName("size")
    val size: MemoryDistributionMetricType by lazy {
        // Samples are recorded in bytes, as memoryUnit sets.
        MemoryDistributionMetricType(
            disabled = false,
            category = "performance.clone.deserialize",
            lifetime = Lifetime.Ping,
            name = "size",
            sendInPings = listOf("metrics"),
            memoryUnit = MemoryUnit.Byte
        )
    }

    /** Number of deserialized data items.
     *
     *  Generated from `performance.clone.deserialize.items`.
     */
    @get:JvmName("items")
    val items: CustomDistributionMetricType by lazy {
        // Counts from 1 to 2147483646, one below Int.MAX_VALUE, are spread over 50 exponentially
        // sized buckets. Small item counts therefore get fine resolution and large ones coarse
        // resolution.
        CustomDistributionMetricType(
            disabled = false,
            category = "performance.clone.deserialize",
            lifetime = Lifetime.Ping,
            name = "items",
            sendInPings = listOf("metrics"),
            rangeMin = 1L,
            rangeMax = 2147483646L,
            bucketCount = 50,
            histogramType = HistogramType.Exponential
        )
    }

    /** Time taken to deserialize, in microseconds.
     *
     *  Generated from `performance.clone.deserialize.time`.
     */
    @get:JvmName("time")
    val time: TimingDistributionMetricType by lazy {
        // Microsecond units, finer than the millisecond timings used by the other metrics in this
        // package.
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.clone.deserialize",
            lifetime = Lifetime.Ping,
            name = "time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Microsecond
        )
    }
}
