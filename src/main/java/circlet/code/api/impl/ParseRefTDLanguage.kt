/*
 * Builds a TD_Language directly from a JSON object by reading seven named fields as text and
 * passing them to the constructor.
 */
package circlet.code.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement

internal class ParseRefTDLanguage {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        // A non-object element fails this cast with ClassCastException.
        val json = element as JsonObject
        // Every field is required: a missing key fails the !! with NullPointerException, and a
        // non-primitive value fails the JsonValue cast.
        val id = (getElement("id", json)!! as JsonValue).asText2()
        val code = (getElement("code", json)!! as JsonValue).asText2()
        val name = (getElement("name", json)!! as JsonValue).asText2()
        val nativeName = (getElement("nativeName", json)!! as JsonValue).asText2()
        val firstNameTitle = (getElement("firstNameTitle", json)!! as JsonValue).asText2()
        val lastNameTitle = (getElement("lastNameTitle", json)!! as JsonValue).asText2()
        val arenaId = (getElement("arenaId", json)!! as JsonValue).asText2()
        // Arguments are positional, so their order must follow TD_Language's constructor.
        return TD_Language(id, code, name, nativeName, firstNameTitle, lastNameTitle, arenaId)
    }

    companion object {
        val instance = ParseRefTDLanguage()
    }
}
