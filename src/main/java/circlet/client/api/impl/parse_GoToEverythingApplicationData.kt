/*
 * Wraps a single required app reference in GoToEverythingApplicationData, resolving it through
 * deserializeRef with an inline ES_App fallback.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingApplicationData
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_GoToEverythingApplicationData(reader: JsonElement, context: CallContext): GoToEverythingApplicationData {
    val json = reader as JsonObject
    // A missing app key, or a null result from deserializeRef, throws NullPointerException.
    return GoToEverythingApplicationData(
        app = getElement("app", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! }
    )
}
