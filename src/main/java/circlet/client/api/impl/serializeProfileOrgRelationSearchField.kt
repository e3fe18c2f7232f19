/*
 * Writes a ProfileOrgRelationSearchField as a JSON object with two plain strings, key and
 * displayName; neither is optional, and the registry is unused.
 */
package circlet.client.api.impl

import circlet.client.api.search.ProfileOrgRelationSearchField
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileOrgRelationSearchField(value: ProfileOrgRelationSearchField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    context.putString("displayName", value.displayName)
}
