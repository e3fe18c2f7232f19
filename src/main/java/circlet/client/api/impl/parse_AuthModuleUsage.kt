/*
 * Reads an AuthModuleUsage that pairs a required integer count with a required ES_AuthModule
 * reference. The reference goes through deserializeRef, whose lambda deserializes the element as
 * an "ES_AuthModule" object, and a null at either step throws.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthModuleUsage
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AuthModuleUsage(reader: JsonElement, context: CallContext): AuthModuleUsage {
    val json = reader as JsonObject
    return AuthModuleUsage(
        count = getElement("count", json)!!.let { it.asValue().asInt() },
        authModule = getElement("authModule", json)!!.let { context.registry.deserializeRef<ES_AuthModule>(it, context) { el, c -> c.registry.deserialize<ES_AuthModule>(el.asObject(), c, "ES_AuthModule")!! }!! }
    )
}
