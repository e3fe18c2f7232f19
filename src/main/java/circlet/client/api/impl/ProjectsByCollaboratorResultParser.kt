package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.parseElement

internal class ProjectsByCollaboratorResultParser {

    /**
     * Passes straight through to parseElement; the decoded shape is whatever that function returns
     * for this call.
     */
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseElement(element, context)
    }
}
