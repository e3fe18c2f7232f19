/*
 * Exposes parse_ArticleContentRecord as a suspend (JsonElement, CallContext) -> Any? object that
 * forwards both arguments unchanged.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_ArticleContentRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefArticleContentRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_ArticleContentRecord(json, context)
}
