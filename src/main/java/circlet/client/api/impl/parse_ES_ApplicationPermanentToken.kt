/*
 * Parses ES_ApplicationPermanentToken from plain text fields, a reference to the owning ES_App
 * resolved through the registry, an API scope from parse_XScopeApi, timestamps, and an optional
 * access record from parseAccessRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.services.impl.parseAccessRecord
import circlet.platform.api.Ref
import circlet.client.api.XScopeApi
import circlet.client.api.apps.ES_App
import circlet.client.api.auth.permanentTokens.ES_ApplicationPermanentToken
import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime

/**
 * For application, deserializeRef receives a lambda that deserializes the element as an object
 * under the name ES_App, and the result of deserializeRef is asserted non-null with !!.
 */
suspend fun parse_ES_ApplicationPermanentToken(reader: JsonElement, context: CallContext): ES_ApplicationPermanentToken {
    val json = reader as JsonObject
    // The JSON keys expires and lastAccess fill time and record, and they are the only optional
    // keys. created is read with asLong directly on the element rather than through asValue, then
    // converted by toKotlinXDateTime.
    return ES_ApplicationPermanentToken(
        id = getElement("id", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        application = getElement("application", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        scope = getElement("scope", json)!!.asValue().asText2(),
        apiScope = getElement("apiScope", json)!!.let { parse_XScopeApi(it, context) },
        created = getElement("created", json)!!.let { it.asLong().toKotlinXDateTime() },
        time = getElement("expires", json)?.let { it.asLong().toKotlinXDateTime() },
        record = getElement("lastAccess", json)?.let { parseAccessRecord(it) }
    )
}
