package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Passes the call context through so the shared parser can use it.
 */
suspend fun autoUpdateTargetIssueStatusIdsParser(_json: JsonElement, context: CallContext): List<String> {
    return parseAutoUpdateTargetIssueStatusIds(_json, context)
}
