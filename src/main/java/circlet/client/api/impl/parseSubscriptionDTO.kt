/*
 * Builds a SubscriptionDTO from a JSON object. id, name and enabled are plain values. The nested
 * subscription, private feed and requested authorizations are deserialized by the context's
 * registry under their type names, and application is resolved as a reference to ES_App.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.PrivateFeed
import circlet.client.api.Subscription
import circlet.client.api.SubscriptionDTO
import circlet.client.api.SubscriptionRequestedAuthorizations
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * id, name, enabled and subscription must be present, and the other three are null when absent.
 * When a field is present, any null from the registry or from deserializeRef throws. The lambda
 * given to deserializeRef builds a full ES_App from the element, and deserializeRef decides
 * whether it runs.
 */
suspend fun parseSubscriptionDTO(reader: JsonElement, context: CallContext): SubscriptionDTO {
    val json = reader as JsonObject
    return SubscriptionDTO(
        id = getElement("id", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        enabled = getElement("enabled", json)!!.asValue().asBoolean(),
        subscription = getElement("subscription", json)!!.let { context.registry.deserialize<Subscription>(it.asObject(), context, "Subscription")!! },
        privateFeed = getElement("privateFeed", json)?.let { context.registry.deserialize<PrivateFeed>(it.asObject(), context, "PrivateFeed")!! },
        application = getElement("application", json)?.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        requestedAuthentication = getElement("requestedAuthentication", json)?.let { context.registry.deserialize<SubscriptionRequestedAuthorizations>(it.asObject(), context, "SubscriptionRequestedAuthorizations")!! }
    )
}
