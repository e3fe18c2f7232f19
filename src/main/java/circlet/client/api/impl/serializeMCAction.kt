/*
 * Writes an MCAction's "id" and "value" strings. Only when clientSideAction is non-null does it
 * add a nested "clientSideAction" object from serializeMCClientSideAction.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCAction
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMCAction(value: MCAction<*>, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("value", value.value)
    value.clientSideAction?.let { action ->
        context.putObject("clientSideAction") { serializeMCClientSideAction(action, this, registry) }
    }
}
