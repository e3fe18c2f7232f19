/*
 * Delegates to the same parse_ArticleRecord as ParseRefArticleRecord, passing the JSON and context
 * through unchanged.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_ArticleRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullableArticleRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) = parse_ArticleRecord(json, context)
}
