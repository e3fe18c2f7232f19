/*
 * Builds a ProfileOrgRelationFilter from a single required orgRelation text.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProfileOrgRelationFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProfileOrgRelationFilter(reader: JsonElement, context: CallContext): ProfileOrgRelationFilter {
    val json = reader as JsonObject
    // The text is matched by exact name through ProfileOrgRelation.valueOf, and an unknown name
    // throws IllegalArgumentException.
    return ProfileOrgRelationFilter(
        orgRelation = getElement("orgRelation", json)!!.let { ProfileOrgRelation.valueOf(it.asValue().asText()) }
    )
}
