/*
 * Writes a GoToEverythingItemProjectData as the project reference's fullId() plus three booleans,
 * keyMatch, nameMatch and starred, all written on every call.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingItemProjectData
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGoToEverythingItemProjectData(value: GoToEverythingItemProjectData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("project", value.project.fullId())
    context.putBoolean("keyMatch", value.keyMatch)
    context.putBoolean("nameMatch", value.nameMatch)
    context.putBoolean("starred", value.starred)
}
