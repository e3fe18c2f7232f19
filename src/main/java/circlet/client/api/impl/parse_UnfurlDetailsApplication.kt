/*
 * Wraps a single required app reference in UnfurlDetailsApplication, resolving it via
 * deserializeRef with a lambda that deserializes a full ES_App object; a missing key or a null
 * result at either step throws.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_App
import circlet.client.api.apps.UnfurlDetailsApplication
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_UnfurlDetailsApplication(reader: JsonElement, context: CallContext): UnfurlDetailsApplication {
    val json = reader as JsonObject
    return UnfurlDetailsApplication(
        app = getElement("app", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! }
    )
}
