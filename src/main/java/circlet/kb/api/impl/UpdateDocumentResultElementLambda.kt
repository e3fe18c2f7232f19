/*
 * Wraps parseDocumentUpdateResult as a suspend function type, so a service call can use it to
 * parse its returned JSON element.
 */
package circlet.kb.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class UpdateDocumentResultElementLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parseDocumentUpdateResult(element, context)
}
