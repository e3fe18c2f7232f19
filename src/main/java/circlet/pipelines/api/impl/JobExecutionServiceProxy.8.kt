// The first commit's JobExecutionServiceProxy.kt, another version of the class (ProxyDecorator, one-argument
// InitializedChannel): executionDetailsChannel is joined as subscribeExecutionDetails in JobExecutionServiceProxy.kt;
// executionCompatibility and executionParametersSnapshot read types that no file shows. Stays out of the build.
package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.jsonForm
import runtime.reactive.Maybe

/**
 * Each of the three methods runs its service call inside decorator.call and builds its request
 * with jsonForm, keyed by the parameter's own name.
 */
internal class JobExecutionServiceProxy(private val service: ApiService, private val decorator: ProxyDecorator) {
    suspend fun executionCompatibility(jobExecutionId: String): Maybe<*> = decorator.call {
        ApiService.callNotNullDefaults(service, "JobExecutionService", "executionCompatibility", jsonForm {
            "jobExecutionId"(jobExecutionId)
        }, true, ::parseExecutionCompatibility)
    }

    /**
     * Works like executionCompatibility, but the request is keyed by a step execution id and the
     * reply is parsed by parseExecutionParametersSnapshot.
     */
    suspend fun executionParametersSnapshot(stepExecutionId: String): List<*> = decorator.call {
        ApiService.callNotNullDefaults(service, "JobExecutionService", "executionParametersSnapshot", jsonForm {
            "stepExecutionId"(stepExecutionId)
        }, true, ::parseExecutionParametersSnapshot)
    }

    /**
     * The steps run in this order: the flux channel is opened first, then the initial call is
     * made, and only after it returns is the flux bound to the lifetime source; the result pairs
     * the channel with the initial details.
     */
    suspend fun executionDetailsChannel(jobExecutionId: String, lifetimeSource: LifetimeSource): InitializedChannel<JobExecutionDetailsDTO> = decorator.call {
        val form = jsonForm {
            "jobExecutionId"(jobExecutionId)
        }
        // The id appends service.nextId() to the method path, so with nextId() giving 7 it reads
        // "JobExecutionService::executionDetailsChannel/7".
        val id = FluxId("JobExecutionService::executionDetailsChannel/${service.nextId()}")
        // Each incoming packet is parsed with a fresh call context of the service
        val ch = id.openFluxChannel(service, lifetimeSource) { packet: Packet ->
            val context = service.createCallContext()
            // Each update is read from the packet's payload and parsed by
            // parseExecutionDetailsUpdate.
            ParseResult(parseExecutionDetailsUpdate(packet.payload, context), context, null)
        }
        // The initial call carries this flux's id in its packet meta.
        val meta = PacketMeta(id.fluxId, 1)
        // The initial details come from this call, parsed by parseJobExecutionDetails.
        val f = service.callNotNull("flux/JobExecutionService", "executionDetailsChannel", form, false, meta, ::parseJobExecutionDetails)
        id.bindFluxLifetime(service, lifetimeSource)

        InitializedChannel(ch, f)
    }
}
