package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent

/**
 * Tag IDs are marked sensitive.
 */
internal fun MetricsEvent.addTagId() {
    longColumn("tagId", description = "Tag ID", sensitive = true)
}
