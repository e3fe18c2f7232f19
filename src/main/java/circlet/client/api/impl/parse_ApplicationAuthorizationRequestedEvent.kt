/*
 * Parses an application authorization request event: meta as KMetaMod, the application as a
 * registry-resolved ES_App reference, and the requested AuthScope, all three required.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.apps.ES_App
import circlet.client.api.subscriptions.ApplicationAuthorizationRequestedEvent
import circlet.client.api.subscriptions.AuthScope
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ApplicationAuthorizationRequestedEvent(reader: JsonElement, context: CallContext): ApplicationAuthorizationRequestedEvent {
    val json = reader as JsonObject
    // The scope value must be an object deserialized by the registry; a missing key, a non-object
    // value or a null result throws, so no partly filled event is returned.
    return ApplicationAuthorizationRequestedEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        application = getElement("application", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        scope = getElement("scope", json)!!.let { context.registry.deserialize<AuthScope>(it.asObject(), context, "AuthScope")!! }
    )
}
