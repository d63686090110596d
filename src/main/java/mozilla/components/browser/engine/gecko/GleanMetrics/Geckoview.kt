/*
 * Declares the Glean metrics that report facts about the embedded Gecko engine, all under the
 * geckoview category and all sent in the metrics ping. Each metric object is built lazily on the
 * first read of its property and then reused. @get:JvmName keeps the Java getter name equal to the
 * property name. Two string metrics describe the engine, timing distributions record durations,
 * and custom distributions record origin counts.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.CustomDistributionMetricType
import mozilla.telemetry.glean.private.HistogramType
import mozilla.telemetry.glean.private.Lifetime
import mozilla.telemetry.glean.private.StringMetricType
import mozilla.telemetry.glean.private.TimeUnit
import mozilla.telemetry.glean.private.TimingDistributionMetricType

/**
 * Geckoview-specific metrics.
 */
object Geckoview {
    /**
     * The version of Gecko being embedded.
     */
    @get:JvmName("version")
    val version: StringMetricType by lazy {
        // Lifetime.User keeps the recorded string after each metrics ping is submitted, so a value
        // set once is reported until it is set again. The category plus name, here
        // geckoview.version, identifies the metric.
        StringMetricType(
            category = "geckoview",
            lifetime = Lifetime.User,
            name = "version",
            sendInPings = listOf("metrics"),
            disabled = false
        )
    }

    /**
     * The buildID of Gecko.
     */
    @get:JvmName("buildId")
    val buildId: StringMetricType by lazy {
        // The stored name is build_id in snake case while the property is buildId. Reporting goes
        // by the string, so renaming the property alone leaves the reported metric unchanged.
        StringMetricType(
            category = "geckoview",
            lifetime = Lifetime.User,
            name = "build_id",
            sendInPings = listOf("metrics"),
            disabled = false
        )
    }

    /**
     * The lifetime of a content process, in milliseconds.
     */
    @get:JvmName("contentProcessLifetime")
    val contentProcessLifetime: TimingDistributionMetricType by lazy {
        // Lifetime.Ping clears the collected samples once the metrics ping carrying them is
        // submitted, so each ping holds only durations gathered since the previous one, read as
        // milliseconds.
        TimingDistributionMetricType(
            category = "geckoview",
            lifetime = Lifetime.Ping,
            name = "content_process_lifetime",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond,
            disabled = false
        )
    }

    /**
     * The page load progress time, in milliseconds.
     */
    @get:JvmName("pageLoadProgressTime")
    val pageLoadProgressTime: TimingDistributionMetricType by lazy {
        // This has the same configuration as pageLoadTime below; only the name string
        // page_load_progress_time keeps the two apart.
        TimingDistributionMetricType(
            category = "geckoview",
            lifetime = Lifetime.Ping,
            name = "page_load_progress_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond,
            disabled = false
        )
    }

    /**
     * The page load time, in milliseconds.
     */
    @get:JvmName("pageLoadTime")
    val pageLoadTime: TimingDistributionMetricType by lazy {
        TimingDistributionMetricType(
            category = "geckoview",
            lifetime = Lifetime.Ping,
            name = "page_load_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond,
            disabled = false
        )
    }

    /**
     * The page reload time, in milliseconds.
     */
    @get:JvmName("pageReloadTime")
    val pageReloadTime: TimingDistributionMetricType by lazy {
        TimingDistributionMetricType(
            category = "geckoview",
            lifetime = Lifetime.Ping,
            name = "page_reload_time",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond,
            disabled = false
        )
    }

    /**
     * The runtime startup time, in milliseconds.
     */
    @get:JvmName("startupRuntime")
    val startupRuntime: TimingDistributionMetricType by lazy {
        TimingDistributionMetricType(
            category = "geckoview",
            lifetime = Lifetime.Ping,
            name = "startup_runtime",
            sendInPings = listOf("metrics"),
            timeUnit = TimeUnit.Millisecond,
            disabled = false
        )
    }

    /**
     * The number of distinct site origins in a document.
     */
    @get:JvmName("documentSiteOrigins")
    val documentSiteOrigins: CustomDistributionMetricType by lazy {
        // Exponential buckets put more of the 50 buckets near the bottom of the 0 to 100 range.
        // Small origin counts such as 1, 2 or 3 are told apart, while counts near 100 share wide
        // buckets.
        CustomDistributionMetricType(
            category = "geckoview",
            lifetime = Lifetime.Ping,
            name = "document_site_origins",
            sendInPings = listOf("metrics"),
            rangeMin = 0,
            rangeMax = 100,
            bucketCount = 50,
            histogramType = HistogramType.Exponential,
            disabled = false
        )
    }

    /**
     * The number of distinct site origins per document.
     */
    @get:JvmName("perDocumentSiteOrigins")
    val perDocumentSiteOrigins: CustomDistributionMetricType by lazy {
        // This is configured like documentSiteOrigins; only the name string
        // per_document_site_origins differs, so the two are recorded and reported separately.
        CustomDistributionMetricType(
            category = "geckoview",
            lifetime = Lifetime.Ping,
            name = "per_document_site_origins",
            sendInPings = listOf("metrics"),
            rangeMin = 0,
            rangeMax = 100,
            bucketCount = 50,
            histogramType = HistogramType.Exponential,
            disabled = false
        )
    }
}
