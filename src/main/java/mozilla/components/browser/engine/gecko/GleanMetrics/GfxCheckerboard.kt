/*
 * Declares the Glean distributions for the gfx.checkerboard category: two timing distributions
 * measured in milliseconds and two custom distributions with exponential buckets. Every handle is
 * created lazily on first read and has ping lifetime, so the samples gathered since the last
 * metrics ping are sent with the next one and then cleared.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.CustomDistributionMetricType
import mozilla.telemetry.glean.private.HistogramType
import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

internal object GfxCheckerboard {

    @get:JvmName("duration")
    val duration: TimingDistributionMetricType by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "gfx.checkerboard",
            lifetime = Lifetime.Ping,
            name = "duration",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    @get:JvmName("peakPixelCount")
    val peakPixelCount: CustomDistributionMetricType by lazy {
        CustomDistributionMetricType(
            disabled = false,
            category = "gfx.checkerboard",
            lifetime = Lifetime.Ping,
            name = "peak_pixel_count",
            sendInPings = listOf("metrics"),
            rangeMin = 1L,
            rangeMax = 66355200L,
            bucketCount = 50,
            histogramType = HistogramType.Exponential
        )
    }

    @get:JvmName("potentialDuration")
    val potentialDuration: TimingDistributionMetricType by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "gfx.checkerboard",
            lifetime = Lifetime.Ping,
            name = "potential_duration",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    @get:JvmName("severity")
    val severity: CustomDistributionMetricType by lazy {
        CustomDistributionMetricType(
            disabled = false,
            category = "gfx.checkerboard",
            lifetime = Lifetime.Ping,
            name = "severity",
            sendInPings = listOf("metrics"),
            rangeMin = 1L,
            rangeMax = 1073741824L,
            bucketCount = 50,
            histogramType = HistogramType.Exponential
        )
    }

}
