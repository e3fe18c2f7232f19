/*
 * Acts as the subscription filter for an app, keeping the optional app reference in a mutable
 * reactive property.
 */
package circlet.applications

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.subscriptions.SubscriptionFilterVm
import runtime.reactive.PropertyImpl

class ApplicationsSubscriptionFilterVm(
    client: KCircletClient,
    appId: Ref<ES_App>?
) : SubscriptionFilterVm {

    private val _app = PropertyImpl(appId)

}
