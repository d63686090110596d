/*
 * Declares Glean counters in the "avif" category. Each counter is split by a fixed set of string
 * labels, so the code that decodes AVIF images can count how often each outcome, decoder, color
 * property and header check occurs. Each public metric pairs a private CounterMetricType template
 * with a LabeledMetricType. The labeled type is built lazily on first access and takes that
 * template as its subMetric. Every metric has Lifetime.Ping and goes only into the "metrics" ping,
 * so counts build up between sends and are cleared once that ping is submitted.
 */
package mozilla.components.browser.engine.gecko.GleanMetrics

import mozilla.telemetry.glean.private.CounterMetricType
import mozilla.telemetry.glean.private.LabeledMetricType
import mozilla.telemetry.glean.private.Lifetime

/**
 * Metrics for AVIF decoder.
 */
object Avif {

    /**
     * Template counter for decodeResult, with the same category, name, lifetime and ping as its
     * labeled wrapper. It is an eager property of the object, initialized in declaration order
     * when Avif is first used, so it is already set when the lazy block below reads it.
     */
    private val decodeResultLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "decode_result",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val decodeResult: LabeledMetricType<CounterMetricType> by lazy {
        // Built on the first read of decodeResult, and that same instance is returned on every
        // later read; the default lazy mode synchronizes that first build across threads. The set
        // has 18 labels. For example, adding to "success" twice before a metrics ping gives 2
        // under that label, and the Ping lifetime resets it after sending. A label outside the set
        // gets no key of its own; Glean folds it into its shared other-label bucket.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "decode_result",
        labels = setOf(
            "alpha_y_bpc_mismatch",
            "alpha_y_sz_mismatch",
            "decode_error",
            "invalid_cicp",
            "ispe_mismatch",
            "no_primary_item",
            "out_of_memory",
            "parse_error",
            "pipe_init_error",
            "size_overflow",
            "success",
            "unsupported_a1lx",
            "unsupported_a1op",
            "unsupported_clap",
            "unsupported_grid",
            "unsupported_ipro",
            "unsupported_lsel",
            "write_buffer_error"
        ),
        sendInPings = listOf("metrics"),
        subMetric = decodeResultLabel
    )
    }

    /**
     * Template counter for decoder, handed to the labeled metric below as its subMetric.
     */
    private val decoderLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "decoder",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val decoder: LabeledMetricType<CounterMetricType> by lazy {
        // Only "aom" and "dav1d" are listed, so any other decoder name lands in Glean's
        // other-label bucket rather than getting a third key.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "decoder",
        labels = setOf(
            "aom",
            "dav1d"
        ),
        sendInPings = listOf("metrics"),
        subMetric = decoderLabel
    )
    }

    /**
     * Template counter for aomDecodeError; its name matches the labeled metric below.
     */
    private val aomDecodeErrorLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "aom_decode_error",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val aomDecodeError: LabeledMetricType<CounterMetricType> by lazy {
        // Eight labels; this is a separate metric from decodeResult, so its counts are neither
        // part of nor taken from that metric's "decode_error" label.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "aom_decode_error",
        labels = setOf(
            "abi_mismatch",
            "corrupt_frame",
            "error",
            "incapable",
            "invalid_param",
            "mem_error",
            "unsup_bitstream",
            "unsup_feature"
        ),
        sendInPings = listOf("metrics"),
        subMetric = aomDecodeErrorLabel
    )
    }

    /**
     * Template counter for yuvColorSpace.
     */
    private val yuvColorSpaceLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "yuv_color_space",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val yuvColorSpace: LabeledMetricType<CounterMetricType> by lazy {
        // The explicit "unknown" label gives callers a named bucket of their own for values
        // outside the four listed spaces, apart from Glean's fallback for unlisted labels.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "yuv_color_space",
        labels = setOf(
            "bt2020",
            "bt601",
            "bt709",
            "identity",
            "unknown"
        ),
        sendInPings = listOf("metrics"),
        subMetric = yuvColorSpaceLabel
    )
    }

    /**
     * Template counter for bitDepth.
     */
    private val bitDepthLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "bit_depth",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val bitDepth: LabeledMetricType<CounterMetricType> by lazy {
        // Labels are in plain string order, which is why "color_8" follows "color_16"; setOf order
        // does not affect lookup, so recording "color_8" still hits its own counter.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "bit_depth",
        labels = setOf(
            "color_10",
            "color_12",
            "color_16",
            "color_8",
            "unknown"
        ),
        sendInPings = listOf("metrics"),
        subMetric = bitDepthLabel
    )
    }

    /**
     * Template counter for alpha.
     */
    private val alphaLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "alpha",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val alpha: LabeledMetricType<CounterMetricType> by lazy {
        // Two labels, so each recorded image adds to exactly one of "absent" or "present" if
        // callers record once per image.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "alpha",
        labels = setOf(
            "absent",
            "present"
        ),
        sendInPings = listOf("metrics"),
        subMetric = alphaLabel
    )
    }

    /**
     * Template counter for colr.
     */
    private val colrLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "colr",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val colr: LabeledMetricType<CounterMetricType> by lazy {
        // Four labels; "both" is a label of its own, so an image counted there is not also counted
        // under "icc" or "nclx" unless a caller records those too.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "colr",
        labels = setOf(
            "absent",
            "both",
            "icc",
            "nclx"
        ),
        sendInPings = listOf("metrics"),
        subMetric = colrLabel
    )
    }

    /**
     * Template counter for cicpCp.
     */
    private val cicpCpLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "cicp_cp",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val cicpCp: LabeledMetricType<CounterMetricType> by lazy {
        // The set has 24 labels, among them nine numbered reserved labels from 13 to 21, plus
        // "reserved_3", plain "reserved" and "reserved_rest". String ordering puts "reserved_3"
        // after "reserved_21"; that order is cosmetic only.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "cicp_cp",
        labels = setOf(
            "bt2020",
            "bt470bg",
            "bt470m",
            "bt601",
            "bt709",
            "ebu3213",
            "generic_film",
            "reserved",
            "reserved_13",
            "reserved_14",
            "reserved_15",
            "reserved_16",
            "reserved_17",
            "reserved_18",
            "reserved_19",
            "reserved_20",
            "reserved_21",
            "reserved_3",
            "reserved_rest",
            "smpte240",
            "smpte431",
            "smpte432",
            "unspecified",
            "xyz"
        ),
        sendInPings = listOf("metrics"),
        subMetric = cicpCpLabel
    )
    }

    /**
     * Template counter for cicpTc.
     */
    private val cicpTcLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "cicp_tc",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val cicpTc: LabeledMetricType<CounterMetricType> by lazy {
        // The set has 20 labels. Like cicpCp, it keeps "reserved", "reserved_3" and
        // "reserved_rest" as separate buckets, each counted on its own.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "cicp_tc",
        labels = setOf(
            "bt2020_10bit",
            "bt2020_12bit",
            "bt470bg",
            "bt470m",
            "bt601",
            "bt709",
            "bt_1361",
            "hlg",
            "iec61966",
            "linear",
            "log_100",
            "log_100_sqrt10",
            "reserved",
            "reserved_3",
            "reserved_rest",
            "smpte2084",
            "smpte240",
            "smpte428",
            "srgb",
            "unspecified"
        ),
        sendInPings = listOf("metrics"),
        subMetric = cicpTcLabel
    )
    }

    /**
     * Template counter for cicpMc.
     */
    private val cicpMcLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "cicp_mc",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val cicpMc: LabeledMetricType<CounterMetricType> by lazy {
        // The set has 16 labels. Some names match labels in cicpCp and cicpTc, such as "bt709",
        // but each metric keeps its own separate counts.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "cicp_mc",
        labels = setOf(
            "bt2020_cl",
            "bt2020_ncl",
            "bt470bg",
            "bt601",
            "bt709",
            "chromat_cl",
            "chromat_ncl",
            "fcc",
            "ictcp",
            "identity",
            "reserved",
            "reserved_rest",
            "smpte2085",
            "smpte240",
            "unspecified",
            "ycgco"
        ),
        sendInPings = listOf("metrics"),
        subMetric = cicpMcLabel
    )
    }

    /**
     * Template counter for ispe.
     */
    private val ispeLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "ispe",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val ispe: LabeledMetricType<CounterMetricType> by lazy {
        // Three labels, the same three that pixi uses; the two metrics are still stored and
        // counted apart.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "ispe",
        labels = setOf(
            "absent",
            "bitstream_mismatch",
            "valid"
        ),
        sendInPings = listOf("metrics"),
        subMetric = ispeLabel
    )
    }

    /**
     * Template counter for pixi.
     */
    private val pixiLabel = CounterMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "pixi",
        sendInPings = listOf("metrics"),
    )
    @Suppress("ktlint:standard:property-name")
    val pixi: LabeledMetricType<CounterMetricType> by lazy {
        // Same three labels as ispe. Like every labeled metric here, it is created on first read
        // and reset after each metrics ping.
        LabeledMetricType(
        disabled = false,
        category = "avif",
        lifetime = Lifetime.Ping,
        name = "pixi",
        labels = setOf(
            "absent",
            "bitstream_mismatch",
            "valid"
        ),
        sendInPings = listOf("metrics"),
        subMetric = pixiLabel
    )
    }
}
