/*
 * Exposes parse_ArticlePreviewRecord as a suspend function object, so callers can pass the parser
 * around as a value.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_ArticlePreviewRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefArticlePreviewRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_ArticlePreviewRecord(json, context)
}
