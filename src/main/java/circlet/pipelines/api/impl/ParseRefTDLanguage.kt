/*
 * Builds a TD_Language from a JSON object that holds seven required string fields, and also
 * exposes that builder as a typed suspend parser value. The values go to the constructor in the
 * same order they are read.
 */
package circlet.pipelines.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asString
import runtime.json.getField

internal val parse_Ref_TD_Language: suspend (JsonElement, CallContext) -> TD_Language = ::parse_TD_Language

suspend fun parse_TD_Language(json: JsonElement, context: CallContext): TD_Language {
    val obj = json.asObject()
    // Each !! throws if its key is absent, and the cast throws if the field is not a JsonValue. A
    // single missing or nested field therefore aborts the whole parse instead of yielding a
    // partial language.
    val id = (getField("id", obj)!! as JsonValue).asString()
    val code = (getField("code", obj)!! as JsonValue).asString()
    val name = (getField("name", obj)!! as JsonValue).asString()
    val nativeName = (getField("nativeName", obj)!! as JsonValue).asString()
    val firstNameTitle = (getField("firstNameTitle", obj)!! as JsonValue).asString()
    val lastNameTitle = (getField("lastNameTitle", obj)!! as JsonValue).asString()
    val arenaId = (getField("arenaId", obj)!! as JsonValue).asString()
    return TD_Language(id, code, name, nativeName, firstNameTitle, lastNameTitle, arenaId)
}
