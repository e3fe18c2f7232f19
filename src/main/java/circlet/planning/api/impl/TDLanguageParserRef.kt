/*
 * Builds a TD_Language from a JSON object by reading seven named fields as text, without a
 * separate parse function; the context argument is not used.
 */
package circlet.planning.api.impl

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext

import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement

internal object TDLanguageParserRef : CptReference<TD_Language, TD_Language> {
    override suspend fun invoke(element: JsonElement, context: CallContext): TD_Language {
        // A non-object element makes this cast throw, so callers must pass the JSON object for a
        // single language.
        val obj = element as JsonObject

        val id           = (getElement("id", obj) as JsonValue).asText2()
        val code         = (getElement("code", obj) as JsonValue).asText2()
        val name         = (getElement("name", obj) as JsonValue).asText2()
        val nativeName   = (getElement("nativeName", obj) as JsonValue).asText2()

        val firstNameTitle = (getElement("firstNameTitle", obj) as JsonValue).asText2()
        val lastNameTitle   = (getElement("lastNameTitle", obj) as JsonValue).asText2()

        val arenaId         = (getElement("arenaId", obj) as JsonValue).asText2()

        // Arguments are positional, so their order must match the TD_Language constructor's
        // parameter order.
        return TD_Language(
            id,
            code,
            name,
            nativeName,
            firstNameTitle,
            lastNameTitle,
            arenaId
        )

    }

}
