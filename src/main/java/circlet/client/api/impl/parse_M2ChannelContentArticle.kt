/*
 * Reads an M2ChannelContentArticle that holds four article refs. The article and its content are
 * required, while the details and the channel are optional and null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleContentRecord
import circlet.client.api.ArticleDetailsRecord
import circlet.client.api.ArticleRecord
import circlet.client.api.M2ChannelContentArticle
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_M2ChannelContentArticle(reader: JsonElement, context: CallContext): M2ChannelContentArticle {
    val json = reader as JsonObject
    // Each ref goes to deserializeRef with a lambda that parses an object of the matching record
    // type. The JSON keys are "article", "articleContent", "details" and "channel", so the last
    // two differ from the articleDetails and articleChannel properties they fill. A rename on
    // either side must keep the key strings in step.
    return M2ChannelContentArticle(
        article = getElement("article", json)!!.let { context.registry.deserializeRef<ArticleRecord>(it, context) { el, c -> c.registry.deserialize<ArticleRecord>(el.asObject(), c, "ArticleRecord")!! }!! },
        articleContent = getElement("articleContent", json)!!.let { context.registry.deserializeRef<ArticleContentRecord>(it, context) { el, c -> c.registry.deserialize<ArticleContentRecord>(el.asObject(), c, "ArticleContentRecord")!! }!! },
        articleDetails = getElement("details", json)?.let { context.registry.deserializeRef<ArticleDetailsRecord>(it, context) { el, c -> c.registry.deserialize<ArticleDetailsRecord>(el.asObject(), c, "ArticleDetailsRecord")!! }!! },
        articleChannel = getElement("channel", json)?.let { context.registry.deserializeRef<ArticleChannelRecord>(it, context) { el, c -> c.registry.deserialize<ArticleChannelRecord>(el.asObject(), c, "ArticleChannelRecord")!! }!! }
    )
}
