package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.QuantityMetricType

/**
 * # Display
 *  Information about the user's displays.
 */
object GfxDisplay {
    /**
     * The number of connected displays.
     */
    @get:JvmName("count")
    val count: QuantityMetricType by lazy {
        // User lifetime keeps the value across restarts until it is set again, so a stale count
        // persists if it is not refreshed.
        QuantityMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.display",
            /* lifetime          = */ Lifetime.User,
            /* name              = */ "count",
            /* send_in_pings     = */ listOf("metrics")
        )
    }

    /**
     * The width of the primary display.
     */
    @get:JvmName("primaryWidth")
    val primaryWidth: QuantityMetricType by lazy {
        // Shares the User lifetime with primaryHeight; update both together so width and height
        // describe the same display.
        QuantityMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.display",
            /* lifetime          = */ Lifetime.User,
            /* name              = */ "primary_width",
            /* send_in_pings     = */ listOf("metrics")
        )
    }

    /**
     * The height of the primary display.
     */
    @get:JvmName("primaryHeight")
    val primaryHeight: QuantityMetricType by lazy {
        // Paired with primaryWidth; a reading with only one side updated describes no real
        // display.
        QuantityMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.display",
            /* lifetime          = */ Lifetime.User,
            /* name              = */ "primary_height",
            /* send_in_pings     = */ listOf("metrics")
        )
    }
}
