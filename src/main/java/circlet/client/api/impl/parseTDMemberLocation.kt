/*
 * Builds a TD_MemberLocation from a JSON object. location and member are references resolved
 * through context.registry.deserializeRef, and locations is an optional array of map point
 * references resolved one by one. since and till are optional dates read with asDateValue and
 * converted by toKotlinXDate, while id and archived are plain values.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberLocation
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

/**
 * id, location, member and archived are required, and locations, since and till become null when
 * absent. Every reference, including each element of locations, must resolve to non-null or the
 * call throws.
 */
suspend fun parseTDMemberLocation(reader: JsonElement, context: CallContext): TD_MemberLocation {
    val json = reader as JsonObject
    return TD_MemberLocation(
        id = getElement("id", json)!!.asValue().asText2(),
        location = getElement("location", json)!!.let { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! },
        locations = getElement("locations", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_LocationMapPoint>(it, context) { el, c -> c.registry.deserialize<TD_LocationMapPoint>(el.asObject(), c, "TD_LocationMapPoint")!! }!! } },
        since = getElement("since", json)?.let { it.asDateValue().toKotlinXDate() },
        till = getElement("till", json)?.let { it.asDateValue().toKotlinXDate() },
        member = getElement("member", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        archived = getElement("archived", json)!!.asValue().asBoolean()
    )
}
