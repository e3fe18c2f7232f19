/*
 * Wraps parse_ArticleDetailsRecord in a suspend function object; invoke forwards the JSON and call
 * context and returns its result.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_ArticleDetailsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefArticleDetailsRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_ArticleDetailsRecord(json, context)
}
