package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent

/**
 * Every checklist ID column goes through here (the metrics API has no sensitive flag to mark it with).
 */
internal fun MetricsEvent.addIdField(name: String, description: String) {
    longColumn(name, description)
}
