/*
 * Declares one lazily built Glean timing distribution,
 * performance.responsiveness.req_anim_frame_callback, which records millisecond samples into the
 * metrics ping with ping lifetime.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

object PerformanceResponsiveness {
    /**
     * Metadata for performance.responsiveness.req_anim_frame_callback
     */
    @get:JvmName("reqAnimFrameCallback")
    val reqAnimFrameCallback: TimingDistributionMetricType by lazy {
        // The name matches a pageload metric, but the different category keeps the two separate,
        // each with its own samples.
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.responsiveness",
            lifetime = Lifetime.Ping,
            name = "req_anim_frame_callback",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
}
