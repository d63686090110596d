/*
 * Defines two lazily created Glean timing distributions in the gfx.content category, paint_time
 * and full_paint_time, both in milliseconds. They are reported in the metrics ping and, because of
 * their ping lifetime, cleared after each send.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

internal object GfxContent {

    @get:JvmName("paintTime")
    val paintTime: TimingDistributionMetricType by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "gfx.content",
            lifetime = Lifetime.Ping,
            name = "paint_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /**
     * Kept separate from paintTime so the two timings build independent histograms, with each
     * recorded through its own handle.
     */
    @get:JvmName("fullPaintTime")
    val fullPaintTime: TimingDistributionMetricType by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "gfx.content",
            lifetime = Lifetime.Ping,
            name = "full_paint_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

}
