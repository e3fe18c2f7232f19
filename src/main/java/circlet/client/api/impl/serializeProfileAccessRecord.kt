/*
 * Writes a ProfileAccessRecord's id and arenaId, plus two optional fields that are included only
 * when they are set.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileAccessRecord
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeProfileAccessRecord(value: ProfileAccessRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val accessAllowed = value.accessAllowed
    // A null accessAllowed leaves the key out entirely instead of writing JSON null.
    if (accessAllowed != null) context.putBoolean("accessAllowed", accessAllowed)
    val lastAccessTime = value.lastAccessTime
    // The last access time is written as a long from toEpochMillis() and, like accessAllowed, is
    // omitted when null.
    if (lastAccessTime != null) context.putLong("lastAccessTime", lastAccessTime.toEpochMillis())
    context.putString("arenaId", value.arenaId)
}
