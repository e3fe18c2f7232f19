/*
 * Reads rights sets and the service authorizations that hold them.
 * parse_DTO_ServiceAuthorizedRights resolves the authorizing member as a TD_MemberProfile
 * reference and reads authorizedAt with parseKDateTime. It parses both "rights" and "rejected"
 * with parse_DTO_Rights, which maps each array element through parse_DTO_Right.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_Rights
import circlet.client.api.DTO_ServiceAuthorizedRights
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.services.impl.parseKDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

// Rights sets are plain nested objects, read under their property names.
suspend fun parse_DTO_Rights(reader: JsonElement, context: CallContext): DTO_Rights {
    val json = reader as JsonObject
    return DTO_Rights(
        rights = getElement("rights", json)!!.let { (it as JsonArray).elements().map { parse_DTO_Right(it, context) } }
    )
}

/**
 * All four keys are required. A "rights" or "rejected" object without its own "rights" array makes
 * the !! in parse_DTO_Rights throw, and an empty array there gives an empty list.
 */
suspend fun parse_DTO_ServiceAuthorizedRights(reader: JsonElement, context: CallContext): DTO_ServiceAuthorizedRights {
    val json = reader as JsonObject
    return DTO_ServiceAuthorizedRights(
        authorizedBy = getElement("authorizedBy", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        authorizedAt = getElement("authorizedAt", json)!!.let { parseKDateTime(it) },
        rights = getElement("rights", json)!!.let { parse_DTO_Rights(it, context) },
        rejected = getElement("rejected", json)!!.let { parse_DTO_Rights(it, context) }
    )
}
