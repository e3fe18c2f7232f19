/*
 * Writes a client-side action as one nested "context" object filled by serializePolymorphic;
 * nothing else of the action is written.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCClientSideAction
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMCClientSideAction(value: MCClientSideAction<*>, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("context") { serializePolymorphic(value.context, this, registry) }
}
