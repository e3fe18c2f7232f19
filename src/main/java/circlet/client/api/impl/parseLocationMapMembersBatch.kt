package circlet.client.api.impl

import circlet.client.api.TD_MemberInLocationMap
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

/**
 * Reads the locationMapMembers reply: a batch of members of a location with their map points.
 */
suspend fun parseLocationMapMembersBatch(json: JsonElement, context: CallContext): Batch<TD_MemberInLocationMap> =
    parseBatch(json, context) { item, c -> parseTDMemberInLocationMap(item, c) }

/**
 * One member of a location map: the profile as a reference, the member's location, and the map
 * point when the member is marked on the map.
 */
suspend fun parseTDMemberInLocationMap(reader: JsonElement, context: CallContext): TD_MemberInLocationMap {
    val json = reader as JsonObject
    return TD_MemberInLocationMap(
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        memberLocation = parseTDMemberLocation(getElement("memberLocation", json)!!, context),
        locationMapPoint = getElement("locationMapPoint", json)?.let { parse_TD_LocationMapPoint(it) }
    )
}
