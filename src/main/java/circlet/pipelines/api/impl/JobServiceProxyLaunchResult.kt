/*
 * Builds the JSON request for the JobService "launch" call and sends it over RSocket. A root
 * ObjectNode is filled through a JsonBuilderContext: plain strings are put directly. Project,
 * branch, each parameter and each checkout revision get their own child node, which a write helper
 * fills using service.serializationRegistry before the node is attached. The finished root is
 * wrapped in a JsonObjectWrapper and passed to callRSocket, and whatever that call yields is
 * returned unchanged.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.CheckoutRevisionDTO
import circlet.pipelines.api.JobParameter
import circlet.pipelines.api.JobService
import circlet.pipelines.types.Branch
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun JobServiceProxy.launchResult(jobName: String,
                                                  repo: String,
                                                  commit: String?,
                                                  parameters: List<JobParameter>?,
                                                  checkoutRevisions: List<CheckoutRevisionDTO>?,
                                                  project: ProjectIdentifier?,
                                                  branch: Branch?): Any? {
    // Every nested node below is created from this factory, carried through the builder contexts,
    // so the whole request tree shares one factory and one objectMapper.
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val json = JsonBuilderContext(node, factory, objectMapper).let {
        it.put("jobName", jobName)
        // The project object is attached whether or not project is null. When it is null the node
        // is left empty, so the request carries "project": {} instead of leaving the key out.
        val projectValue = it.field("project")
        val projectNode = ObjectNode(projectValue.factory)
        val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.objectMapper)
        if (project != null)
            writeProjectIdentifier(project, projectContext, service.serializationRegistry)
        projectValue.assign(projectNode)
        it.put("repo", repo)
        // Branch follows the same pattern as project: an empty object is sent when branch is null.
        val branchValue = it.field("branch")
        val branchNode = ObjectNode(branchValue.factory)
        val branchContext = JsonBuilderContext(branchNode, branchValue.factory, branchValue.objectMapper)
        if (branch != null)
            writeBranch(branch, branchContext, service.serializationRegistry)
        branchValue.assign(branchNode)
        if(commit!=null) {
            it.put("commit", commit)
        }
        // A null list leaves the "parameters" key out, while an empty list sends an empty array.
        // The array is attached to the root before it is filled, and items keep list order.
        if(parameters!=null) {
            val parametersNode = ArrayNode(it.factory)
            it.node.set<JsonNode>("parameters", parametersNode)
            val parametersArray = JsonArrayBuilderContext(parametersNode, it.factory, it.objectMapper)
            parameters.forEach { parameter ->
                val value = parametersArray.addValue()
                val parameterNode = ObjectNode(value.factory)
                writeJobParameter(parameter, JsonBuilderContext(parameterNode, value.factory, value.objectMapper), service.serializationRegistry)
                value.assign(parameterNode)
            }
        }
        // The API flag check runs before any revisions node is created or attached to the root.
        if(checkoutRevisions!=null) {
            // sending checkout revisions depends on the NewCheckoutRevisionLaunchParam API flag
            requireApiFlag(JobService.Flags.NewCheckoutRevisionLaunchParam, service)
            val revisionsNode = ArrayNode(it.factory)
            it.node.set<JsonNode>("checkoutRevisions", revisionsNode)
            val revisionsArray = JsonArrayBuilderContext(revisionsNode, it.factory, it.objectMapper)
            checkoutRevisions.forEach { revision ->
                val value = revisionsArray.addValue()
                val revisionNode = ObjectNode(value.factory)
                writeCheckoutRevision(revision, JsonBuilderContext(revisionNode, value.factory, value.objectMapper), service.serializationRegistry)
                value.assign(revisionNode)
            }
        }
        JsonObjectWrapper(node)
    }

    // The launch call decodes its reply with voidResultParser, unlike the list calls, which pass
    // their own response parsers.
    val rsocketResult = service.callRSocket(
        serviceName = "JobService",
        functionName = "launch", json, cancellable = true, outParser = PipelinesRawJsonParsers.voidResultParser
    )
    return rsocketResult

}
