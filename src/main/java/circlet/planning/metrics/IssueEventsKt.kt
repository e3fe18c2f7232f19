package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent

/**
 * The issue ID column is marked sensitive wherever it is attached.
 */
internal fun MetricsEvent.addIssueId() {
    longColumn("issueId", "Issue ID", sensitive = true)
}

internal fun MetricsEvent.addIssueTrackerId() {
    longColumn("issueTrackerId", "Issue tracker ID", sensitive = true)
}
