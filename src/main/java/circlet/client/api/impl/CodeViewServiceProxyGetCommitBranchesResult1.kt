/*
 * Sends a getCommitBranches request to CodeViewService after checking the GetCommitBranches API
 * flag on the proxy's service. Invoking builds a JSON object with a nested "project" object from
 * the project identifier, the repository and commit strings, and optional prefix and limit fields.
 * It then calls callNotNull with CodeViewServiceProxyGetCommitBranchesResultParser, which reads
 * the reply as a list of BranchInfo records.
 */
package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CodeViewServiceProxyGetCommitBranchesResult1(
    private val proxy: CodeViewServiceProxy,
    private val repository: kotlin.String?,
    private val commit: kotlin.String?,
    private val prefix: kotlin.String?,
    private val limit: kotlin.Int?,
    private val identifier: circlet.client.api.ProjectIdentifier?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // The flag check comes before any request is built or sent, so it always precedes the
        // call.
        requireApiFlag(
            CodeViewService.Flags.GetCommitBranches,
            proxy.service
        )
        val requestFactory = JsonNodeFactory(false)
        val requestObj = ObjectNode(requestFactory)
        val requestJsonContext = JsonBuilderContext(requestObj, requestFactory, objectMapper)
        val projectContext = requestJsonContext.field("project")
        val projectFactory = projectContext.factory
        val projectObj = ObjectNode(projectFactory)
        val projectJsonContext = JsonBuilderContext(projectObj, projectFactory, projectContext.mapper)
        // The identifier fills the object stored under "project"; sink runs even when it is null,
        // leaving an empty object there.
        if (identifier != null) {
            serializeProjectIdentifier(identifier, projectJsonContext, proxy.service.serializationRegistry)
        }
        projectContext.sink(projectObj)
        with(requestJsonContext) {
            putString("repository", repository)
            putString("commit", commit)
            // Prefix and limit are left out of the request entirely when null, while repository
            // and commit are passed to putString even when null.
            if (prefix != null) {
                putString("prefix", prefix)
            }
            if (limit != null) {
                // putInt takes the value first and the field name second, the reverse of
                // putString.
                putInt(limit, "limit")
            }
        }
        val wrapper = JsonObjectWrapper(requestObj)
        return proxy.service.callNotNull("CodeViewService", "getCommitBranches", wrapper, true, null, CodeViewServiceProxyGetCommitBranchesResultParser())
    }
}
