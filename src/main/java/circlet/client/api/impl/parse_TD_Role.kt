/*
 * Decodes a TD_Role with required id, name, arenaId and archived, plus an optional parent that
 * points to another TD_Role.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TD_Role
import circlet.platform.api.CallContext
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

suspend fun parse_TD_Role(reader: JsonElement, context: CallContext): TD_Role {
    val json = reader as JsonObject
    // parent is read first and resolved through deserializeRef, whose fallback deserializes a full
    // TD_Role via the registry. A missing parent leaves parent null, while a present parent must
    // resolve to non-null or the !! throws.
    return TD_Role(
        parent = getElement("parent", json)?.let { context.registry.deserializeRef<TD_Role>(it, context) { el, c -> c.registry.deserialize<TD_Role>(el.asObject(), c, "TD_Role")!! }!! },
        id = getElement("id", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        archived = getElement("archived", json)!!.asValue().asBoolean()
    )
}
