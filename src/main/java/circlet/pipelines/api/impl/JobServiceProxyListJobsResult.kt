/*
 * Builds the request for the JobService "listJobs" call from optional project, repository, branch,
 * trigger and batch filters. It then sends the request over RSocket and decodes the reply with
 * listJobsResultParser. Project, branchFilter and batchInfo each get a child object that is
 * attached even when its argument is null. The trigger is written only when it is present.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun JobServiceProxy.listJobsResult(repoFilter: String?,
                                                    triggerType: JobTriggerType?,
                                                    project: ProjectIdentifier?,
                                                    branchFilter: Branch?,
                                                    batchInfo: BatchInfo?): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val json = JsonBuilderContext(node, factory, objectMapper).let {
        val projectValue = it.field("project")
        val projectNode = ObjectNode(projectValue.factory)
        val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.objectMapper)
        if (project != null)
            writeProjectIdentifier(project, projectContext, service.serializationRegistry)
        projectValue.assign(projectNode)
        it.put("repoFilter", repoFilter)
        val branchValue = it.field("branchFilter")
        val branchNode = ObjectNode(branchValue.factory)
        val branchContext = JsonBuilderContext(branchNode, branchValue.factory, branchValue.objectMapper)
        if (branchFilter != null)
            writeBranch(branchFilter, branchContext, service.serializationRegistry)
        branchValue.assign(branchNode)
        // Unlike the other nested values, the trigger type is written straight into the field
        // context with no intermediate ObjectNode. The "trigger" key is left out entirely when
        // triggerType is null.
        if(triggerType!=null) {
            writeJobTriggerType(triggerType, it.field("trigger"),
                service.serializationRegistry)
        }
        // The batchInfo field is always present. listJobs passes null here, so that call sends an
        // empty batchInfo object.
        val batchInfoValue = it.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoValue.factory)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.objectMapper)
        if (batchInfo != null)
            writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
        batchInfoValue.assign(batchInfoNode)
        JsonObjectWrapper(node)
    }

    // The remote function name is "listJobs", and the result is returned as Any? for callers such
    // as listJobs to cast.
    val rsocketResult = service.callRSocket(
        serviceName = "JobService",
        functionName = "listJobs", json, cancellable = true, outParser = this::listJobsResultParser
    )
    return rsocketResult

}
