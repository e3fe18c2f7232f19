/*
 * Rebuilds revision summaries from the innermost level up. parse_RevisionInfo reads one revision
 * and parse_RevisionAuthor reads one author. parse_RevisionAuthorInfo joins the two, and
 * parse_LastChanges collects a list of revision infos with a total count. Only author parsing
 * needs the call context, because its profile goes through the registry. That makes it, and
 * parse_RevisionAuthorInfo which calls it, suspend functions, while the other two are plain
 * functions.
 */
package circlet.client.api.impl

import circlet.client.api.LastChanges
import circlet.client.api.RevisionAuthor
import circlet.client.api.RevisionAuthorInfo
import circlet.client.api.RevisionInfo
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// The revision details of the external-status messages are plain nested objects, read under
// their property names (serializeLastChanges and the others beside it write them so).

fun parse_RevisionInfo(reader: JsonElement): RevisionInfo {
    val json = reader as JsonObject
    // date is kept as the raw long number and is not converted to a date type.
    return RevisionInfo(
        revision = getElement("revision", json)!!.asValue().asText2(),
        date = getElement("date", json)!!.asValue().asLong(),
        message = getElement("message", json)!!.asValue().asText2()
    )
}

suspend fun parse_RevisionAuthor(reader: JsonElement, context: CallContext): RevisionAuthor {
    val json = reader as JsonObject
    // profile is optional. When present, it goes to deserializeRef with a lambda that parses a
    // TD_MemberProfile object, and the result is forced non-null.
    return RevisionAuthor(
        authorName = getElement("authorName", json)!!.asValue().asText2(),
        profile = getElement("profile", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }
    )
}

suspend fun parse_RevisionAuthorInfo(reader: JsonElement, context: CallContext): RevisionAuthorInfo {
    val json = reader as JsonObject
    return RevisionAuthorInfo(
        revisionInfo = getElement("revisionInfo", json)!!.let { parse_RevisionInfo(it) },
        author = getElement("author", json)!!.let { parse_RevisionAuthor(it, context) }
    )
}

fun parse_LastChanges(reader: JsonElement): LastChanges {
    val json = reader as JsonObject
    // totalChanges is read on its own and is not derived from the list size. A list of 3 entries
    // can carry a total of 40.
    return LastChanges(
        lastChanges = getElement("lastChanges", json)!!.let { (it as JsonArray).elements().map { parse_RevisionInfo(it) } },
        totalChanges = getElement("totalChanges", json)!!.asValue().asInt()
    )
}
