/*
 * Parses ES_ProfileLogin from a required identifier, an ES_AuthModule reference resolved through
 * deserializeRef, a details object that the registry deserializes as ES_ProfileLoginDetails, and
 * an optional accessRecord read by parseAccessRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.services.impl.parseAccessRecord
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ES_ProfileLogin
import circlet.client.api.auth.modules.ES_ProfileLoginDetails
import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ES_ProfileLogin(reader: JsonElement, context: CallContext): ES_ProfileLogin {
    val json = reader as JsonObject
    // identifier, authModule and details each throw when missing. Only accessRecord may be absent,
    // and then it becomes null. Both registry results are asserted non-null.
    return ES_ProfileLogin(
        identifier = getElement("identifier", json)!!.let { it.asValue().asText() },
        authModule = getElement("authModule", json)!!.let { context.registry.deserializeRef<ES_AuthModule>(it, context) { el, c -> c.registry.deserialize<ES_AuthModule>(el.asObject(), c, "ES_AuthModule")!! }!! },
        details = getElement("details", json)!!.let { context.registry.deserialize<ES_ProfileLoginDetails>(it.asObject(), context, "ES_ProfileLoginDetails")!! },
        accessRecord = getElement("accessRecord", json)?.let { parseAccessRecord(it) }
    )
}
