/*
 * Declares one repository event, activate-attach-repository-dialog, whose only column is the
 * boolean is-locked.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object RepositoryMetricEvents : MetricsEventGroup("repositories", "Git repositories") {
    object ActivateAttachRepositoryDialog : MetricsEvent(RepositoryMetricEvents, "activate-attach-repository-dialog", "Activate attach repository dialog") {
        init {
            booleanColumn("is-locked", "Whether this feature is locked")
        }
    }
}
