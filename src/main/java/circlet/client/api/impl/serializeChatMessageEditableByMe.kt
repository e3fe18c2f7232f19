/*
 * Writes only a "className" tag from the runtime class's simple name. The `!!` throws for an
 * anonymous class, whose simpleName is null.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ChatMessageEditableByMe
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatMessageEditableByMe(value: ChatMessageEditableByMe, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
