package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.StringMetricType

/**
 * # Features
 *  Information about the active graphics features.
 */
object GfxFeature {
    /**
     * The status of WebRender.
     */
    @get:JvmName("webrender")
    val webrender: StringMetricType by lazy {
        // Application lifetime means this value applies only to the current run and has to be set
        // again after each start.
        StringMetricType(
            /* suppress_warnings = */ false,
            /* category          = */ "gfx.feature",
            /* lifetime          = */ Lifetime.Application,
            /* name              = */ "webrender",
            /* send_in_pings     = */ listOf("metrics")
        )
    }
}
