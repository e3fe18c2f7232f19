/*
 * Implements TracingService on the client by forwarding each lookup to the remote "TracingService"
 * API. Each method builds a JSON object with one field named after its parameter and sends it
 * under its own method name through ApiService.callNotNullDefaults. The reply is turned into job
 * spans by parseJobSpanList. The three methods share no state and need no call order.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.TracingService
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class TracingServiceProxy : TracingService {
    override suspend fun findByComputeTaskId(computeTaskId: String): List<circlet.pipelines.api.JobSpan?> {
        // A new factory and node are made on every call, so concurrent lookups never share a
        // request object.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).put("computeTaskId", computeTaskId)
        // The result list may hold null entries, so callers must check each element.
        return ApiService.callNotNullDefaults<List<circlet.pipelines.api.JobSpan?>>("TracingService", "findByComputeTaskId", JsonObjectWrapper(node), true) { json, context -> parseJobSpanList(json, context) }
    }

    override suspend fun findByJobExecutionId(jobExecutionId: String): List<circlet.pipelines.api.JobSpan?> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).put("jobExecutionId", jobExecutionId)
        return ApiService.callNotNullDefaults<List<circlet.pipelines.api.JobSpan?>>("TracingService", "findByJobExecutionId", JsonObjectWrapper(node), true) { json, context -> parseJobSpanList(json, context) }
    }

    override suspend fun findByScriptEvaluationId(scriptEvaluationId: String): List<circlet.pipelines.api.JobSpan?> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).put("scriptEvaluationId", scriptEvaluationId)
        return ApiService.callNotNullDefaults<List<circlet.pipelines.api.JobSpan?>>("TracingService", "findByScriptEvaluationId", JsonObjectWrapper(node), true) { json, context -> parseJobSpanList(json, context) }
    }

}
