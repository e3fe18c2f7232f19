/*
 * Writes a ProfileOrgRelation as a single bare JSON string holding its name, using a value context
 * instead of a keyed field.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileOrgRelation
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

fun serializeProfileOrgRelation(value: ProfileOrgRelation, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.addString(value.name)
}
