/*
 * Wraps parse_ArticleChannelRecord as a suspend function object, passing the JSON element and call
 * context straight through.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_ArticleChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefArticleChannelRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_ArticleChannelRecord(json, context)
}
