/*
 * Stand-in for mozilla.telemetry.glean (Mozilla's Glean telemetry SDK), which no registry serves:
 * the enums the generated GleanMetrics objects pass to the metric types, with the constants they use.
 */
package mozilla.telemetry.glean.private

enum class Lifetime { Ping, Application, User }

enum class TimeUnit { Microsecond, Millisecond }

enum class MemoryUnit { Byte }

enum class HistogramType { Linear, Exponential }
