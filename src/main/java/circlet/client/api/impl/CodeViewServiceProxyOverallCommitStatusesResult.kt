/*
 * Starts a server-pushed stream of overall commit statuses for a list of commits in one
 * repository. The arguments are packed into a JSON object. A flux channel is then opened under a
 * fresh id, and the first value is fetched by a call tagged with that same id. Both are joined
 * into one initialized channel.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.createInitializedChannel
import circlet.client.api.ProjectKey
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.openFluxChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import circlet.client.api.OverallCommitStatus

internal suspend fun CodeViewServiceProxy.getOverallCommitStatusesChannelResult(
    lifetime: LifetimeSource,
    repository: String,
    project: ProjectKey?,
    commits: List<String>
): InitializedChannel<ChannelAndInitialValue<List<OverallCommitStatus?>?>?> {
    // Commits go into a JSON array of strings in list order, so an empty list sends an empty array
    // rather than omitting the field.
    val _arg = JsonObjectWrapper(JsonBuilderContext.jsonObject {
            // the project object is sent even when no key is given; it stays empty then
            "project" += {
                if (project != null) serializeProjectKey(project, this, service.serializationRegistry)
            }
            "repository" += repository
            "commits" += JsonArrayBuilderContext.jsonArray {
                for (it in commits) {
                    +it
                }
            }
        })

    // Appending service.nextId() gives each call its own channel name, for example
    // "CodeViewService::getOverallCommitStatusesChannel/7".
    val _channelId = "CodeViewService::getOverallCommitStatusesChannel/${service.nextId()}"
    val _fluxId = FluxId(_channelId)
    val _channel = _fluxId.openFluxChannel(service, lifetime) { packet -> overallCommitStatusesChannelHandler(packet) }
    val _serviceName = "flux/CodeViewService"
    val _methodName ="getOverallCommitStatusesChannel"
    // The PacketMeta carries the id of the channel opened just above, which ties this initial
    // reply to that channel before both are combined.
    val _channelInitial = service.callNotNull<List<OverallCommitStatus?>?>(_serviceName, _methodName, _arg, false, PacketMeta(_fluxId.id, 1), overallCommitStatusesInitial())
    return createInitializedChannel(_fluxId, service, lifetime, _channel, _channelInitial)
}
