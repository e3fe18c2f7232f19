/*
 * Builds a TD_Language from a JSON object by reading seven named fields, casting each to a
 * JsonValue, reading it with asText2, and passing all seven in order to the constructor.
 */
package circlet.packages.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

object ParseRefTDLanguage : suspend (JsonElement, CallContext) -> Any? {
    // Reads every field of the language object as a required string.
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        val mapper = objectMapper
        // This cast throws at once when the element is not a JsonObject, so no field is read from
        // a non-object input.
        val json = element as JsonObject
        val idElement = json.getElement("id")
        // Each field cast throws when that field is not a JsonValue, so one bad field fails the
        // whole parse and no TD_Language is built.
        val id = (idElement as JsonValue).asText2()
        val codeElement = json.getElement("code")
        val code = (codeElement as JsonValue).asText2()
        val nameElement = json.getElement("name")
        val name = (nameElement as JsonValue).asText2()
        val nativeNameElement = json.getElement("nativeName")
        val nativeName = (nativeNameElement as JsonValue).asText2()
        val firstNameTitleElement = json.getElement("firstNameTitle")
        val firstNameTitle = (firstNameTitleElement as JsonValue).asText2()
        val lastNameTitleElement = json.getElement("lastNameTitle")
        val lastNameTitle = (lastNameTitleElement as JsonValue).asText2()
        val arenaIdElement = json.getElement("arenaId")
        val arenaId = (arenaIdElement as JsonValue).asText2()
        // The arguments are positional, so this order must stay matched to the parameter order of
        // the TD_Language constructor.
        return TD_Language(id, code, name, nativeName, firstNameTitle, lastNameTitle, arenaId)
    }
}
