/*
 * Parses ES_OAuthUserApp. Its only field, app, is a required ES_App reference resolved by
 * deserializeRef with a lambda that deserializes a full object under the name ES_App.
 */
package circlet.client.api.impl

import circlet.client.api.ES_OAuthUserApp
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ES_OAuthUserApp(reader: JsonElement, context: CallContext): ES_OAuthUserApp {
    val json = reader as JsonObject
    return ES_OAuthUserApp(
        app = getElement("app", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! }
    )
}
