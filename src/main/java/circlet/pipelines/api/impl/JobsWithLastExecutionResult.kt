/*
 * Opens a flux subscription for jobs and their last execution on one repository commit, optionally
 * narrowed to a project. It builds the parameters as a Jackson object and opens a flux channel
 * under a fresh id. It then sends the initial call tagged with that same id and joins the channel
 * and the initial value into one initialized channel.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun getJobsWithLastExecutionResult(
    proxy: JobServiceProxy,
    lifetime: LifetimeSource,
    repoName: String,
    commit: String,
    project: ProjectIdentifier?
): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    JsonBuilderContext(node, factory, objectMapper).apply {
        objectField("project") {
            // When project is null, this lambda adds nothing to the project field.
            if (project != null) applyProjectFilter(project, this, proxy.service.serializationRegistry)
        }
        stringField("repoName", repoName)
        stringField("commit", commit)
    }
    val wrapper = JsonObjectWrapper(node)
    // The id joins the method name with the service's next id, for example
    // JobService::getJobsWithLastExecution/7, and it tags both the channel and the call.
    val revision = FluxId("JobService::getJobsWithLastExecution/${proxy.service.nextId()}")
    val channel = openFluxChannel(revision, proxy.service, lifetime, { parseJobsWithLastExecutionChannel(it, proxy) })
    val call = PacketMeta(revision.fluxId, 1)
    // Posts to flux/JobService and parses the reply with jobsWithLastExecutionInitial.
    val initial = proxy.service.callNotNull(
        "flux/JobService",
        "getJobsWithLastExecution",
        wrapper,
        false,
        call
    ) { p1, p2 -> jobsWithLastExecutionInitial(p1, p2) }
    // Combines the flux id, the open channel and the initial value into the returned channel,
    // bound to the given lifetime.
    return createInitializedChannel(revision, proxy.service, lifetime, channel, initial)
}
