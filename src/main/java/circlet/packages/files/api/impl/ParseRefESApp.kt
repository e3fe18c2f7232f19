package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ParseRefESApp {
    /**
     * Delegates wholly to parse_ES_App with the caller's element and context.
     */
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_ES_App(element, context)
    companion object { val INSTANCE = ParseRefESApp() }
}
