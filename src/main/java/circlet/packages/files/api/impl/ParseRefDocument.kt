package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ParseRefDocument {
    /**
     * Suspending invoke, so it must be called from a coroutine.
     */
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_Document(element, context)
    companion object { val INSTANCE = ParseRefDocument() }
}
