/*
 * Builds a BG_ArticleAlias from a JSON object. alias is read as text and created goes through
 * parseKDateTime, and both keys are required. Unlike most parsers here, it takes no CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.BG_ArticleAlias
import circlet.platform.api.services.impl.parseKDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_BG_ArticleAlias(reader: JsonElement): BG_ArticleAlias {
    val json = reader as JsonObject
    return BG_ArticleAlias(
        alias = getElement("alias", json)!!.asValue().asText2(),
        created = getElement("created", json)!!.let { parseKDateTime(it) }
    )
}
