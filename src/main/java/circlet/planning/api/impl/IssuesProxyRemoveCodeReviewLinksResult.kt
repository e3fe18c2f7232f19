/*
 * Builds the JSON argument object for the Issues removeCodeReviewLinks call and sends it through
 * the service. The project and issue identifiers are nested objects, and the review identifiers
 * fill the codeReviewIds array.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun IssuesProxy.requestRemoveCodeReviewLinks(projectIdentifier: ProjectIdentifier, issueIdentifier: IssueIdentifier, codeReviewIds: List<ReviewIdentifier>) {
    val _mthb_builder = JsonBuilderContext(JsonNodeFactory(false).objectNode(), objectMapper)
    val _mthb_rootNode = _mthb_builder.node
    _mthb_builder.addObject("project") { writeProjectIdentifier(projectIdentifier, this, service.serializationRegistry) }
    _mthb_builder.addObject("issueId") { writeIssueIdentifier(issueIdentifier, this, service.serializationRegistry) }
    val _mthb_codeReviewIdsNode = _mthb_builder.addArray("codeReviewIds")
    for (iterator_ in codeReviewIds) {
        // Each review identifier is serialized into its own new array element object, so one list
        // entry gives one element, in list order.
        _mthb_codeReviewIdsNode.addObject { serializeReviewIdentifier(iterator_, this, service.serializationRegistry) }
    }
    val _mthb_argWrapper = JsonObjectWrapper(_mthb_rootNode)
    service.call("Issues", "removeCodeReviewLinks", _mthb_argWrapper, true)
}
