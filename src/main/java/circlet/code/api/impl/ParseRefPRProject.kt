package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ParseRefPRProject {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        // The context is accepted for a uniform signature but not passed on.
        return parse_PR_Project(element)
    }

    companion object {
        val instance = ParseRefPRProject()
    }
}
