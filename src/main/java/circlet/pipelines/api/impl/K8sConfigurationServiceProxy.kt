/*
 * Sends each compute-resource operation as a remote call. Every method packs its arguments as
 * named fields into a fresh Jackson ObjectNode through JsonBuilderContext, wraps the node and
 * passes it to ApiService under "K8sConfigurationService" and the method name. Only the listing
 * call reads a reply.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.K8sConfigurationService
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class K8sConfigurationServiceProxy : K8sConfigurationService {
    override suspend fun createComputeResource(key: String, name: String, cpuMillis: Int, memoryBytes: Long, volumeSizeBytes: Long?, suitableForCompute: Boolean, suitableForRd: Boolean) {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("key", key)
        context.putString("name", name)
        // putInt and putBoolean take the value before the field name, unlike putString and
        // putLong.
        context.putInt(cpuMillis, "cpuMillis")
        context.putLong("memoryBytes", memoryBytes)
        // A null volume size leaves the field out of the request entirely rather than sending it
        // as null.
        if (volumeSizeBytes != null) {
            context.putLong("volumeSizeBytes", volumeSizeBytes)
        }
        context.putBoolean(suitableForCompute, "suitableForCompute")
        context.putBoolean(suitableForRd, "suitableForRd")
        val end = JsonObjectWrapper(node)
        ApiService.callDefaults(null,"K8sConfigurationService", "createComputeResource", end, true)
    }
    override suspend fun deleteComputeResource(id: String) {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).putString("id", id)
        val end = JsonObjectWrapper(node)
        ApiService.callDefaults(null,"K8sConfigurationService", "deleteComputeResource", end, true)
    }
    override suspend fun getComputeResources(): List<ComputeK8sResourceDescription> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // No fields are added, so the request body is an empty JSON object.
        JsonBuilderContext(node, factory, objectMapper)
        val end = JsonObjectWrapper(node)
        // The reply must not be null; parseComputeResources turns it into descriptions using the
        // call context.
        return ApiService.callNotNullDefaults(null,"K8sConfigurationService", "getComputeResources", end, true) {
            result: JsonElement, ctx: CallContext -> parseComputeResources(result, ctx) }
    }

}
