/*
 * Writes an HA_Resource as its ids, its path segments, both display names, an optional parent
 * fullId() and its endpoints as nested objects.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_Resource
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeHA_Resource(value: HA_Resource, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    // path becomes an object holding a segments array; each segment goes straight to
    // serializeHA_PathSegment rather than serializePolymorphic, so each carries a className entry.
    context.putObject("path") {
        putArray("segments") { for (item in value.path.segments) addObject { serializeHA_PathSegment(item, this, registry) } }
    }
    context.putString("displaySingular", value.displaySingular)
    context.putString("displayPlural", value.displayPlural)
    val parent = value.parent
    if (parent != null) context.putString("parent", parent.fullId())
    context.putArray("endpoints") { for (item in value.endpoints) addObject { serializePolymorphic(item, this, registry) } }
}
