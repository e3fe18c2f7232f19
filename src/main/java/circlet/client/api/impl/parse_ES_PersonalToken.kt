/*
 * Parses ES_PersonalToken from text id, name and scope, a TD_MemberProfile reference via
 * deserializeRef, an API scope from parse_XScopeApi, a created timestamp, and an optional time and
 * access record.
 */
package circlet.client.api.impl

import circlet.platform.api.services.impl.parseAccessRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.XScopeApi
import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_ES_PersonalToken(reader: JsonElement, context: CallContext): ES_PersonalToken {
    val json = reader as JsonObject
    // Unlike the ES_ApplicationPermanentToken parser, the optional keys here are literally named
    // time and record. created and time are read with asLong on the element itself and converted
    // by toKotlinXDateTime. The profile lambda deserializes an object as TD_MemberProfile, and the
    // result is asserted non-null.
    return ES_PersonalToken(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        scope = getElement("scope", json)!!.let { it.asValue().asText() },
        apiScope = getElement("apiScope", json)!!.let { parse_XScopeApi(it, context) },
        created = getElement("created", json)!!.let { it.asLong().toKotlinXDateTime() },
        time = getElement("time", json)?.let { it.asLong().toKotlinXDateTime() },
        record = getElement("record", json)?.let { parseAccessRecord(it) }
    )
}
