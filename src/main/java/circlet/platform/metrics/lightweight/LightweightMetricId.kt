/*
 * Identifies a metric by key, tags and default properties, and the data class compares all three
 * for equality.
 */
package circlet.platform.metrics.lightweight

import circlet.platform.metrics.MetricId

data class LightweightMetricId(
    override val key: String,
    val tags: Map<String, String>,
    override val defaultProps: Map<String, String>
  ) : MetricId {
  companion object {}

  override fun toString(): String {
    // Leaves out defaultProps; tags print as entries such as a=1, b=2.
    return "LightweightMetricId($key, tags=[${tags.entries.joinToString()}])"
  }
}
