/*
 * Lists the metrics platforms; only the single constant AP is defined.
 */
package circlet.platform.metrics.product

enum class MetricsPlatform {
    AP
}
