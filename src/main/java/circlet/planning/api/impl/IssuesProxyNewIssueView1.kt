/*
 * Sends a request that creates an issue view through the proxy's decorator, after checking the
 * IssuesSearchExpression API flag. The body is a root object whose issueView field takes a nested
 * object. The view name, an optional project identifier and the search expression go into that
 * nested object through child JsonBuilderContexts. Each child is attached to its parent by
 * invoking the callback of the matching field context. The call returns Unit, so no response value
 * is read.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.IssueViewIn
import circlet.planning.Issues
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.defaultMapper

suspend fun newIssueView(proxy: IssuesProxy): Unit {
    return proxy.decorator.execute {
        var _issueView: IssueViewIn? = null
        val _service = proxy.service

    requireApiFlag(Issues.Flags.IssuesSearchExpression, _service)

        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultMapper).field("issueView")
        val nodeFactory = context.nodeFactory
        val viewNode = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        val viewContext = JsonBuilderContext(viewNode, nodeFactory, context.mapper)
        if (_issueView != null) {
            val de = _service.serializationRegistry
            val _ir = _issueView.let { it }
            viewContext.put("name", _ir.name)
            val _project = _ir.project
            if (_project != null) {
                val projectContext = viewContext.field("projectIdentifier")
                val projectFactory = projectContext.nodeFactory
                val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
                writeProjectIdentifier(_project, JsonBuilderContext(projectNode, projectFactory, projectContext.mapper), de)
                // Invoking the field callback attaches projectNode to the view object under
                // projectIdentifier; without this call the identifier written above would not
                // reach the body.
                projectContext.callback.invoke(projectNode)
            }
            // searchExpression is always attached, as an empty object when _ir.searchExpression is
            // null, unlike projectIdentifier, which is left out entirely when the project is null.
            val searchContext = viewContext.field("searchExpression")
            val searchFactory = searchContext.nodeFactory
            val searchNode = CommonHelpers.newObjectNode(searchFactory, searchFactory)
            val searchBuilder = JsonBuilderContext(searchNode, searchFactory, searchContext.mapper)
            val _m = _ir.searchExpression
            if (_m != null) {
                writeIssueSearchExpression(_m, searchBuilder, de)
            }
            searchContext.callback.invoke(searchNode)
        }
        val _wrapper = JsonRequestWrapper.buildJsonObjectWrapper(context.callback, viewNode, node)
        // Unlike callNotNull, no parser is given here, so the response is not turned into a value.
        _service.call("Issues", "newIssueView", _wrapper, true)
    }
}
