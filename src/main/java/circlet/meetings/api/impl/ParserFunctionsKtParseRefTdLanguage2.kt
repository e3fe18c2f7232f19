/*
 * Builds a TD_Language straight from a JSON object by reading seven required fields as text and
 * passing them to the constructor in the same order as the keys are looked up.
 */
package circlet.meetings.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

internal object ParserFunctionsKtParseRefTdLanguage2 : suspend (JsonElement, CallContext) -> Any {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any {
        val mapper = objectMapper
        // The cast throws ClassCastException unless the input is a JSON object.
        val obj = p1 as JsonObject
        // Each lookup ends in !!, so a missing key throws NullPointerException before any object
        // is built.
        val idElement = getElement("id", obj)!!
        val codeElement = getElement("code", obj)!!
        val nameElement = getElement("name", obj)!!
        val nativeNameElement = getElement("nativeName", obj)!!
        val firstNameTitleElement = getElement("firstNameTitle", obj)!!
        val lastNameTitleElement = getElement("lastNameTitle", obj)!!
        val arenaIdElement = getElement("arenaId", obj)!!
        // The arguments run id, code, name, nativeName, firstNameTitle, lastNameTitle, arenaId,
        // and each element must be a JsonValue or its cast fails.
        return TD_Language(
            asText2(idElement as JsonValue),
            asText2(codeElement as JsonValue),
            asText2(nameElement as JsonValue),
            asText2(nativeNameElement as JsonValue),
            asText2(firstNameTitleElement as JsonValue),
            asText2(lastNameTitleElement as JsonValue),
            asText2(arenaIdElement as JsonValue)
        )
    }
}
