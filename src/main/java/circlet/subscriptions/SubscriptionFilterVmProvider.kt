/*
 * Pairs a filter class with a factory that builds a SubscriptionFilterVm from a lifetime, client,
 * API versions and a filter instance; SubscriptionEditors indexes providers by that class.
 */
package circlet.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import kotlin.reflect.KClass

class SubscriptionFilterVmProvider(
        val apiType: KClass<out SubscriptionFilter>,
        val createVm: (Lifetime, client: KCircletClient, apiVersionsVm: ApiVersionsVm, filter: SubscriptionFilter) -> SubscriptionFilterVm
)
