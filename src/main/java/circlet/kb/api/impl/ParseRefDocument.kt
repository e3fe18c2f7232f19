/*
 * Wraps parse_Document in a singleton suspending function object that takes a JSON element and a
 * call context, and simply delegates to it.
 */
package circlet.kb.api.impl

import circlet.client.api.Document
import circlet.client.api.impl.parse_Document
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefDocument : suspend (JsonElement, CallContext) -> Document {
    override suspend fun invoke(e: JsonElement, ctx: CallContext): Document = parse_Document(e, ctx)
}
