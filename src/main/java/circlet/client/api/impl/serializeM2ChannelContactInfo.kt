/*
 * Writes an M2ChannelContactInfo by handing the whole value to serializePolymorphic, into this
 * same context rather than a nested object.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelContactInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2ChannelContactInfo(value: M2ChannelContactInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
