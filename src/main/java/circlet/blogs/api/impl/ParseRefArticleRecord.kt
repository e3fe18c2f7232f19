package circlet.blogs.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates to parse_ArticleRecord, the same call ParseRefNullableArticleRecord makes.
 */
object ParseRefArticleRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_ArticleRecord(json, context)
}
