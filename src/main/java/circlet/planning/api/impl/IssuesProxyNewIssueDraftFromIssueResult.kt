/*
 * Builds the request body for the Issues service's newIssueDraftFromIssue call and parses the
 * reply into an IssueDraft ref. The body is one object with an "issue" field, whose nested object
 * is filled by serializeIssueIdentifier when an identifier is given. The CloneIssueOnServer flag
 * check runs first, before any JSON is built.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.planning.IssueDraft
import circlet.planning.Issues
import circlet.platform.api.Ref
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun IssuesProxy.newIssueDraftFromIssueResult(identifier: IssueIdentifier?): Ref<IssueDraft>? {
    requireApiFlag(Issues.Flags.CloneIssueOnServer, service)
    val nodeFactory = JsonNodeFactory(false)
    val objectNode = ObjectNode(nodeFactory)
    val issueContext = JsonBuilderContext(objectNode, nodeFactory, objectMapper).field("issue")
    val issueNode = ObjectNode(issueContext.factory)
    val issueBuilder = JsonBuilderContext(issueNode, issueContext.factory, issueContext.mapper)
    // With a null identifier the "issue" field is still set, to an empty object, because the
    // setter below runs either way.
    identifier?.let { identifier ->
        serializeIssueIdentifier(identifier, issueBuilder, service.serializationRegistry)
    }
    issueContext.setter.invoke(issueNode)
    val requestWrapper = JsonObjectWrapper(objectNode)
    return service.callNotNullDefaults("Issues", "newIssueDraftFromIssue", requestWrapper, true, { ___that, ___ctx ->
        parse_Ref_IssueDraft(___that, ___ctx)
    })
}
