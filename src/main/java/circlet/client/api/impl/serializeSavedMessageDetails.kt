/*
 * Writes SavedMessageDetails. It includes ids, the archived flag and a labels array that is always
 * present.
 */
package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSavedMessageDetails(value: SavedMessageDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("arenaId", value.arenaId)
    context.putString("id", value.id)
    // Each label is a reference, stored as its fullId string.
    context.putArray("labels") { for (item in value.labels) addString(item.fullId()) }
    context.putBoolean("archived", value.archived)
}
