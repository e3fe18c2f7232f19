/*
 * Each method turns its Kotlin arguments into a Jackson ObjectNode request body and passes it to
 * ApiService, naming the "WorkerService" endpoint, the method name, and a lambda that converts the
 * JSON reply into the declared return type. Scalars go in through addString or put. Nested objects
 * are built as a fresh ObjectNode, filled by a write* function, then sunk under their key, while
 * lists become ArrayNodes attached to the body before items are added. Most optional arguments are
 * left out when null, but batchInfo is always written. workerEvents differs: it subscribes and
 * returns a channel of decoded packets instead of a single result.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.ComputePoolIdentifier
import circlet.pipelines.api.VersionStatus
import circlet.pipelines.api.WorkerDTO
import circlet.pipelines.api.WorkerScopeFilter
import circlet.pipelines.api.WorkerService
import circlet.pipelines.api.WorkerSortOrder
import circlet.pipelines.api.WorkerStatus
import circlet.pipelines.api.WorkerTagDTO
import circlet.pipelines.api.WorkersConfigDTO
import circlet.pipelines.api.events.WorkerEvent
import circlet.pipelines.common.api.ComputePoolKey
import circlet.pipelines.common.api.WorkerOSType
import circlet.pipelines.common.api.WorkerScope
import circlet.platform.api.Packet
import circlet.platform.client.ApiService
import circlet.platform.client.readPacket
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.objectMapper

/**
 * Client side of [WorkerService]: every call is sent as a JSON request body to the "WorkerService" endpoint.
 */
private class WorkerServiceProxy : WorkerService {
    /**
     * The request body is an empty object. The reply goes to parseWorkersConfigDTO together with
     * the call context from ApiService.
     */
    override suspend fun config(): WorkersConfigDTO {
        val _res_ = objectMapper
        val _reqBodyNode = ObjectNode(_res_.nodeFactory)
        val _reqBody = JsonBuilderContext(_reqBodyNode, _res_.nodeFactory, _res_)
        val _wrapper = JsonObjectWrapper(_reqBodyNode)
        return ApiService.callNotNullDefaults(null, "WorkerService", "config", _wrapper, true) { n, ctx -> parseWorkersConfigDTO(n, callContext = ctx) }
    }

    /**
     * The name is always sent. The projects and tags keys are always present, so empty lists still
     * arrive as empty arrays. computePoolIdentifier appears only when non-null.
     */
    override suspend fun create(
        name: String,
        computePoolIdentifier: ComputePoolIdentifier?,
        scope: WorkerScope?,
        projects: List<ProjectIdentifier>,
        tags: List<WorkerTagDTO>
    ): String {
        val _res_ = objectMapper
        val _reqBodyNode = ObjectNode(_res_.nodeFactory)
        val _reqBody = JsonBuilderContext(_reqBodyNode, _res_.nodeFactory, _res_)
        _reqBody.addString("name", name)
        // scope is written straight into the key context, with no intermediate ObjectNode, so
        // writeWorkerScope alone decides the value's JSON shape.
        val scope_ctx = _reqBody.key("scope")
        if (scope != null) {
            writeWorkerScope(scope_ctx, scope)
        }
        // The array is attached to the body before any item is added, so an empty projects list
        // still yields "projects": [].
        val projects_arrayNode = ArrayNode(_res_.nodeFactory)
        _reqBodyNode.set<JsonNode>("projects", projects_arrayNode)
        val `projects_buildContext` = JsonArrayBuilderContext(projects_arrayNode, _res_.nodeFactory, _res_)
        for (v in projects) {
            // add() gives a slot context for one array element. A new ObjectNode is filled by
            // writeProjectIdentifier using that slot's factory and mapper, and sink then hands the
            // finished node to the slot.
            val itemCtx = `projects_buildContext`.add()
            val itemNode = ObjectNode(itemCtx.factory)
            writeProjectIdentifier(JsonBuilderContext(itemNode, itemCtx.factory, itemCtx.mapper), v)
            itemCtx.sink(itemNode)
        }
        val tags_arrayNode = ArrayNode(_res_.nodeFactory)
        _reqBodyNode.set<JsonNode>("tags", tags_arrayNode)
        val `tags_buildContext` = JsonArrayBuilderContext(tags_arrayNode, _res_.nodeFactory, _res_)
        // Tags follow the same per-item pattern as projects, with writeWorkerTagDTO filling each
        // element object.
        for (v in tags) {
            val itemCtx = `tags_buildContext`.add()
            val itemNode = ObjectNode(itemCtx.factory)
            writeWorkerTagDTO(JsonBuilderContext(itemNode, itemCtx.factory, itemCtx.mapper), v)
            itemCtx.sink(itemNode)
        }
        // Unlike projects and tags, this key is left out entirely when the argument is null.
        if (computePoolIdentifier != null) {
            val computePoolIdentifier_ctx = _reqBody.key("computePoolIdentifier")
            val computePoolIdentifier_node = ObjectNode(computePoolIdentifier_ctx.factory)
            writeComputePoolIdentifier(JsonBuilderContext(computePoolIdentifier_node, computePoolIdentifier_ctx.factory, computePoolIdentifier_ctx.mapper), computePoolIdentifier)
            computePoolIdentifier_ctx.sink(computePoolIdentifier_node)
        }
        val _wrapper = JsonObjectWrapper(_reqBodyNode)
        // The reply is read as a single text value and returned as the String result.
        return ApiService.callNotNullDefaults(null, "WorkerService", "create", _wrapper, true) { n, ctx -> n.asValue().asText2() }
    }

