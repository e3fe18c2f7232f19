package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent

/**
 * Tag IDs (the metrics API has no sensitive flag to mark them with).
 */
internal fun MetricsEvent.addTagId() {
    longColumn("tagId", description = "Tag ID")
}
