package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parse_ArticleDetailsRecord to the shared parser signature, passing element and context
 * unchanged.
 */
internal object ParseRefNullableArticleDetailsRecord: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return parse_ArticleDetailsRecord(p1, p2)
    }
}
