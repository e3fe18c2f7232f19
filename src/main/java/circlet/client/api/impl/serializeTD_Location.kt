/*
 * Writes a TD_Location. id, name, phones, emails, type, archived and arenaId are always written;
 * the remaining fields appear only when non-null. References are stored as fullId strings, the
 * timezone becomes a nested object, and the other values are written as plain strings, integers or
 * arrays.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTD_Location(value: TD_Location, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("name", value.name)
    val timezone = value.timezone
    if (timezone != null) {
        // timezone is written as an object by serializeATimeZoneWithOffset, while tz below is a
        // separate plain string. Either one can appear without the other.
        context.putObject("timezone") { serializeATimeZoneWithOffset(timezone, this, registry) }
    }
    val tz = value.tz
    if (tz != null) {
        context.putString("tz", tz)
    }
    val workdays = value.workdays
    if (workdays != null) {
        // workdays is written as an array of integers only when non-null; the integers are copied
        // as they are.
        context.putArray("workdays") { for (item in workdays) addInt(item) }
    }
    // phones and emails are always written, even when empty.
    context.putArray("phones") { for (item in value.phones) addString(item) }
    context.putArray("emails") { for (item in value.emails) addString(item) }
    val equipment = value.equipment
    if (equipment != null) {
        // equipment holds plain strings, whereas equipment2 further down holds references written
        // as fullId strings. The two are separate keys and each is optional.
        context.putArray("equipment") { for (item in equipment) addString(item) }
    }
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    val address = value.address
    if (address != null) {
        context.putString("address", address)
    }
    val parent = value.parent
    if (parent != null) {
        // The parent location reference is written as its fullId string.
        context.putString("parent", parent.fullId())
    }
    context.putString("type", value.type)
    val mapId = value.mapId
    if (mapId != null) {
        context.putString("mapId", mapId)
    }
    val capacity = value.capacity
    if (capacity != null) {
        // Only null is skipped, so a capacity of 0 is still written.
        context.putInt("capacity", capacity)
    }
    val channelId = value.channelId
    if (channelId != null) {
        context.putString("channelId", channelId)
    }
    context.putBoolean("archived", value.archived)
    context.putString("arenaId", value.arenaId)
    val equipment2 = value.equipment2
    if (equipment2 != null) {
        context.putArray("equipment2") { for (item in equipment2) addString(item.fullId()) }
    }
}
