package circlet.code.api.impl

import circlet.client.api.impl.parse_PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ParseRefPRProject {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        // The element and the context are passed on to the parser.
        return parse_PR_Project(element, context)
    }

    companion object {
        val instance = ParseRefPRProject()
    }
}
