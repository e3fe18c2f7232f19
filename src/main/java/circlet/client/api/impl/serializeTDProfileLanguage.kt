/*
 * Writes a TD_ProfileLanguage. It contains an optional name object, the language reference as a
 * fullId string, and an optional languageCode.
 */
package circlet.client.api.impl

import circlet.client.api.TD_ProfileLanguage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTDProfileLanguage(value: TD_ProfileLanguage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val name = value.name
    if (name != null) {
        // The name is nested through serializeTD_ProfileName and is left out when null.
        context.putObject("name") { serializeTD_ProfileName(name, this, registry) }
    }
    context.putString("language", value.language.fullId())
    val languageCode = value.languageCode
    if (languageCode != null) {
        context.putString("languageCode", languageCode)
    }
}
