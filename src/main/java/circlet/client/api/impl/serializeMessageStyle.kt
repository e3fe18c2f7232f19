/*
 * Writes a MessageStyle as a bare JSON string holding its constant name, added to a value context
 * rather than an object.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageStyle
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

fun serializeMessageStyle(value: MessageStyle, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.addString(value.name)
}
