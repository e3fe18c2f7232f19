/*
 * Reads an ArticleRecord: a required id, pin flag, title, creation time, author reference, alias
 * list and arena id, with an optional editor reference and update time. Times go through
 * parseKDateTime and aliases through parse_BG_ArticleAlias.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.ArticleRecord
import circlet.client.api.BG_ArticleAlias
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.services.impl.parseKDateTime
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

suspend fun parse_ArticleRecord(reader: JsonElement, context: CallContext): ArticleRecord {
    val json = reader as JsonObject
    // Author and editor both resolve to TD_MemberProfile references through the same
    // deserializeRef lambda. Aliases must be an array, and each element goes to
    // parse_BG_ArticleAlias without the call context; an empty array yields no aliases.
    return ArticleRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        isPinned = getElement("isPinned", json)!!.asValue().asBoolean(),
        title = getElement("title", json)!!.asValue().asText2(),
        created = getElement("created", json)!!.let { parseKDateTime(it) },
        author = getElement("author", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        aliases = getElement("aliases", json)!!.let { (it as JsonArray).elements().map { parse_BG_ArticleAlias(it) } },
        editor = getElement("editor", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        updated = getElement("updated", json)?.let { parseKDateTime(it) },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
