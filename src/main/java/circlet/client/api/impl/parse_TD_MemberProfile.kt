/*
 * Decodes a TD_MemberProfile from JSON. The nested name object goes to parse_TD_ProfileName, and
 * each languages entry goes to parse_TD_ProfileLanguage with the same context. suspendedAt and
 * leftAt are long values converted by toKotlinXDateTime, while joined is a date value converted by
 * toKotlinXDate.
 */
package circlet.client.api.impl

import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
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
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asDateValue

suspend fun parse_TD_MemberProfile(reader: JsonElement, context: CallContext): TD_MemberProfile {
    val json = reader as JsonObject
    // id, username, name, speaksEnglish, languages, archived and notAMember are required. The
    // others become null when absent, except arenaId, which falls back to PeopleArena.prefix. For
    // example, an object without arenaId yields a profile whose arenaId equals PeopleArena.prefix,
    // while a present arenaId is kept as given. A name missing firstName or lastName throws inside
    // parse_TD_ProfileName.
    return TD_MemberProfile(
        id = getElement("id", json)!!.asValue().asText2(),
        username = getElement("username", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.let { parse_TD_ProfileName(it) },
        speaksEnglish = getElement("speaksEnglish", json)!!.asValue().asBoolean(),
        smallAvatar = getElement("smallAvatar", json)?.let { it.asValue().asText2() },
        avatar = getElement("avatar", json)?.let { it.asValue().asText2() },
        profilePicture = getElement("profilePicture", json)?.let { it.asValue().asText2() },
        languages = getElement("languages", json)!!.let { (it as JsonArray).elements().map { parse_TD_ProfileLanguage(it, context) } },
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        notAMember = getElement("notAMember", json)!!.asValue().asBoolean(),
        suspended = getElement("suspended", json)?.let { it.asValue().asBoolean() },
        suspendedAt = getElement("suspendedAt", json)?.let { it.asLong().toKotlinXDateTime() },
        joined = getElement("joined", json)?.let { it.asDateValue().toKotlinXDate() },
        leftAt = getElement("leftAt", json)?.let { it.asLong().toKotlinXDateTime() },
        external = getElement("external", json)?.let { it.asValue().asBoolean() },
        externalLight = getElement("externalLight", json)?.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)?.let { it.asValue().asText2() } ?: PeopleArena.prefix
    )
}
