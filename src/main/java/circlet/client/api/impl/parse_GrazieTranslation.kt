/*
 * Builds a GrazieTranslation from the source text, its translation and the two languages involved.
 */
package circlet.client.api.impl

import circlet.client.api.GrazieLang
import circlet.client.api.GrazieTranslation
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GrazieTranslation(reader: JsonElement, context: CallContext): GrazieTranslation {
    val json = reader as JsonObject
    // fromLang and toLang are inline objects passed to the registry under the GrazieLang name, not
    // references, so each must be a JSON object. All four keys are required.
    return GrazieTranslation(
        text = getElement("text", json)!!.let { it.asValue().asText() },
        translation = getElement("translation", json)!!.let { it.asValue().asText() },
        fromLang = getElement("fromLang", json)!!.let { context.registry.deserialize<GrazieLang>(it.asObject(), context, "GrazieLang")!! },
        toLang = getElement("toLang", json)!!.let { context.registry.deserialize<GrazieLang>(it.asObject(), context, "GrazieLang")!! }
    )
}
