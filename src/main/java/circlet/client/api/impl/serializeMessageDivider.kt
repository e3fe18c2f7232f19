package circlet.client.api.impl

import circlet.client.api.mc.MessageDivider
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * MessageDivider has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeMessageDivider(value: MessageDivider, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
