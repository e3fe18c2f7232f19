/*
 * Lists the three categories a metrics event can be assigned to.
 */
package circlet.platform.metrics.product

enum class MetricsEventCategory {
    APPLICATION,
    USER,
    LAGGING
}
