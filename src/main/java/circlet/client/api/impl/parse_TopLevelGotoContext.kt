/*
 * Wraps the one required string field "tag" in a TopLevelGotoContext; no registry lookup takes
 * place, and context goes unused.
 */
package circlet.client.api.impl

import circlet.client.api.TopLevelGotoContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TopLevelGotoContext(reader: JsonElement, context: CallContext): TopLevelGotoContext {
    val json = reader as JsonObject
    // A non-object input fails the cast above, and an object lacking "tag" throws at the !! before
    // anything is built.
    return TopLevelGotoContext(
        tag = getElement("tag", json)!!.let { it.asValue().asText() }
    )
}
