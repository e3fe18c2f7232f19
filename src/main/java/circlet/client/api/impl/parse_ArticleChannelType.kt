/*
 * Returns a fresh ArticleChannelType built with no arguments; the JSON passed in is never read.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleChannelType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ArticleChannelType(reader: JsonElement, context: CallContext): ArticleChannelType {
    return ArticleChannelType()
}
