package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.CounterMetricType
import mozilla.telemetry.glean.private.CustomDistributionMetricType
import mozilla.telemetry.glean.private.HistogramType
import mozilla.telemetry.glean.private.LabeledMetricType
import mozilla.telemetry.glean.private.Lifetime

/**
 * # Frame Time
 *  Content frame time samples and a summary of timing data.
 */
object GfxContentFrameTime {
    /**
     * From paint until frame presented.
     */
    @get:JvmName("fromPaint")
    val fromPaint: CustomDistributionMetricType by lazy {
        // Exponential buckets over 1..5000 spend most of the 50 buckets on short times, so small
        // differences near the low end stay visible while long frames are still counted.
        CustomDistributionMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.content.frame_time",
            /* lifetime          = */ Lifetime.Ping,
            /* name              = */ "from_paint",
            /* send_in_pings     = */ listOf("metrics"),
            /* range_min         = */ 1,
            /* range_max         = */ 5000,
            /* bucket_count      = */ 50,
            /* histogram_type    = */ HistogramType.Exponential
        )
    }

    /**
     * From VSync to frame paint.
     */
    @get:JvmName("fromVsync")
    val fromVsync: CustomDistributionMetricType by lazy {
        // Linear buckets from 8 to 792 over 100 buckets make each bucket about 7.9 wide, e.g. (792
        // - 8) / 99 ≈ 7.92, giving equal resolution across the range.
        CustomDistributionMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.content.frame_time",
            /* lifetime          = */ Lifetime.Ping,
            /* name              = */ "from_vsync",
            /* send_in_pings     = */ listOf("metrics"),
            /* range_min         = */ 8,
            /* range_max         = */ 792,
            /* bucket_count      = */ 100,
            /* histogram_type    = */ HistogramType.Linear
        )
    }

    /**
     * Frame time counts, by labeled reason.
     */
    val reason: LabeledMetricType<CounterMetricType> by lazy {
        // Only the eight listed labels are accepted; recording under any other label does not land
        // in one of these eight counters.
        LabeledMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.content.frame_time",
            /* lifetime          = */ Lifetime.Ping,
            /* name              = */ "reason",
            /* labels            = */ setOf("missed_composite", "missed_composite_long",
                "missed_composite_low", "missed_composite_mid", "no_vsync",
                "no_vsync_no_id", "on_time", "slow_composite"),
            /* send_in_pings     = */ listOf("metrics"),
            /* subMetric         = */ reasonLabel
        )
    }

    // Counter backing each label of [reason].
    private val reasonLabel = CounterMetricType(
        /* suppress_warnings = */ false,
        /* category          = */ "gfx.content.frame_time",
        /* lifetime          = */ Lifetime.Ping,
        /* name              = */ "reason",
        /* send_in_pings     = */ listOf("metrics"),
    )

    /**
     * From VSync to frame paint if frame had SVG content.
     */
    @get:JvmName("withSvg")
    val withSvg: CustomDistributionMetricType by lazy {
        // Uses the same range, bucket count and bucketing as fromPaint, so the two distributions
        // can be compared bucket for bucket.
        CustomDistributionMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.content.frame_time",
            /* lifetime          = */ Lifetime.Ping,
            /* name              = */ "with_svg",
            /* send_in_pings     = */ listOf("metrics"),
            /* range_min         = */ 1,
            /* range_max         = */ 5000,
            /* bucket_count      = */ 50,
            /* histogram_type    = */ HistogramType.Exponential
        )
    }

    /**
     * Frame time samples recorded without resource upload.
     */
    @get:JvmName("withoutResourceUpload")
    val withoutResourceUpload: CustomDistributionMetricType by lazy {
        // Kept identical in shape to withoutUpload so the two upload variants line up bucket for
        // bucket.
        CustomDistributionMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.content.frame_time",
            /* lifetime          = */ Lifetime.Ping,
            /* name              = */ "without_resource_upload",
            /* send_in_pings     = */ listOf("metrics"),
            /* range_min         = */ 1,
            /* range_max         = */ 5000,
            /* bucket_count      = */ 50,
            /* histogram_type    = */ HistogramType.Exponential
        )
    }

    /**
     * Frame time samples recorded without upload.
     */
    @get:JvmName("withoutUpload")
    val withoutUpload: CustomDistributionMetricType by lazy {
        // Changing range or bucket count here alone would make this distribution no longer
        // comparable with the other 1..5000 exponential metrics.
        CustomDistributionMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.content.frame_time",
            /* lifetime          = */ Lifetime.Ping,
            /* name              = */ "without_upload",
            /* send_in_pings     = */ listOf("metrics"),
            /* range_min         = */ 1,
            /* range_max         = */ 5000,
            /* bucket_count      = */ 50,
            /* histogram_type    = */ HistogramType.Exponential
        )
    }
}
