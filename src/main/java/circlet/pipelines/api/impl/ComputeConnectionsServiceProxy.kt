/*
 * Implements ComputeConnectionsService on the client by turning each method call into a remote
 * JSON operation sent through the injected ApiService. Every method follows the same path: check
 * the Initial API flag, build a root ObjectNode, write each argument into its own node under a
 * named key, and attach that node to the root. The root is then sent with service id
 * "ComputeConnectionsService", an op id equal to the method name, and the public-API marker.
 * Methods that return a value use callNotNull with a lambda that parses the response JSON, while
 * delete and update use call and return nothing. The proxy keeps no state between calls apart from
 * apiService.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputeConnectionDetailsDTO
import circlet.pipelines.api.ComputeConnectionIdentifier
import circlet.pipelines.api.ComputeConnectionTestResultDTO
import circlet.pipelines.api.ComputeConnectionsService
import circlet.pipelines.api.CreateComputeConnectionRequest
import circlet.pipelines.api.GetComputeConnectionRequest
import circlet.pipelines.api.K8sConnectionOperatorDeploymentTemplate
import circlet.pipelines.api.K8sConnectionToken
import circlet.pipelines.api.UpdateComputeConnectionRequest
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

class ComputeConnectionsServiceProxy(private val apiService: ApiService) : ComputeConnectionsService {
    override suspend fun createComputeConnection(request: CreateComputeConnectionRequest): ComputeConnectionIdentifier {
        // The flag check runs before any JSON is built, so if it throws, nothing is serialized or
        // sent.
        requireApiFlag(ComputeConnectionsService.Flags.Initial, apiService)
        // In Jackson, passing false means BigDecimal values are not kept exact and may be
        // normalized, for example by dropping trailing zeros.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The request gets its own node under the "request" key, so the arguments sent look like
        // {"request": {...}} rather than a flat object.
        val requestContext = JsonBuilderContext(node, factory, objectMapper).valueContext("request")
        val requestNode = ObjectNode(requestContext.factory)
        writeCreateComputeConnectionRequest(
            JsonBuilderContext(requestNode, requestContext.factory, requestContext.mapper),
            request
        )
        // Attaches the filled request node to the root under "request"; without this step the root
        // is sent with no request in it.
        requestContext.sink(requestNode)
        return apiService.callNotNull(
            "ComputeConnectionsService",
            "createComputeConnection",
            JsonObjectWrapper(node),
            isPublicApi = true
        ) { it, _ ->
            val it = it as JsonObject

            // The identifier type is chosen by its "className" field; only K8s is known
            when (getElement("className", it)?.let { (it as JsonValue).asText2() }) {
                "K8s" -> ComputeConnectionIdentifier.K8s((getElement("id", it)!! as JsonValue).asText2())
                // For example, {"className":"K8s","id":"abc"} yields K8s("abc"). A response with
                // no className fails with "Class name is not found", and any other value fails
                // with "Class name is not recognized". A K8s response without "id" fails on the !!
                // instead.
                null -> error("Class name is not found")
                else -> error("Class name is not recognized")
            }
        }
    }

    /**
     * Takes only the K8s identifier subtype. The response must contain a "token" field, or the !!
     * in the parser throws a NullPointerException.
     */
    override suspend fun createK8sConnectionToken(identifier: ComputeConnectionIdentifier.K8s): K8sConnectionToken {
        requireApiFlag(ComputeConnectionsService.Flags.Initial, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val identifierContext = JsonBuilderContext(node, factory, objectMapper).valueContext("identifier")
        val identifierNode = ObjectNode(identifierContext.factory)
        // The same identifier writer is shared by delete, the template lookup and the connection
        // test, so all four send the identifier in the same shape.
        writeComputeConnectionIdentifier(
            JsonBuilderContext(identifierNode, identifierContext.factory, identifierContext.mapper),
            identifier
        )
        identifierContext.sink(identifierNode)
        return apiService.callNotNull(
            "ComputeConnectionsService",
            "createK8sConnectionToken",
            JsonObjectWrapper(node),
            isPublicApi = true
        ) { it, _ ->
            K8sConnectionToken((getElement("token", it as JsonObject)!! as JsonValue).asText2())
        }
    }

    /**
     * Accepts any identifier subtype, unlike the K8s-only methods. It uses call instead of
     * callNotNull, so any response body is ignored.
     */
    override suspend fun deleteComputeConnection(identifier: ComputeConnectionIdentifier) {
        requireApiFlag(ComputeConnectionsService.Flags.Initial, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val identifierContext = JsonBuilderContext(node, factory, objectMapper).valueContext("identifier")
        val identifierNode = ObjectNode(identifierContext.factory)
        writeComputeConnectionIdentifier(
            JsonBuilderContext(identifierNode, identifierContext.factory, identifierContext.mapper),
            identifier
        )
        identifierContext.sink(identifierNode)
        apiService.call(
            serviceId = "ComputeConnectionsService",
            opId = "deleteComputeConnection",
            args = JsonObjectWrapper(node),
            isPublicApi = true
        )
    }

    /**
     * Parsing of the response object is handed to parseComputeConnectionDetails, the same kind of
     * DTO that getComputeConnections returns in batches.
     */
    override suspend fun getComputeConnection(request: GetComputeConnectionRequest): ComputeConnectionDetailsDTO {
        requireApiFlag(ComputeConnectionsService.Flags.Initial, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val requestContext = JsonBuilderContext(node, factory, objectMapper).valueContext("request")
        val requestNode = ObjectNode(requestContext.factory)
        writeGetComputeConnectionRequest(
            JsonBuilderContext(requestNode, requestContext.factory, requestContext.mapper),
            request
        )
        requestContext.sink(requestNode)
        return apiService.callNotNull(
            "ComputeConnectionsService",
            "getComputeConnection",
            JsonObjectWrapper(node),
            isPublicApi = true
        ) { it, _ ->
            circlet.pipelines.api.impl.parseComputeConnectionDetails(it)
        }
    }

    /**
     * batchInfo is always sent, while text is added only when it is non-null. For example, text
     * "prod" gives {"batchInfo":{...},"text":"prod"}, and a null text leaves the "text" key out
     * instead of sending JSON null.
     */
    override suspend fun getComputeConnections(
        text: String?,
        batchInfo: BatchInfo
    ): Batch<ComputeConnectionDetailsDTO> {
        requireApiFlag(ComputeConnectionsService.Flags.Initial, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The root context is kept in a variable here because it is needed again to add the
        // optional text key after batchInfo.
        val context = JsonBuilderContext(node, factory, objectMapper)
        val batchInfoContext = context.valueContext("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoContext.factory)
        writeBatchInfo(
            JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper),
            batchInfo
        )
        batchInfoContext.sink(batchInfoNode)
        if (text != null) {
            context.put("text", text)
        }
        // Unlike the single-item getter, this parser also receives the call context from
        // callNotNull.
        return apiService.callNotNull(
            "ComputeConnectionsService",
            "getComputeConnections",
            JsonObjectWrapper(node),
            isPublicApi = true
        ) { it, ___context ->
            circlet.pipelines.api.impl.parseComputeConnections(it, ___context)
        }
    }

    /**
     * The response must contain both "template" and "tokenPlaceholder"; if either is missing, its
     * !! throws before the result is built.
     */
    override suspend fun getK8sConnectionOperatorDeploymentTemplate(identifier: ComputeConnectionIdentifier.K8s): K8sConnectionOperatorDeploymentTemplate {
        requireApiFlag(ComputeConnectionsService.Flags.Initial, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val identifierContext = JsonBuilderContext(node, factory, objectMapper).valueContext("identifier")
        val identifierNode = ObjectNode(identifierContext.factory)
        writeComputeConnectionIdentifier(
            JsonBuilderContext(identifierNode, identifierContext.factory, identifierContext.mapper),
            identifier
        )
        identifierContext.sink(identifierNode)
        return apiService.callNotNull(
            "ComputeConnectionsService",
            "getK8sConnectionOperatorDeploymentTemplate",
            JsonObjectWrapper(node),
            isPublicApi = true
        ) { it, _ ->
            val it = it as JsonObject
            K8sConnectionOperatorDeploymentTemplate(
                (getElement("template", it)!! as JsonValue).asText2(),
                (getElement("tokenPlaceholder", it)!! as JsonValue).asText2()
            )
        }
    }

    /**
     * The identifier is optional. When it is null, nothing is written and the root is sent as an
     * empty object {}. The returned list type allows null entries.
     */
    override suspend fun testK8sConnection(identifier: ComputeConnectionIdentifier.K8s?): List<ComputeConnectionTestResultDTO?> {
        requireApiFlag(ComputeConnectionsService.Flags.Initial, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        if (identifier != null) {
            val identifierContext = context.valueContext("identifier")
            val identifierNode = ObjectNode(identifierContext.factory)
            writeComputeConnectionIdentifier(
                JsonBuilderContext(identifierNode, identifierContext.factory, identifierContext.mapper),
                identifier
            )
            identifierContext.sink(identifierNode)
        }
        // parseTestResults receives the call context, as the batch parser does.
        return apiService.callNotNull(
            "ComputeConnectionsService",
            "testK8sConnection",
            JsonObjectWrapper(node),
            isPublicApi = true
        ) { it, ___context ->
            circlet.pipelines.api.impl.parseTestResults(it, ___context)
        }
    }

    /**
     * Builds the request in the same way as createComputeConnection, but uses call and returns
     * nothing.
     */
    override suspend fun updateComputeConnection(request: UpdateComputeConnectionRequest) {
        requireApiFlag(ComputeConnectionsService.Flags.Initial, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val requestContext = JsonBuilderContext(node, factory, objectMapper).valueContext("request")
        val requestNode = ObjectNode(requestContext.factory)
        writeUpdateComputeConnectionRequest(
            JsonBuilderContext(requestNode, requestContext.factory, requestContext.mapper),
            request
        )
        requestContext.sink(requestNode)
        apiService.call(
            serviceId = "ComputeConnectionsService",
            opId = "updateComputeConnection",
            args = JsonObjectWrapper(node),
            isPublicApi = true
        )
    }
}
