/*
 * Disconnects the external issue tracker project tied to an issue prefix through the
 * ExternalIssues service. It first requires the ExternalIssues API flag, then builds a JSON object
 * holding only the prefix and sends it, ignoring any reply.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.CommonIssueFlags
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Disconnects a specified external issue tracker project via issue prefix.
 * @param issuePrefix The issue prefix
 */
public suspend fun ExternalIssuesProxy.disconnectExternalIssueTrackerProjectResult(issuePrefix: String): Unit {
    requireApiFlag(CommonIssueFlags.ExternalIssues, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    // The payload is the object carrying issuePrefix, e.g. {"issuePrefix": "ABC"} for prefix ABC.
    val payload = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "issuePrefix", issuePrefix, node)
    
    // The call's result is not used, so the function returns Unit.
    service.callDefaults("ExternalIssues", "disconnectExternalIssueTrackerProject", payload, true)
}
