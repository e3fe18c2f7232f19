/*
 * Asks "JobExecutionService" for a count tied to one job execution and returns it as an Int.
 * Unlike the neighbouring calls, this request is not flagged as a broadcast.
 */
package circlet.pipelines.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.defaultBuilderOptions

/**
 * Sends the job execution id to "executionServicesCount".
 */
internal suspend fun JobExecutionServiceProxy.executionServicesCount(jobExecutionId: kotlin.String): kotlin.Int =
    decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val _result_ = JsonBuilderContext(node, factory, defaultBuilderOptions)
        _result_.apply {
            addStringField("jobExecutionId", jobExecutionId)
        }

        // The reply is read as a single JSON value and converted with asInt, and the lambda's
        // second argument is ignored.
        service.callNotNullDefaults("JobExecutionService", "executionServicesCount", JsonObjectWrapper(node)) { json, _ -> json.asValue().asInt() }
    }
