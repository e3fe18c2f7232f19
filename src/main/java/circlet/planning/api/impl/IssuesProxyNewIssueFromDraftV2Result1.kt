/*
 * Sends a request that creates an issue from an issue draft, runs it through the proxy's decorator
 * and returns the parsed Issue reference. The draft identifier is written into a nested object
 * that goes into the request body under the issueDraft field, and the IssueDraftsV2 API flag is
 * checked before anything else.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.planning.Issue
import circlet.client.api.impl.parseRef
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.IssueDraftIdentifier
import circlet.planning.Issues
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.defaultMapper

internal suspend fun newIssueFromDraftV2Result1(proxy: IssuesProxy, identifier: IssueDraftIdentifier?): Any? {
    return proxy.decorator.execute {
        var _issueDraftIdentifier = identifier
        val _service = proxy.service

    // Runs before the body is built, so the flag check comes ahead of any request to the service.
    requireApiFlag(Issues.Flags.IssueDraftsV2, _service)

        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultMapper).field("issueDraft")
        val nodeFactory = context.nodeFactory
        val draftNode = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        val draftContext = JsonBuilderContext(draftNode, nodeFactory, context.mapper)
        // With a null identifier nothing is written, and draftNode stays an empty object that is
        // still passed to the wrapper.
        if (_issueDraftIdentifier != null) {
            val de = _service.serializationRegistry
            writeIssueDraftIdentifier(_issueDraftIdentifier, draftContext, de)
        }
        val _wrapper = JsonRequestWrapper.buildJsonObjectWrapper(context.callback, draftNode, node)
        // The result must not be null; the response is read as the new issue's ref, as
        // IssuesProxy does.
        _service.callNotNull("Issues", "newIssueFromDraftV2", _wrapper, true) { json, callContext ->
            parseRef<Issue>(json, callContext, "Issue")
        }
    }
}
