package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent

/**
 * Every checklist ID column goes through here so that it is always marked sensitive.
 */
internal fun MetricsEvent.addIdField(name: String, description: String) {
    longColumn(name, description, sensitive = true)
}
