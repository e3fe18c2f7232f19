/*
 * Singleton suspend function value that forwards its element and context to
 * parse_SavedMessageLabel and returns that result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseSavedMessageLabelRef : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? = parse_SavedMessageLabel(element, context)
}
