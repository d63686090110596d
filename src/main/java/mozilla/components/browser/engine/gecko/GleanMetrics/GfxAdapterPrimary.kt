/*
 * Holds the graphics-adapter descriptors as Glean metric handles in the category
 * gfx.adapter.primary: one string metric per textual attribute, plus a single quantity metric for
 * ram. Each handle is built by a lazy delegate on first access, so no metric object exists until
 * some caller reads the property, and later reads return that same instance. All of them have user
 * lifetime and go into the metrics ping. A value, once set, is therefore kept and sent again with
 * later metrics pings until it is set anew, rather than being cleared after each send.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.QuantityMetricType
import mozilla.telemetry.glean.private.StringMetricType

internal object GfxAdapterPrimary {

    /**
     * JvmName lets Java callers reach this as description() instead of getDescription(); every
     * property below repeats the pattern with its own name.
     */
    @get:JvmName("description")
    val description: StringMetricType by lazy {
        StringMetricType(
            disabled = false,
            category = "gfx.adapter.primary",
            lifetime = Lifetime.User,
            name = "description",
            sendInPings = listOf("metrics")
        )
    }
    @get:JvmName("vendorId")
    val vendorId: StringMetricType by lazy {
        StringMetricType(
            disabled = false,
            category = "gfx.adapter.primary",
            lifetime = Lifetime.User,
            name = "vendor_id",
            sendInPings = listOf("metrics")
        )
    }
    @get:JvmName("deviceId")
    val deviceId: StringMetricType by lazy {
        StringMetricType(
            disabled = false,
            category = "gfx.adapter.primary",
            lifetime = Lifetime.User,
            name = "device_id",
            sendInPings = listOf("metrics")
        )
    }
    @get:JvmName("subsystemId")
    val subsystemId: StringMetricType by lazy {
        StringMetricType(
            disabled = false,
            category = "gfx.adapter.primary",
            lifetime = Lifetime.User,
            name = "subsystem_id",
            sendInPings = listOf("metrics")
        )
    }
    /**
     * Unlike its neighbours this is a quantity metric, so it records an integer value rather than
     * text.
     */
    @get:JvmName("ram")
    val ram: QuantityMetricType by lazy {
        QuantityMetricType(
            disabled = false,
            category = "gfx.adapter.primary",
            lifetime = Lifetime.User,
            name = "ram",
            sendInPings = listOf("metrics")
        )
    }
    @get:JvmName("driverFiles")
    val driverFiles: StringMetricType by lazy {
        StringMetricType(
            disabled = false,
            category = "gfx.adapter.primary",
            lifetime = Lifetime.User,
            name = "driver_files",
            sendInPings = listOf("metrics")
        )
    }
    @get:JvmName("driverVendor")
    val driverVendor: StringMetricType by lazy {
        StringMetricType(
            disabled = false,
            category = "gfx.adapter.primary",
            lifetime = Lifetime.User,
            name = "driver_vendor",
            sendInPings = listOf("metrics")
        )
    }
    @get:JvmName("driverVersion")
    val driverVersion: StringMetricType by lazy {
        StringMetricType(
            disabled = false,
            category = "gfx.adapter.primary",
            lifetime = Lifetime.User,
            name = "driver_version",
            sendInPings = listOf("metrics")
        )
    }
    @get:JvmName("driverDate")
    val driverDate: StringMetricType by lazy {
        StringMetricType(
            disabled = false,
            category = "gfx.adapter.primary",
            lifetime = Lifetime.User,
            name = "driver_date",
            sendInPings = listOf("metrics")
        )
    }

}
