/*
 * Adapts parse_TD_Language, which is imported from the pipelines impl package, into a suspend
 * function object that takes an element and a context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.pipelines.api.impl.parse_TD_Language

object ParseTDLanguageRef : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? = parse_TD_Language(element, context)
}
