/*
 * Writes a time zone's id as a string and its offset as an integer; both fields are always
 * written.
 */
package circlet.client.api.impl

import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_ATimeZoneWithOffset reads.
fun serializeATimeZoneWithOffset(value: ATimeZoneWithOffset, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putInt("offset", value.offset)
}
