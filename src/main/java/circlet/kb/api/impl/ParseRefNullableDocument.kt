/*
 * Exposes parse_Document as a reusable suspend function value that takes a JSON element and a call
 * context.
 */
package circlet.kb.api.impl

import circlet.client.api.impl.parse_Document
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableDocument : suspend (JsonElement, CallContext) -> Any? {
    /**
     * Both arguments pass through unchanged, and the result is returned as is.
     */
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_Document(element, context)
}
