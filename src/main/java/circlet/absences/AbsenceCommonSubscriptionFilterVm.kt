/*
 * Holds the reasons of an absence subscription filter in a reactive property, starting from the
 * filter it is given.
 */
package circlet.absences

import circlet.client.api.subscriptions.AbsenceCommonSubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.subscriptions.SubscriptionFilterVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl

class AbsenceCommonSubscriptionFilterVm(
    val lifetime: Lifetime,
    client: KCircletClient,
    initialFilter: AbsenceCommonSubscriptionFilter
) : SubscriptionFilterVm {
    /**
     * The reason references are resolved once, when the view model is built.
     */
    val reasons = PropertyImpl(initialFilter.reasons.map { it.resolveOrThrow() })
}
