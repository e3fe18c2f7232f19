/*
 * Writes a content thread as two fullId() strings, "record" and "parent", and neither key is
 * optional.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelContentThread
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2ChannelContentThread(value: M2ChannelContentThread, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("record", value.record.fullId())
    context.putString("parent", value.parent.fullId())
}
