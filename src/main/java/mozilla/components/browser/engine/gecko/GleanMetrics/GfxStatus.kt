package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.BooleanMetricType
import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.StringMetricType

/**
 * # Status
 *  Information about the compositor in use.
 */
object GfxStatus {
    /**
     * The name of the compositor in use.
     */
    @get:JvmName("compositor")
    val compositor: StringMetricType by lazy {
        // User lifetime keeps the compositor name across restarts; lastCompositorGeckoVersion
        // tells which run last wrote it.
        StringMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.status",
            /* lifetime          = */ Lifetime.User,
            /* name              = */ "compositor",
            /* send_in_pings     = */ listOf("metrics")
        )
    }

    /**
     * The last Gecko version that has set the `Compositor` metric.
     */
    @get:JvmName("lastCompositorGeckoVersion")
    val lastCompositorGeckoVersion: StringMetricType by lazy {
        // Set alongside compositor so a reader can tell whether the stored compositor name came
        // from the current Gecko version.
        StringMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.status",
            /* lifetime          = */ Lifetime.User,
            /* name              = */ "last_compositor_gecko_version",
            /* send_in_pings     = */ listOf("metrics")
        )
    }

    /**
     * TRUE if the compositor is headless.
     */
    @get:JvmName("headless")
    val headless: BooleanMetricType by lazy {
        // User lifetime means a headless value persists into later runs until it is overwritten.
        BooleanMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.status",
            /* lifetime          = */ Lifetime.User,
            /* name              = */ "headless",
            /* send_in_pings     = */ listOf("metrics")
        )
    }
}
