/*
 * Writes a channel filter whose only field, contact, appears as a fullId() string when set. A null
 * contact produces an empty object.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelFilter(value: ChannelFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val contact = value.contact
    if (contact != null) {
        context.putString("contact", contact.fullId())
    }
}
