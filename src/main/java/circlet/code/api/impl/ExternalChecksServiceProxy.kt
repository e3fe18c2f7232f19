/*
 * Adapts ExternalChecksService to the API service. A watch on one project, repository and revision
 * first opens a flux channel of change events. It then fetches the current checks in one call
 * tagged with the same flux id, and ties the flux to the caller's lifetime. The channel and the
 * initial list come back together. Each call runs inside the decorator passed to the proxy.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.parseRecord
import circlet.client.api.impl.parseRecordList
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.code.api.ExternalCheckChangedEvent
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.ExternalChecksService
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.buildJsonObjectWrapper

/**
 * Builds the proxy with the shared ExternalChecksServiceApiDecorators object as its decorator.
 */
internal fun ApiService.toExternalChecksService(): ExternalChecksService = ExternalChecksServiceProxy(this, ExternalChecksServiceApiDecorators)

/**
 * Calls ExternalChecksService through the API service, each call inside the decorator.
 */
internal class ExternalChecksServiceProxy(val apiService: ApiService, val decorator: ApiDecorator) : ExternalChecksService {

    /**
     * The channel is opened before the initial call, so no change sent right after the initial
     * checks is lost; the flux is tied to [lifetime] once the initial checks are in.
     */
    override suspend fun watchExternalChecks(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        revision: String
    ): InitializedChannel<ExternalCheckChangedEvent, List<ExternalCheckDTO>>? = decorator.decorate {
        // The id joins the service name, the method and the value of nextId(). If nextId() gives
        // 7, the id is "ExternalChecksService::watchExternalChecks/7", and the initial call below
        // reuses it.
        val fluxId = FluxId<ExternalCheckChangedEvent>("$SERVICE::watchExternalChecks/" + apiService.nextId())
        // Each packet on the channel gets its own call context and is parsed as one
        // ExternalCheckChangedEvent record.
        val channel = fluxId.openFluxChannel(apiService, lifetime) { packet ->
            val context = createCallContext(apiService)
            ParseResult(parseRecord<ExternalCheckChangedEvent>(packet.json, context, "ExternalCheckChangedEvent"), context, null)
        }
        // The project is serialized through the service registry, and the PacketMeta carries the
        // flux id that links this call to the open channel. The reply is parsed as a list of
        // ExternalCheckDTO records.
        val initial = apiService.call("flux/$SERVICE", "watchExternalChecks", buildJsonObjectWrapper {
            putObject("project") { serializeProjectIdentifier(project, this, apiService.registry) }
            putString("repository", repository)
            putString("revision", revision)
        }, false, PacketMeta(fluxId.fluxId, 1)) { json, context -> parseRecordList<ExternalCheckDTO>(json, context, "ExternalCheckDTO") }
        // This step runs only after the initial list has been parsed.
        fluxId.bindFluxLifetime(apiService, lifetime)
        InitializedChannel(channel, initial)
    }

    // SERVICE names both the flux id prefix and the call target, so the two stay in step.
    private companion object {
        const val SERVICE = "ExternalChecksService"
    }
}
