/*
 * Packs the job, step and service execution ids as string fields of one JSON object and sends it
 * to "executionServiceOverviewV2" on "JobExecutionService" as a broadcast call.
 * parseServiceOverview turns the reply into the returned overview object.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ServiceExecutionOverviewDTOBase
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultBuilderOptions

suspend fun JobExecutionServiceProxy.executionServiceOverviewV2(jobExecutionId: kotlin.String, stepExecutionId: kotlin.String, serviceExecutionId: kotlin.String): ServiceExecutionOverviewDTOBase =
    decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val _result_ = JsonBuilderContext(node, factory, defaultBuilderOptions)
        _result_.apply {
            // All three ids are sent as plain strings with no checks, so empty values go out
            // unchanged.
            addStringField("jobExecutionId", jobExecutionId)
            addStringField("stepExecutionId", stepExecutionId)
            addStringField("serviceExecutionId", serviceExecutionId)
        }

        service.callNotNullDefaults("JobExecutionService", "executionServiceOverviewV2", JsonObjectWrapper(node), isBroadcast = true, ::parseServiceOverview)
    }
