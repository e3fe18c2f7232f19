/*
 * Builds the JSON argument object for the Issues removeCommitLinks call and sends it through the
 * service. Unlike the attachment and review requests, it also writes the repository name as a
 * plain string field beside the nested project and issue identifiers.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun IssuesProxy.requestRemoveCommitLinks(repository: String, projectIdentifier: ProjectIdentifier, issueIdentifier: IssueIdentifier, commitIds: List<String>) {
    val _mthb_builder = JsonBuilderContext(JsonNodeFactory(false).objectNode(), objectMapper)
    val _mthb_rootNode = _mthb_builder.node
    _mthb_builder.addObject("project") { writeProjectIdentifier(projectIdentifier, this, service.serializationRegistry) }
    _mthb_builder.addObject("issueId") { writeIssueIdentifier(issueIdentifier, this, service.serializationRegistry) }
    _mthb_builder.addString("repository", repository)
    val _mthb_commitIdsNode = _mthb_builder.addArray("commitIds")
    // Commit ids go in as plain strings in list order, and an empty list still sends an empty
    // commitIds array.
    for (iterator_ in commitIds) {
        _mthb_commitIdsNode.addString(iterator_)
    }
    val _mthb_argWrapper = JsonObjectWrapper(_mthb_rootNode)
    service.call("Issues", "removeCommitLinks", _mthb_argWrapper, true)
}
