/*
 * Writes a StarRecord: id, kind, the starred flag, an optional temporaryId, then arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.StarRecord
import circlet.common.star.StarredItemKind
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeStarRecord(value: StarRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // The kind is stored as its enum constant name.
    context.putString("kind", value.kind.name)
    context.putBoolean("starred", value.starred)
    val temporaryId = value.temporaryId
    if (temporaryId != null) {
        // temporaryId is written only when non-null.
        context.putString("temporaryId", temporaryId)
    }
    context.putString("arenaId", value.arenaId)
}
