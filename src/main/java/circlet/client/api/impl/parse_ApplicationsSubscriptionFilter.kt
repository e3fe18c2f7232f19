/*
 * Reads an ApplicationsSubscriptionFilter whose single field is an optional ES_App reference. An
 * absent "application" key gives a filter with a null application, while a present one is resolved
 * through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_App
import circlet.client.api.subscriptions.ApplicationsSubscriptionFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ApplicationsSubscriptionFilter(reader: JsonElement, context: CallContext): ApplicationsSubscriptionFilter {
    val json = reader as JsonObject
    return ApplicationsSubscriptionFilter(
        application = getElement("application", json)?.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! }
    )
}
