/*
 * Picks a view-model factory for a subscription filter by the filter's runtime class, then builds
 * the view model with the shared client and API versions. Providers are indexed once at
 * construction, so createFilterVm only looks up and calls.
 */
package circlet.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime

class SubscriptionEditors(
    val client: KCircletClient,
    val apiVersionsVm: ApiVersionsVm,
    val editors: Collection<SubscriptionFilterVmProvider>
) {
    /**
     * Keyed by each provider's apiType; if two providers share a type, the later one in the
     * collection wins.
     */
    val editorsBySubjectCode = editors.associateBy { it.apiType }

    fun createFilterVm(lifetime: Lifetime, filter: SubscriptionFilter): SubscriptionFilterVm {
        // The lookup uses the exact runtime class, so a subclass of a registered filter type finds
        // no provider and throws below.
        val editorProvider = editorsBySubjectCode[filter::class]
        if (editorProvider == null) throw IllegalStateException("editorsBySubjectCode not found for type ${filter::class.simpleName}")

        return editorProvider.createVm(lifetime, client, apiVersionsVm, filter)
    }
}
