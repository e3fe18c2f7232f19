/*
 * Wraps a single textSearch call as a suspend lambda. invoke builds a JSON object holding project,
 * repository, query, optional commit and fileMask, and batchInfo. It sends that object through the
 * proxy's service with callNotNull, and CodeViewServiceProxyTextSearchResultElement decodes the
 * reply. The project and batchInfo values are each built as a child object in their own context
 * before being passed back to their parent field.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CodeViewServiceProxyTextSearchResult(private val proxy : CodeViewServiceProxy, private val repository : String, private val query : String, private val commit : String?, private val fileMask : String?, private val key : ProjectKey?, private val info : BatchInfo?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return callTextSearch()
    }

    // Builds the JSON request body and calls CodeViewService.textSearch
    private suspend fun callTextSearch(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)

        val ctx = JsonBuilderContext(node, factory, objectMapper)

        // project and batchInfo use the same pattern. A child ObjectNode is made with the field's
        // own factory and mapper, filled if the value is present, then passed to sink, which runs
        // even when the value is null.
        val projectValue = ctx.field("project")
        val nodeFactory = projectValue.factory
        val node1 = ObjectNode(nodeFactory)
        val context = JsonBuilderContext(node1, nodeFactory, projectValue.mapper)

        val projectKey = key
        if (projectKey != null) {
            serializeProjectKey(projectKey, context, proxy.service.serializationRegistry)
        }

        projectValue.sink(node1)


        ctx.putValue("repository", repository)

        ctx.putValue("query", query)

        // Unlike project and batchInfo, commit and fileMask are left out of the body entirely when
        // they are null.
        val commitValue = commit
        if (commitValue != null) {
            ctx.putValue("commit", commitValue)

        }
        val mask = fileMask
        if (mask != null) {
            ctx.putValue("fileMask", mask)

        }

        val batchInfoValue = ctx.field("batchInfo")
        val nodeFactory1 = batchInfoValue.factory
        val node2 = ObjectNode(nodeFactory1)
        val context1 = JsonBuilderContext(node2, nodeFactory1, batchInfoValue.mapper)

        val batch = info
        if (batch != null) {
            serializeBatchInfo(batch, context1, proxy.service.serializationRegistry)
        }

        batchInfoValue.sink(node2)


        return proxy.service.callNotNull("CodeViewService", "textSearch", JsonObjectWrapper(node), true, null, CodeViewServiceProxyTextSearchResultElement())
    }

}
