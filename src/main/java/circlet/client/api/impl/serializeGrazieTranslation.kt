/*
 * Writes a GrazieTranslation as its source text and translated text, then fromLang and toLang as
 * nested objects written by serializePolymorphic with the same registry.
 */
package circlet.client.api.impl

import circlet.client.api.GrazieLang
import circlet.client.api.GrazieTranslation
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGrazieTranslation(value: GrazieTranslation, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
    context.putString("translation", value.translation)
    context.putObject("fromLang") { serializePolymorphic(value.fromLang, this, registry) }
    context.putObject("toLang") { serializePolymorphic(value.toLang, this, registry) }
}
