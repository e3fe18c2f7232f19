/*
 * Writes a GoToLocationData as the location reference's fullId() and its starred flag; both keys
 * are always present.
 */
package circlet.client.api.impl

import circlet.client.api.GoToLocationData
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGoToLocationData(value: GoToLocationData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("location", value.location.fullId())
    context.putBoolean("starred", value.starred)
}
