/*
 * Sends JobService.getJobNames a body whose only field, jobIds, is an array of the given ids in
 * list order. The reply is parsed with GetJobNamesParseFunction.
 */
package circlet.pipelines.api.impl

import com.fasterxml.jackson.databind.JsonNode
import androidx.profileinstaller.CommonHelpers

import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class GetJobNamesResult(
    private val proxy: JobServiceProxy,
    private val jobIds: List<String>) : suspend () -> Any? {

    override suspend operator fun invoke(): Any? {
        // node factory for the request body
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val jsonContext = JsonBuilderContext(ObjectNode(nodeFactory), nodeFactory, objectMapper)
        with(jsonContext) {
            with(CommonHelpers.newArrayNode(jsonNodeFactory, jsonNodeFactory)) {
                // The array is attached to the body before it is filled. It is the same node
                // object, so strings added afterwards still appear in the request. An empty jobIds
                // list sends an empty array.
                node.set<JsonNode>("jobIds", this)
                JsonArrayBuilderContext(this, jsonNodeFactory, mapper).apply {
                    jobIds.forEach { id -> addString(id) }
                }
            }
        }

        val objectWrapper = JsonObjectWrapper(jsonContext.node)
        return ApiService.callNotNull(proxy.service, "JobService", "getJobNames", objectWrapper, true, GetJobNamesParseFunction())
    }
}
