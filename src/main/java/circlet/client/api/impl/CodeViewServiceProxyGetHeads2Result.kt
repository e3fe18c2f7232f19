/*
 * Builds and sends the getHeads2 request for CodeViewService as a suspend function that the
 * proxy's decorator invokes. invoke first runs requireApiFlag for GetHeads. It then writes
 * project, repository, pattern and isRegex into a Jackson object node, and attaches batchInfo
 * through a separate context. Both are wrapped into the request body. The call goes through
 * callNotNull, and CodeViewServiceProxyGetHeads2ResultParser turns the reply into the batch.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CodeViewService
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import circlet.stickers.api.impl.writeBatchInfo

internal class CodeViewServiceProxyGetHeads2Result(
    private val serviceProxy: CodeViewServiceProxy,
    private val repository: String?,
    private val isRegex: Boolean,
    private val project: ProjectIdentifier?,
    private val patterns: List<String>?,
    private val batchInfo: BatchInfo?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val serviceProxy = serviceProxy
        // This runs before any JSON is built, so nothing is serialized if requireApiFlag stops the
        // call.
        CodeViewService.Flags.GetHeads.requireApiFlag(serviceProxy.service)
        val objectMapper = JsonNodeFactory(false)
        val `$_json_parameters_node` = objectMapper.objectNode()
        val rootBuilder = JsonBuilderContext(`$_json_parameters_node`, objectMapper, runtime.json.objectMapper)
        val project = rootBuilder.field("project")
        val node = project.nodeFactory.objectNode()
        val nodeBuilder = JsonBuilderContext(node, project.nodeFactory, project.mapper)
        // The project node is created and handed to the field's sink whether or not project is
        // set; with a null project it is passed on as an empty object.
        this.project?.let { `value$node` ->
            serializeProjectIdentifier(`value$node`, nodeBuilder, serviceProxy.service.serializationRegistry)
        }
        project.sink.invoke(node)
        rootBuilder.addStringField("repository", repository)
        val `$_append_default_param_0` = rootBuilder
        val `$_json_parameters_with_default_values_node_1` = rootBuilder.factory.arrayNode()
        // The empty pattern array is attached to the root first and then filled through the array
        // builder, so the field is written even when there are no patterns.
        rootBuilder.node.set<JsonNode>("pattern", `$_json_parameters_with_default_values_node_1`)
        val array = JsonArrayBuilderContext(`$_json_parameters_with_default_values_node_1`, rootBuilder.factory, rootBuilder.mapper)
        // A null patterns list, as getHeads2() with no arguments passes, is written as an empty
        // array.
        for (string in patterns.orEmpty()) {
            array.addString(string)
        }
        // Writes isRegex on the root and returns the context whose factory, mapper and sink are
        // used for the batchInfo field below.
        val batchInfo = JsonRequestWrapper.addBooleanFieldAndGetValueContext(isRegex, `$_append_default_param_0`, "isRegex", "batchInfo")
        val batchInfoNode = batchInfo.factory.objectNode()
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfo.factory, batchInfo.mapper)
        this.batchInfo?.let { `value$node` ->
            writeBatchInfo(`value$node`, batchInfoBuilder, serviceProxy.service.serializationRegistry)
        }
        // Passes the batchInfo field's sink, the batchInfo node and the parameters node to
        // buildJsonObjectWrapper, whose result is the request body for the call.
        val full = JsonRequestWrapper.buildJsonObjectWrapper(batchInfo.sink, batchInfoNode, `$_json_parameters_node`)
        val service = serviceProxy.service
        val serviceName = "CodeViewService"
        val method = "getHeads2"
        // callNotNull sends the body to CodeViewService.getHeads2 and hands the JSON reply to the
        // parser, which builds the value the extension casts to Batch.
        return service.callNotNull( serviceName, method, full, true, null, CodeViewServiceProxyGetHeads2ResultParser())
    }
}
