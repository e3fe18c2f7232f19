/*
 * Writes a ProfileOrgRelationFilter as a JSON object with one orgRelation field holding the
 * ProfileOrgRelation's name string, the same string serializeProfileOrgRelation writes.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProfileOrgRelationFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileOrgRelationFilter(value: ProfileOrgRelationFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("orgRelation", value.orgRelation.name)
}
