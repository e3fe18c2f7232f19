/*
 * Builds a TD_ProfileLanguage from an optional nested name, a required TD_Language reference and
 * an optional languageCode.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Language
import circlet.client.api.TD_ProfileLanguage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

// A profile language is a plain nested object; only its language reference goes through the registry.
suspend fun parse_TD_ProfileLanguage(reader: JsonElement, context: CallContext): TD_ProfileLanguage {
    val json = reader as JsonObject
    // name is parsed by parse_TD_ProfileName, so a present name missing either part throws.
    // language is forced with !! twice: once for the key and once for the resolved reference.
    return TD_ProfileLanguage(
        name = getElement("name", json)?.let { parse_TD_ProfileName(it) },
        language = getElement("language", json)!!.let { context.registry.deserializeRef<TD_Language>(it, context) { el, c -> c.registry.deserialize<TD_Language>(el.asObject(), c, "TD_Language")!! }!! },
        languageCode = getElement("languageCode", json)?.let { it.asValue().asText2() }
    )
}
