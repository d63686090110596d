package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

/**
 * User interaction latency metrics.
 */
object PerformanceInteraction {
    /**
     * Delay between a keypress and the presentation of its effect, in milliseconds.
     *
     *  Generated from `performance.interaction.keypress_present_latency`.
     */
    @get:JvmName("keypressPresentLatency")
    val keypressPresentLatency: TimingDistributionMetricType by lazy {
        // Lazy property with a fixed JVM getter name so Java callers reach it as
        // keypressPresentLatency().
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.interaction",
            lifetime = Lifetime.Ping,
            name = "keypress_present_latency",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /**
     * Delay between a mouseup click and the presentation of its effect, in milliseconds.
     *
     *  Generated from `performance.interaction.mouseup_click_present_latency`.
     */
    @get:JvmName("mouseupClickPresentLatency")
    val mouseupClickPresentLatency: TimingDistributionMetricType by lazy {
        // Same shape as keypressPresentLatency; only the name differs, so both land side by side
        // in the "metrics" ping.
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.interaction",
            lifetime = Lifetime.Ping,
            name = "mouseup_click_present_latency",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }

    /**
     * Time spent switching tabs until the resulting composite, in milliseconds.
     *
     *  Generated from `performance.interaction.tab_switch_composite`.
     */
    @get:JvmName("tabSwitchComposite")
    val tabSwitchComposite: TimingDistributionMetricType by lazy {
        // Millisecond unit and Ping lifetime, so samples reset after each "metrics" ping is sent.
        TimingDistributionMetricType(
            disabled = false,
            category = "performance.interaction",
            lifetime = Lifetime.Ping,
            name = "tab_switch_composite",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond
        )
    }
}