    /**
     * The body holds only the id. callDefaults returns no value, so the function completes with
     * Unit.
     */
    override suspend fun delete(id: String) {
        val _res_ = objectMapper
        val _reqBodyNode = ObjectNode(_res_.nodeFactory)
        val _reqBody = JsonBuilderContext(_reqBodyNode, _res_.nodeFactory, _res_)
        _reqBody.addString("id", id)
        val _wrapper = JsonObjectWrapper(_reqBodyNode)
        return ApiService.callDefaults(null, "WorkerService", "delete", _wrapper, true)
    }

    /**
     * Unlike the other single-result calls, this one goes through callWithParserDefaults and
     * passes no trailing boolean. The reply is parsed by parseWorkerDTO with the call context.
     */
    override suspend fun find(id: String): WorkerDTO {
        val _res_ = objectMapper
        val _reqBodyNode = ObjectNode(_res_.nodeFactory)
        val _reqBody = JsonBuilderContext(_reqBodyNode, _res_.nodeFactory, _res_)
        _reqBody.addString("id", id)
        val _wrapper = JsonObjectWrapper(_reqBodyNode)
        return ApiService.callWithParserDefaults(null, "WorkerService", "find", _wrapper) { n, ctx -> parseWorkerDTO(n, callContext = ctx) }
    }

