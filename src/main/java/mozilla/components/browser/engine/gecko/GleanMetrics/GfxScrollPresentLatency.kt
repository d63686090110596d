/*
 * Supplies the gfx scroll present latency timing distribution through a function object, so
 * callers obtain the metric by invoking the object.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

/**
 * Creates the gfx scroll present latency metric, in milliseconds.
 */
internal object GfxScrollPresentLatency : () -> TimingDistributionMetricType {
    /**
     * Every invoke returns a fresh metric object rather than a cached one. Category gfx with name
     * scroll_present_latency identifies it in the metrics ping.
     */
    override fun invoke(): TimingDistributionMetricType = TimingDistributionMetricType(
        category = "gfx",
        lifetime = Lifetime.Ping,
        name = "scroll_present_latency",
        sendInPings = listOf("metrics"),
        timeUnit = TimeUnit.Millisecond,
        disabled = false
    )
}
