/*
 * Forwards job-execution queries to a remote ApiService, with every call run through the
 * CallDecorator's execute. One method makes a single call that returns a step count. Another opens
 * a flux channel for streamed step-status updates, then requests the initial state, then binds the
 * channel to the caller's lifetime. The last delegates to executionsResult with no filtering or
 * paging. execute returns an untyped result, so each method casts it to its expected type.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionStepStatusesDTO
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import kotlinx.coroutines.channels.BufferedChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.jsonObject

class JobExecutionServiceProxy(private val service: ApiService, private val decorator: CallDecorator) {

    suspend fun executionStepsCount(jobId: String): Int {
        return decorator.execute {
            // The request body is a JSON object holding only jobExecutionId, and the response is
            // read as a bare integer value.
            service.callNotNullDefaults("JobExecutionService", "executionStepsCount", jsonObject {
                json.put("jobExecutionId", jobId)
                json
            }, true) { res, _ ->
                res.asValue().asInt()
            }
        } as Int
    }

    suspend fun executionStepsStatsChannel2(
        lifetime: LifetimeSource,
        jobId: String
    ): InitializedChannel<BufferedChannel<Packet>, JobExecutionStepStatusesDTO> {
        return decorator.execute {
            val argumentObject = jsonObject { json.put("jobExecutionId", jobId); json }
            // Appending service.nextId() gives each subscription its own flux id string under the
            // same method prefix.
            val id: FluxId<JobExecutionStepStatusesDTO> = FluxId("JobExecutionService::executionStepsStatsChannel2/${service.nextId()}")
            // The flux channel is opened before the initial state is requested
            val resChannel = openFluxChannel(id, service, lifetime) { message ->
                val callContext = service.createCallContext()
                // Each pushed packet gets a fresh call context and is parsed with parseValue, the
                // same parser used for the first result.
                ParseResult(parseValue(message.json, callContext), callContext, null)
            }
            // This meta carries the flux id on the initial call, linking that request to the
            // channel opened above.
            val meta = PacketMeta(id.fluxId, 1)
            val firstResult = service.callNotNull(
                "flux/JobExecutionService",
                "executionStepsStatsChannel2",
                argumentObject,
                false,
                meta
            ) { res, callContext ->
                parseValue(res, callContext)
            }
            // The channel is bound to the lifetime only after the first result has been received.
            bindFluxLifetime(id, service, lifetime)
            InitializedChannel(
                resChannel,
                firstResult as JobExecutionStepStatusesDTO
            )
        } as InitializedChannel<BufferedChannel<Packet>, JobExecutionStepStatusesDTO>
    }

    /**
     * All query options are left unset and flags is 0, and streamed packets are parsed with
     * parseExecutions.
     */
    suspend fun executions() = decorator.execute {
        executionsResult(
                service,
                filterRequest = null,
                skip = null,
                take = null,
                sort = null,
                keyFieldFilters = null,
                flags = 0,
                channelProvider = { message: Packet ->
                    val callContext = service.createCallContext()
                    ParseResult(parseExecutions(message.json, callContext), callContext, null)
                })
    } as InitializedChannel<*, *>
}
