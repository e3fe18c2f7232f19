/*
 * A singleton suspending function object that delegates to parse_KB_Book, which is called without
 * an import and so resolves within this package.
 */
package circlet.kb.api.impl

import circlet.kb.KB_Book
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefKBBook : suspend (JsonElement, CallContext) -> KB_Book {
    override suspend fun invoke(e: JsonElement, ctx: CallContext): KB_Book = parse_KB_Book(e, ctx)
}
