package circlet.planning.api.impl

import circlet.client.api.impl.parse_IssueStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefIssueStatus {
    /**
     * Parses the element as an issue status within the given call context.
     */
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_IssueStatus(element, context)
    }

}
