/*
 * Declares one onboarding metrics event whose stepName column accepts the constant names of
 * OnboardingSteps, collected through values(), together with a boolean completed column.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object OnboardingEvents : MetricsEventGroup("onboarding", "Events related to onboarding") {
    object OnboardingStepCompleted : MetricsEvent(OnboardingEvents, "onboarding-step-completed", "Onboarding step completed") {
        init {
            stringColumnWithPattern("stepName", "Step name", constantEnumerationPattern(*OnboardingSteps.values().map { it.name }.toTypedArray()))
            booleanColumn("completed", "Whether the step was completed")
        }

    }
}
