/*
 * Builds and sends a CodeViewService.getCommitChanges request when this suspend function object is
 * invoked. The request object holds nested "batchInfo" and "project" objects, a "repository"
 * string, and a "commits" array with one string per commit, kept in list order.
 * CodeViewServiceProxyGetCommitChangesResultParser reads the reply as a batch of GitCommitChange
 * records.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

internal class CodeViewServiceProxyGetCommitChangesResult1(
    private val proxy: CodeViewServiceProxy,
    private val repository: kotlin.String?,
    private val batchInfo: runtime.batch.BatchInfo?,
    private val project: circlet.client.api.ProjectKey?,
    private val commits: List<kotlin.String>,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val requestFactory = JsonNodeFactory(false)
        val requestObj = ObjectNode(requestFactory)
        val requestJsonContext = JsonBuilderContext(requestObj, requestFactory, objectMapper)
        val batchInfoContext = requestJsonContext.field("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoObj = ObjectNode(batchInfoFactory)
        val batchInfoJsonContext = JsonBuilderContext(batchInfoObj, batchInfoFactory, batchInfoContext.mapper)
        // The batch object is passed to sink even when batchInfo is null, so that case leaves an
        // empty object under "batchInfo".
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfoJsonContext, proxy.service.serializationRegistry)
        }
        batchInfoContext.sink(batchInfoObj)
        val projectContext = requestJsonContext.field("project")
        val projectFactory = projectContext.factory
        val projectObj = ObjectNode(projectFactory)
        val projectJsonContext = JsonBuilderContext(projectObj, projectFactory, projectContext.mapper)
        // The same pattern applies here: a null project key still leaves an empty object under
        // "project".
        if (project != null) {
            serializeProjectKey(project, projectJsonContext, proxy.service.serializationRegistry)
        }
        projectContext.sink(projectObj)
        requestJsonContext.putString("repository", repository)
        val commitsFactory = requestJsonContext.factory
        val commitsArray = ArrayNode(commitsFactory)
        // The array is attached before it is filled. Because the request keeps this same
        // ArrayNode, strings added afterwards appear in the request.
        requestJsonContext.node.set<JsonNode>("commits", commitsArray)
        val commitsJsonContext = JsonArrayBuilderContext(commitsArray, commitsFactory, requestJsonContext.mapper)
        // An empty commits list yields an empty "commits" array rather than a missing field; for
        // example, ["a1", "b2"] becomes a two-element array in that order.
        for (commit in commits) {
            commitsJsonContext.addString(commit)
        }
        val wrapper = JsonObjectWrapper(requestObj)
        return proxy.service.callNotNull("CodeViewService", "getCommitChanges", wrapper, true, null, CodeViewServiceProxyGetCommitChangesResultParser())
    }
}
