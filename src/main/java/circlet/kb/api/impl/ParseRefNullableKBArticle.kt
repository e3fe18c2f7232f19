/*
 * Wraps parse_KB_Article as a suspend function object; it is not imported, so the call resolves
 * within this package.
 */
package circlet.kb.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableKBArticle : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_KB_Article(element, context)
}
