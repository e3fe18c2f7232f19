/*
 * Lists three metric kinds: count, histogram and gauge.
 */
package circlet.platform.metrics

enum class MetricKind {
    COUNT,
    HISTOGRAM,
    GAUGE
}
