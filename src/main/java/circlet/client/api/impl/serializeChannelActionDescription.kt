/*
 * Writes a channel action description. The action string comes first, and globalRight is written
 * only when non-null. The permitted and thread booleans are then always written, in that order.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelActionDescription
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelActionDescription(value: ChannelActionDescription, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("action", value.action)
    val globalRight = value.globalRight
    if (globalRight != null) {
        context.putString("globalRight", globalRight)
    }
    context.putBoolean("permitted", value.permitted)
    context.putBoolean("thread", value.thread)
}
