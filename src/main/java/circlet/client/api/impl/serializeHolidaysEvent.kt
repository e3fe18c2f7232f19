/*
 * Writes a HolidaysEvent as the profile reference's fullId() and its holidays, each one a nested
 * object written by serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.HolidaysEvent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeHolidaysEvent(value: HolidaysEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("profile", value.profile.fullId())
    context.putArray("holidays") { for (item in value.holidays) addObject { serializePolymorphic(item, this, registry) } }
}