    /**
     * Every filter is added only when non-null. Calling with all nulls sends a body holding just
     * an empty batchInfo object, for example {"batchInfo":{}}.
     */
    override suspend fun findAll(
        searchText: String?,
        status: WorkerStatus?,
        tags: List<String>?,
        osTypes: List<WorkerOSType>?,
        versionStatus: VersionStatus?,
        scopeFilters: List<WorkerScopeFilter>?,
        computePoolKey: String?,
        order: WorkerSortOrder?,
        batchInfo: BatchInfo?
    ): Batch<WorkerDTO> {
        val _res_ = objectMapper
        val _reqBodyNode = ObjectNode(_res_.nodeFactory)
        val _reqBody = JsonBuilderContext(_reqBodyNode, _res_.nodeFactory, _res_)
        // The batchInfo key and its nested node are created unconditionally. When batchInfo is
        // null, writeBatchInfo is skipped but the empty ObjectNode is still sunk, so the key is
        // never missing.
        val batchInfo_ctx = _reqBody.key("batchInfo")
        val batchInfo_node = ObjectNode(batchInfo_ctx.factory)
        val batchInfo_body = JsonBuilderContext(batchInfo_node, batchInfo_ctx.factory, batchInfo_ctx.mapper)
        if (batchInfo != null) {
            writeBatchInfo(batchInfo_body, batchInfo)
        }
        batchInfo_ctx.sink(batchInfo_node)
        if (searchText != null) {
            _reqBody.addString("searchText", searchText)
        }
        if (status != null) {
            val status_ctx = _reqBody.key("status")
            writeWorkerStatus(status_ctx, status)
        }
        // A null tags list leaves the key out, while an empty list sends an empty array, so the
        // two cases reach the server differently.
        if (tags != null) {
            val tags_arrayNode = ArrayNode(_res_.nodeFactory)
            _reqBodyNode.set<JsonNode>("tags", tags_arrayNode)
            val `tags_buildContext` = JsonArrayBuilderContext(tags_arrayNode, _res_.nodeFactory, _res_)
            for (v in tags) {
                // Tag filters are plain strings, so they are added as array values directly, with
                // no nested object per item.
                `tags_buildContext`.addValue(v)
            }
        }
        if (osTypes != null) {
            val osTypes_arrayNode = ArrayNode(_res_.nodeFactory)
            _reqBodyNode.set<JsonNode>("osTypes", osTypes_arrayNode)
            val `osTypes_buildContext` = JsonArrayBuilderContext(osTypes_arrayNode, _res_.nodeFactory, _res_)
            for (v in osTypes) {
                // Each OS type is written straight into its slot context, the same way status and
                // versionStatus are written into their key contexts.
                val itemCtx = `osTypes_buildContext`.add()
                writeWorkerOSType(itemCtx, v)
            }
        }
        if (versionStatus != null) {
            val versionStatus_ctx = _reqBody.key("versionStatus")
            writeVersionStatus(versionStatus_ctx, versionStatus)
        }
        if (scopeFilters != null) {
            val scopeFilters_arrayNode = ArrayNode(_res_.nodeFactory)
            _reqBodyNode.set<JsonNode>("scopeFilters", scopeFilters_arrayNode)
            val `scopeFilters_buildContext` = JsonArrayBuilderContext(scopeFilters_arrayNode, _res_.nodeFactory, _res_)
            for (v in scopeFilters) {
                val itemCtx = `scopeFilters_buildContext`.add()
                val itemNode = ObjectNode(itemCtx.factory)
                writeWorkerScopeFilter(JsonBuilderContext(itemNode, itemCtx.factory, itemCtx.mapper), v)
                itemCtx.sink(itemNode)
            }
        }
        if (computePoolKey != null) {
            _reqBody.addString("computePoolKey", computePoolKey)
        }
        // The sort order is serialized as a nested object filled by writeWorkerSortOrder.
        if (order != null) {
            val order_ctx = _reqBody.key("order")
            val order_node = ObjectNode(order_ctx.factory)
            writeWorkerSortOrder(JsonBuilderContext(order_node, order_ctx.factory, order_ctx.mapper), order)
            order_ctx.sink(order_node)
        }
        val _wrapper = JsonObjectWrapper(_reqBodyNode)
        // The reply is parsed as a batch of WorkerDTO, with the call context passed through to
        // parseWorkerDTOBatch.
        return ApiService.callNotNullDefaults(null, "WorkerService", "findAll", _wrapper, true) { n, ctx -> parseWorkerDTOBatch(n, ctx) }
    }

    /**
     * batchInfo handling matches findAll, so the key is always present. term is sent only when
     * non-null, and the reply is parsed by parseStringBatch, which takes no call context.
     */
    override suspend fun getUniqueTags(term: String?, batchInfo: BatchInfo?): Batch<String> {
        val _res_ = objectMapper
        val _reqBodyNode = ObjectNode(_res_.nodeFactory)
        val _reqBody = JsonBuilderContext(_reqBodyNode, _res_.nodeFactory, _res_)
        val batchInfo_ctx = _reqBody.key("batchInfo")
        val batchInfo_node = ObjectNode(batchInfo_ctx.factory)
        val batchInfo_body = JsonBuilderContext(batchInfo_node, batchInfo_ctx.factory, batchInfo_ctx.mapper)
        if (batchInfo != null) {
            writeBatchInfo(batchInfo_body, batchInfo)
        }
        batchInfo_ctx.sink(batchInfo_node)
        if (term != null) {
            _reqBody.addString("term", term)
        }
        val _wrapper = JsonObjectWrapper(_reqBodyNode)
        return ApiService.callNotNullDefaults(null, "WorkerService", "getUniqueTags", _wrapper, true) { n, ctx -> parseStringBatch(n) }
    }

    /**
     * The body holds only the id, and the reply is returned as its text value.
     */
    override suspend fun regeneratePermanentToken(id: String): String {
        val _res_ = objectMapper
        val _reqBodyNode = ObjectNode(_res_.nodeFactory)
        val _reqBody = JsonBuilderContext(_reqBodyNode, _res_.nodeFactory, _res_)
        _reqBody.addString("id", id)
        val _wrapper = JsonObjectWrapper(_reqBodyNode)
        return ApiService.callNotNullDefaults(null, "WorkerService", "regeneratePermanentToken", _wrapper, true) { n, ctx -> n.asValue().asText2() }
    }

