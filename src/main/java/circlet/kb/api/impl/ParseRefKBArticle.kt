/*
 * A singleton suspending function object that delegates to parse_KB_Article, which is called
 * without an import and so resolves within this package.
 */
package circlet.kb.api.impl

import circlet.kb.KB_Article
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefKBArticle : suspend (JsonElement, CallContext) -> KB_Article {
    override suspend fun invoke(e: JsonElement, ctx: CallContext): KB_Article = parse_KB_Article(e, ctx)
}
