package circlet.planning.api.impl

import circlet.client.api.impl.parse_IssueStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefIssueStatus {
    /**
     * Not suspend: context is ignored and parse_IssueStatus reads only the element.
     */
    operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_IssueStatus(element)
    }

}
