package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent

/**
 * The issue ID column, wherever it is attached (the metrics API has no sensitive flag to mark it with).
 */
internal fun MetricsEvent.addIssueId() {
    longColumn("issueId", "Issue ID")
}

internal fun MetricsEvent.addIssueTrackerId() {
    longColumn("issueTrackerId", "Issue tracker ID")
}
