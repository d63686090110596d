/*
 * Defines two labeled counters in the "media.audio" category, both sent in the "metrics" ping with
 * ping lifetime. Each public labeled metric is built lazily on first access and wraps a private
 * plain counter of the same name, used as its per-label submetric. Each accepts only a fixed set
 * of labels.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.CounterMetricType
import mozilla.telemetry.glean.private.LabeledMetricType
import mozilla.telemetry.glean.private.Lifetime

/** Audio related metrics. */
object MediaAudio {
    /**
     * Counter template for each label of initFailure; its category, name, lifetime and pings match
     * the labeled wrapper so both describe one metric.
     */
    private val initFailureLabel = CounterMetricType(
        disabled = false,
        category = "media.audio",
        lifetime = Lifetime.Ping,
        name = "init_failure",
        sendInPings = listOf("metrics")
    )

    /**
     * Marks if init of any backend for Audio failed, labeled `first` or `other`.
     *
     *  Generated from `media.audio.init_failure`.
     */
    val initFailure: LabeledMetricType<CounterMetricType> by lazy {
        // Only two labels are declared here, "first" and "other".
        LabeledMetricType(
            disabled = false,
            category = "media.audio",
            lifetime = Lifetime.Ping,
            name = "init_failure",
            sendInPings = listOf("metrics"),
            subMetric = initFailureLabel,
            labels = setOf("first", "other")
        )
    }

    /**
     * Counter template for each label of backend, matching its wrapper's name, category, lifetime
     * and pings.
     */
    private val backendLabel = CounterMetricType(
        disabled = false,
        category = "media.audio",
        lifetime = Lifetime.Ping,
        name = "backend",
        sendInPings = listOf("metrics")
    )

    /**
     * Marks the audio backend in use, labeled by backend name.
     *
     *  Generated from `media.audio.backend`.
     */
    val backend: LabeledMetricType<CounterMetricType> by lazy {
        // Fourteen backend names are accepted as labels, including "unknown".
        LabeledMetricType(
            disabled = false,
            category = "media.audio",
            lifetime = Lifetime.Ping,
            name = "backend",
            sendInPings = listOf("metrics"),
            subMetric = backendLabel,
            labels = setOf(
                "aaudio", "alsa", "audiounit", "audiounit_rust", "jack", "opensl", "oss", "pulse",
                "pulse_rust", "sndio", "sun", "unknown", "wasapi", "winmm"
            )
        )
    }
}
