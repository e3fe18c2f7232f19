/*
 * Builds a root routing location with one child per WebhookTab entry, named after that entry,
 * built on first access and then reused.
 */
package circlet.client.api

import runtime.routing.Location

class WebhookLocation protected constructor() : Location("") {
    val subscriptions by lazy { Location(WebhookTab.Subscriptions.name) }
    val endpoint by lazy { Location(WebhookTab.Endpoint.name) }
    val recentDeliveries by lazy { Location(WebhookTab.RecentDeliveries.name) }
    val requestCustomization by lazy { Location(WebhookTab.RequestCustomization.name) }
}
