/*
 * Decodes a TD_Team from JSON. id, name, description, archived and arenaId are required, and the
 * rest are null when absent. parent refers to another TD_Team and owner to a TD_MemberProfile,
 * both resolved through deserializeRef with a registry fallback. labels becomes an Array of text,
 * and created becomes a date via toKotlinXDate.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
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

suspend fun parse_TD_Team(reader: JsonElement, context: CallContext): TD_Team {
    val json = reader as JsonObject
    // description is forced with !!, so unlike icon or slug, an absent description throws. labels
    // keeps array order, e.g. ["ops","qa"] gives arrayOf("ops","qa"), and an empty array gives an
    // empty Array rather than null.
    return TD_Team(
        id = getElement("id", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        description = getElement("description", json)!!.asValue().asText2(),
        parent = getElement("parent", json)?.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! },
        labels = getElement("labels", json)?.let { (it as JsonArray).elements().map { it.asValue().asText2() }.toTypedArray() },
        icon = getElement("icon", json)?.let { it.asValue().asText2() },
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        visible = getElement("visible", json)?.let { it.asValue().asBoolean() },
        created = getElement("created", json)?.let { it.asDateValue().toKotlinXDate() },
        slug = getElement("slug", json)?.let { it.asValue().asText2() },
        owner = getElement("owner", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
