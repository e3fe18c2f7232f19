/*
 * Implements the client side of JobService by sending each call to ApiService under the service
 * name and a method name. Every call runs inside the decorator's decorate block. The two channel
 * methods hand their arguments and the serialization registry to helper functions. The other three
 * build a Jackson ObjectNode of arguments, nest an object for the project, key or branch, send it,
 * and parse the reply with a lambda. The constructor registers the service with the transport, so
 * registration happens before any call can be made.
 */
package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.pipelines.api.CurrentJobRevisionDTO
import circlet.pipelines.api.JobService
import circlet.pipelines.types.Branch
import circlet.platform.api.InitializedChannel
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.asLong
import runtime.json.asValue
import runtime.json.objectMapper

internal class JobServiceProxy(__service: ApiService, __decorator: JobServiceApiDecorators) : JobService {
    /**
     * Keeps the constructor's service so every method reaches the same transport and serialization
     * registry.
     */
    val service: ApiService = __service
    /**
     * Stored with the wider ApiDecorator type; the methods only use it to wrap their work in
     * decorate.
     */
    val decorator: ApiDecorator = __decorator

    init {
        // announces the service name together with its API hash
        __service.transport.registerService("JobService", "50a89752ab03409018fdef2b3b52a1253f9f359f")
    }
    override suspend fun getJobsForExecutions(
        lifetime: LifetimeSource,
        projectKey: ProjectIdentifier.Key,
        flatPipelineId: String,
        channelOfTargetJobId: String,
        jobExecutionStates: List<JobExecution.State?>
    ): InitializedChannel<JobExecutionStateDescription>? {
        // with(decorator) makes the decorator the receiver, so decorate is called on it without
        // qualification.
        return with(decorator) {
            decorate { 
                jobsForExecutionsResult(
                    lifetime,
                    projectKey,
                    flatPipelineId,
                    channelOfTargetJobId,
                    jobExecutionStates,
                    service.serializationRegistry
                )
            }
        }
    }
    override suspend fun getJobsWithLastExecution(
        lifetime: LifetimeSource,
        projectKey: ProjectIdentifier.Key,
        flatPipelineId: String,
        channelOfTargetJobId: String
    ): InitializedChannel<JobExecutionStateDescription>? {
        // Same path as getJobsForExecutions, but with no list of execution states passed on.
        return with(decorator) {
            decorate { 
                jobsWithLastExecutionResult(
                    lifetime,
                    projectKey,
                    flatPipelineId,
                    channelOfTargetJobId,
                    service.serializationRegistry
                )
            }
        }
    }
    override suspend fun currentJobRevision(
        project: ProjectIdentifier?,
        jobId: String?,
        branch: Branch?
    ): CurrentJobRevisionDTO? {
        return decorator.decorate {
            // The flag check runs before any JSON is built, so the request is assembled only after
            // it returns.
            requireApiFlag(JobService.Flags.CurrentJobRevision, service)
            // Passing false to JsonNodeFactory means decimal values are not kept at exact
            // BigDecimal scale; the arguments here are strings and nested objects.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The project goes in as a nested object under "project", built on its own node and
            // then attached to the root through the context's setter.
            val projectContext = context.valueContext("project")
            val projectFactory = projectContext.factory
            val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.objectMapper)
            // For a null project the nested node stays empty but is still attached on the next
            // line, so the request always carries a "project" key.
            if (project != null) {
                addProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            projectContext.setter.invoke(projectNode)
            // jobId is written as a string field, and it is passed through even when it is null.
            context.putString("jobId", jobId)
            val branchContext = context.valueContext("branch")
            val branchFactory = branchContext.factory
            val branchNode = CommonHelpers.newObjectNode(branchFactory, branchFactory)
            val branchBuilder = JsonBuilderContext(branchNode, branchFactory, branchContext.objectMapper)
            // As with the project, a null branch leaves an empty nested object under "branch".
            if (branch != null) {
                addBranch(branch, branchBuilder, service.serializationRegistry)
            }
            // Attaching the branch and producing the request payload happen in one step here,
            // rather than through a separate setter call.
            val wrapper = JsonRequestWrapper.setValueAndWrap(branchContext.setter, branchNode, node)
            service.callWithParser(
                "JobService",
                "currentJobRevision",
                wrapper
            ) { element, callContext -> parseCurrentJobRevision(element, callContext) }
        }
    }
    override suspend fun executionNumber(
        projectKey: ProjectKey?,
        jobId: String?
    ): Long {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // Builds the same shape as exists: a nested "projectKey" object, empty when the key is
            // null, followed by a "jobId" string.
            val keyContext = context.valueContext("projectKey")
            val keyFactory = keyContext.factory
            val keyNode = CommonHelpers.newObjectNode(keyFactory, keyFactory)
            val keyBuilder = JsonBuilderContext(keyNode, keyFactory, keyContext.objectMapper)
            if (projectKey != null) {
                addProjectKey(projectKey, keyBuilder, service.serializationRegistry)
            }
            keyContext.setter.invoke(keyNode)
            val wrapper = CommonHelpers.addStringFieldAndWrap(context, "jobId", jobId, node)
            // The reply is read as a plain JSON value and converted to a Long, which is returned
            // as the execution number.
            service.callNotNull(
                "JobService",
                "executionNumber",
                wrapper,
                true
            ) { element, _ -> element.asValue().asLong() }
        }
    }
    override suspend fun exists(
        projectKey: ProjectKey?,
        jobId: String?
    ): Boolean {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val keyContext = context.valueContext("projectKey")
            val keyFactory = keyContext.factory
            val keyNode = CommonHelpers.newObjectNode(keyFactory, keyFactory)
            val keyBuilder = JsonBuilderContext(keyNode, keyFactory, keyContext.objectMapper)
            if (projectKey != null) {
                addProjectKey(projectKey, keyBuilder, service.serializationRegistry)
            }
            keyContext.setter.invoke(keyNode)
            val wrapper = CommonHelpers.addStringFieldAndWrap(context, "jobId", jobId, node)
            // The reply is parsed with JsonRequestWrapper.parseBoolean, and its result is what
            // exists returns.
            service.callWithParser(
                "JobService",
                "exists",
                wrapper
            ) { element, _ -> JsonRequestWrapper.parseBoolean(element) }
        }
    }
}
