/*
 * MetricId that also keeps its tags, exposed read-only through this object.
 */
package circlet.platform.metrics

import java.util.Collections

@Suppress("DEPRECATION")
class MockMetricId(
    override val key: String,
    tags: Map<String, String>,
    override val defaultProps: Map<String, String>
) : MetricId {
    /**
     * A read-only view, not a copy, so later changes to the caller's map still show through.
     */
    val tags: Map<String, String> = Collections.unmodifiableMap(tags)
}
