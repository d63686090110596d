/*
 * Stand-in for mozilla.telemetry.glean (Mozilla's Glean telemetry SDK), which no registry serves:
 * the metric types the generated GleanMetrics objects construct. Nothing is recorded or sent, so
 * each type is only its constructor.
 */
package mozilla.telemetry.glean.private

class BooleanMetricType(
    disabled: Boolean,
    category: String,
    lifetime: Lifetime,
    name: String,
    sendInPings: List<String>
)

class CounterMetricType(
    disabled: Boolean,
    category: String,
    lifetime: Lifetime,
    name: String,
    sendInPings: List<String>
)

class QuantityMetricType(
    disabled: Boolean,
    category: String,
    lifetime: Lifetime,
    name: String,
    sendInPings: List<String>
)

class StringMetricType(
    disabled: Boolean,
    category: String,
    lifetime: Lifetime,
    name: String,
    sendInPings: List<String>
)

class CustomDistributionMetricType(
    disabled: Boolean,
    category: String,
    lifetime: Lifetime,
    name: String,
    sendInPings: List<String>,
    rangeMin: Long,
    rangeMax: Long,
    bucketCount: Long,
    histogramType: HistogramType
)

class MemoryDistributionMetricType(
    disabled: Boolean,
    category: String,
    lifetime: Lifetime,
    name: String,
    sendInPings: List<String>,
    memoryUnit: MemoryUnit
)

class TimingDistributionMetricType(
    disabled: Boolean,
    category: String,
    lifetime: Lifetime,
    name: String,
    sendInPings: List<String>,
    timeUnit: TimeUnit
)

class LabeledMetricType<T>(
    disabled: Boolean,
    category: String,
    lifetime: Lifetime,
    name: String,
    labels: Set<String>?,
    sendInPings: List<String>,
    subMetric: T
)
