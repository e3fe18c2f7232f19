/*
 * Reads an ArticleMarkdownImage from a JSON object with two required text fields, the image URL
 * and its alt text; neither may be missing.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleMarkdownImage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ArticleMarkdownImage(reader: JsonElement, context: CallContext): ArticleMarkdownImage {
    val json = reader as JsonObject
    return ArticleMarkdownImage(
        url = getElement("url", json)!!.let { it.asValue().asText() },
        altText = getElement("altText", json)!!.let { it.asValue().asText() }
    )
}
