/*
 * Builds the JSON argument object for the Issues removeAttachments call and sends it through the
 * service. The project and issue identifiers are written as nested objects through the
 * serialization registry, and the attachment ids become a string array under the key identities.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun IssuesProxy.requestRemoveAttachments(projectIdentifier: ProjectIdentifier, issueIdentifier: IssueIdentifier, attachmentIds: List<String>) {
    val _mthb_builder = JsonBuilderContext(JsonNodeFactory(false).objectNode(), objectMapper)
    val _mthb_rootNode = _mthb_builder.node
    _mthb_builder.addObject("project") { writeProjectIdentifier(projectIdentifier, this, service.serializationRegistry) }
    _mthb_builder.addObject("issueId") { writeIssueIdentifier(issueIdentifier, this, service.serializationRegistry) }
    // The array is written even when attachmentIds is empty, and the ids keep their list order and
    // any duplicates.
    val _mthb_identitiesNode = _mthb_builder.addArray("identities")
    for (attachmentId in attachmentIds) {
        _mthb_identitiesNode.addString(attachmentId)
    }
    val _mthb_argWrapper = JsonObjectWrapper(_mthb_rootNode)
    service.call("Issues", "removeAttachments", _mthb_argWrapper, true)
}
