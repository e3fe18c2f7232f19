/*
 * Builds and sends the getHeads request for CodeViewService as a suspend function that the proxy's
 * decorator can run. invoke writes project, repository, a filters array, skip and limit into one
 * Jackson object node, in that order. It then calls the service, and
 * CodeViewServiceProxyGetHeadsParser reads the reply. Unlike the getHeads2 request, invoke runs no
 * API flag check before building the JSON.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GitBranchFilter
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

internal class CodeViewServiceProxyGetHeadsResult(
    private val serviceProxy: CodeViewServiceProxy,
    private val repository: String,
    private val skip: Int,
    private val limit: Int,
    private val project: ProjectKey?,
    private val filters: List<GitBranchFilter>
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val objectMapper = JsonNodeFactory(false)
        val `$_json_parameters_node` = objectMapper.objectNode()
        val rootBuilder = JsonBuilderContext(`$_json_parameters_node`, objectMapper, runtime.json.objectMapper)
        val project = rootBuilder.field("project")
        val node = project.nodeFactory.objectNode()
        val nodeBuilder = JsonBuilderContext(node, project.nodeFactory, project.mapper)
        // With a null project, the empty object node is still passed to the project field's sink.
        this.project?.let { `value$node` ->
            serializeProjectKey(`value$node`, nodeBuilder, serviceProxy.service.serializationRegistry)
        }
        project.sink.invoke(node)
        rootBuilder.addStringField("repository", repository)
        val `$_append_default_param_0` = rootBuilder
        val `$_json_parameters_with_default_values_node_1` = rootBuilder.factory.arrayNode()
        rootBuilder.node.set<JsonNode>("filters", `$_json_parameters_with_default_values_node_1`)
        val array = JsonArrayBuilderContext(`$_json_parameters_with_default_values_node_1`, rootBuilder.factory, rootBuilder.mapper)
        // Each GitBranchFilter becomes one object in filters, holding its patterns as a string
        // array and its type as the enum name; an empty filters list leaves an empty array.
        for (gitBranchFilter in filters) {
            val nested = array.newElement()
            val node = nested.factory.objectNode()
            val nodeBuilder = JsonBuilderContext(node, nested.factory, nested.mapper)
            val patternsNode = nodeBuilder.factory.arrayNode()
            nodeBuilder.node.set<JsonNode>("patterns", patternsNode)
            val patternsArray = JsonArrayBuilderContext(patternsNode, nodeBuilder.factory, nodeBuilder.mapper)
            for (pattern in gitBranchFilter.patterns) {
                patternsArray.addString(pattern)
            }
            val type = nodeBuilder.field("type")
            // A null type writes no value through the type field context.
            gitBranchFilter.type?.let { type.addString(it.name) }
            nested.sink.invoke(node)
        }
        // skip is written after the filters array and before limit is added in the wrapping step.
        `$_append_default_param_0`.addIntField(skip, "skip")
        // Adds limit to the root and returns the request body built from the parameters node.
        val full = JsonRequestWrapper.addIntFieldAndWrap(`$_append_default_param_0`, limit, "limit", `$_json_parameters_node`)
        val service = serviceProxy.service
        val serviceName = "CodeViewService"
        val method = "getHeads"
        // The reply is parsed by CodeViewServiceProxyGetHeadsParser and returned without a cast,
        // so any typing is left to the caller.
        val res = service.callNotNull( serviceName, method, full, true, null, CodeViewServiceProxyGetHeadsParser())
        return res
    }
}
