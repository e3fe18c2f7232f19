/*
 * Writes an HA_NestedResourcesRecord as its id, the fullId() of each nested resource in a string
 * array, and its arenaId.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_NestedResourcesRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * The registry is never read here, which the suppression covers.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeHA_NestedResourcesRecord(value: HA_NestedResourcesRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("nestedResources") { for (item in value.nestedResources) addString(item.fullId()) }
    context.putString("arenaId", value.arenaId)
}
