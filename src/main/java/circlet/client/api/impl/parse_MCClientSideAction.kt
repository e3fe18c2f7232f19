package circlet.client.api.impl

import circlet.client.api.mc.ClientSideActionContext
import circlet.client.api.mc.MCClientSideAction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

// Reads what serializeMCClientSideAction writes: the context goes through the registry by its class name.
suspend fun parse_MCClientSideAction(reader: JsonElement, context: CallContext): MCClientSideAction<ClientSideActionContext> {
    val json = reader as JsonObject
    return MCClientSideAction(
        context = getElement("context", json)!!.let { context.registry.deserialize<ClientSideActionContext>(it.asObject(), context, "ClientSideActionContext")!! }
    )
}
