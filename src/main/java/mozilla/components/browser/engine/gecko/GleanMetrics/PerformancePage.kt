/*
 * Declares two Glean timing distributions in the performance.page category. Each is built once on
 * first read through a lazy delegate and then shared by every caller. Both record millisecond
 * durations into the metrics ping with ping lifetime, so their samples are cleared once that ping
 * is sent.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

object PerformancePage {
    /**
     * Metadata for performance.page.non_blank_paint
     */
    @get:JvmName("nonBlankPaint")
    val nonBlankPaint: TimingDistributionMetricType by lazy {
        // The reported identifier is the category joined with the name, here
        // performance.page.non_blank_paint.
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.page",
            lifetime = Lifetime.Ping,
            name = "non_blank_paint",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond)
    }

    /**
     * Metadata for performance.page.total_content_page_load
     */
    @get:JvmName("totalContentPageLoad")
    val totalContentPageLoad: TimingDistributionMetricType by lazy {
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.page",
            lifetime = Lifetime.Ping,
            name = "total_content_page_load",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond)
    }
}
