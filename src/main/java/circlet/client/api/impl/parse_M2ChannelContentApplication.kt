/*
 * Reads an M2ChannelContentApplication from two required keys. app is passed to deserializeRef
 * with a lambda that parses an ES_App object. notificationDefaults is parsed directly through the
 * registry as a ChannelSpecificDefaults object.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_M2ChannelContentApplication(reader: JsonElement, context: CallContext): M2ChannelContentApplication {
    val json = reader as JsonObject
    // A missing key throws at its !!.
    return M2ChannelContentApplication(
        app = getElement("app", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        notificationDefaults = getElement("notificationDefaults", json)!!.let { context.registry.deserialize<ChannelSpecificDefaults>(it.asObject(), context, "ChannelSpecificDefaults")!! }
    )
}
