/*
 * Identifies a metric by its key and its default string properties.
 */
package circlet.platform.metrics

interface MetricId {
    val key: String

    val defaultProps: Map<String, String>
}