    /**
     * Only id is mandatory. Each other argument is sent only when non-null, so null leaves that
     * property out of the request. `suspend` is backticked because suspend is a Kotlin modifier
     * keyword.
     */
    override suspend fun update(
        id: String,
        newName: String?,
        `suspend`: Boolean?,
        tags: List<WorkerTagDTO>?,
        scope: WorkerScope?,
        projects: List<ProjectIdentifier>?,
        newComputePoolKey: ComputePoolKey?
    ): WorkerDTO {
        val _res_ = objectMapper
        val _reqBodyNode = ObjectNode(_res_.nodeFactory)
        val _reqBody = JsonBuilderContext(_reqBodyNode, _res_.nodeFactory, _res_)
        _reqBody.addString("id", id)
        if (newName != null) {
            _reqBody.addString("newName", newName)
        }
        if (`suspend` != null) {
            // Inside with, this is the Boolean argument, so put stores a JSON boolean under
            // "suspend".
            with(`suspend`) {
                _reqBodyNode.put("suspend", this)
            }
        }
        // A non-null empty list sends an empty tags array, while null leaves the key out.
        if (tags != null) {
            val tags_arrayNode = ArrayNode(_res_.nodeFactory)
            _reqBodyNode.set<JsonNode>("tags", tags_arrayNode)
            val `tags_buildContext` = JsonArrayBuilderContext(tags_arrayNode, _res_.nodeFactory, _res_)
            for (v in tags) {
                val itemCtx = `tags_buildContext`.add()
                val itemNode = ObjectNode(itemCtx.factory)
                writeWorkerTagDTO(JsonBuilderContext(itemNode, itemCtx.factory, itemCtx.mapper), v)
                itemCtx.sink(itemNode)
            }
        }
        if (scope != null) {
            val scope_ctx = _reqBody.key("scope")
            writeWorkerScope(scope_ctx, scope)
        }
        if (projects != null) {
            val projects_arrayNode = ArrayNode(_res_.nodeFactory)
            _reqBodyNode.set<JsonNode>("projects", projects_arrayNode)
            val `projects_buildContext` = JsonArrayBuilderContext(projects_arrayNode, _res_.nodeFactory, _res_)
            for (v in projects) {
                val itemCtx = `projects_buildContext`.add()
                val itemNode = ObjectNode(itemCtx.factory)
                writeProjectIdentifier(JsonBuilderContext(itemNode, itemCtx.factory, itemCtx.mapper), v)
                itemCtx.sink(itemNode)
            }
        }
        // The new pool is sent as a ComputePoolKey object under "newComputePoolKey", whereas
        // create sends a ComputePoolIdentifier under a different key.
        if (newComputePoolKey != null) {
            val newComputePoolKey_ctx = _reqBody.key("newComputePoolKey")
            val newComputePoolKey_node = ObjectNode(newComputePoolKey_ctx.factory)
            writeComputePoolKey(JsonBuilderContext(newComputePoolKey_node, newComputePoolKey_ctx.factory, newComputePoolKey_ctx.mapper), newComputePoolKey)
            newComputePoolKey_ctx.sink(newComputePoolKey_node)
        }
        val _wrapper = JsonObjectWrapper(_reqBodyNode)
        // The reply is parsed into the WorkerDTO returned to the caller.
        return ApiService.callNotNullDefaults(null, "WorkerService", "update", _wrapper, true) { n, ctx -> parseWorkerDTO(n, callContext = ctx) }
    }

    /**
     * No JsonObjectWrapper is built here. The raw ObjectNode goes to subscribeNotNullable, and
     * each incoming Packet is decoded by readPacket into the channel's WorkerEvent? elements.
     */
    override suspend fun workerEvents(id: String): ReceiveChannel<WorkerEvent?> {
        val _res_ = objectMapper
        val _reqBodyNode = ObjectNode(_res_.nodeFactory)
        val _reqBody = JsonBuilderContext(_reqBodyNode, _res_.nodeFactory, _res_)
        _reqBody.addString("id", id)
        return subscribeNotNullable(null, "WorkerService", "workerEvents", _reqBodyNode) { packet: Packet -> readPacket(packet) }
    }
}
