/*
 * Wraps parse_ArticleRecord as a suspend function object that forwards the JSON element and call
 * context.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_ArticleRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefArticleRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_ArticleRecord(json, context)
}
