/*
 * View model holding the project chosen in a project subscription filter, as a mutable property
 * seeded from the initial filter.
 */
package circlet.projects

import circlet.client.api.subscriptions.ProjectCommonSubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.subscriptions.SubscriptionFilterVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.mutableProperty

class ProjectCommonSubscriptionFilterVm(
    val lifetime: Lifetime,
    client: KCircletClient,
    initialFilter: ProjectCommonSubscriptionFilter
) : SubscriptionFilterVm {
    /**
     * Resolved once at construction, and a filter with no project leaves the property null.
     */
    val project = mutableProperty(initialFilter.project?.let { projRef ->
        projRef.resolveOrThrow()
    })
}
