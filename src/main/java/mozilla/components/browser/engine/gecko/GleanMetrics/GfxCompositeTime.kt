/*
 * Supplies the gfx composite time timing distribution through a function object, so callers obtain
 * the metric by invoking the object.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

/**
 * Creates the gfx composite time metric, in milliseconds.
 */
internal object GfxCompositeTime : () -> TimingDistributionMetricType {
    /**
     * Each call builds a new metric object instead of caching one as the lazy Geckoview properties
     * do. Category gfx and name composite_time identify it.
     */
    override fun invoke(): TimingDistributionMetricType = TimingDistributionMetricType(
        category = "gfx",
        lifetime = Lifetime.Ping,
        name = "composite_time",
        sendInPings = listOf("metrics"),
        timeUnit = TimeUnit.Millisecond,
        disabled = false
    )
}
