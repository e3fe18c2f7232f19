/*
 * Builds the request for the JobService "listJobs2" call and sends it over RSocket, decoding the
 * reply with listJobs2ResultParser. The project is serialised into its own child object through
 * writeProjectIdentifier. The repository name is put as a plain field. Branch specs become an
 * array of strings. The wrapped root node is the only argument data passed to callRSocket.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun JobServiceProxy.listJobs2Result(repositoryName: String?,
                                                     branchSpec: List<String>?,
                                                     project: ProjectIdentifier?): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val json = JsonBuilderContext(node, factory, objectMapper).let {
        // The project field is always sent as an object, and it stays empty when project is null.
        val projectValue = it.field("project")
        val projectNode = ObjectNode(projectValue.factory)
        val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.objectMapper)
        if (project != null)
            writeProjectIdentifier(project, projectContext, service.serializationRegistry)
        projectValue.assign(projectNode)
        it.put("repositoryName", repositoryName)
        if(branchSpec!=null) {
            val branchSpecNode = ArrayNode(it.factory)
            it.node.set<JsonNode>("branchSpec", branchSpecNode)
            val branchSpecArray = JsonArrayBuilderContext(branchSpecNode, it.factory, it.objectMapper)
            branchSpec.forEach { spec ->
                branchSpecArray.add(spec)
            }
        }
        JsonObjectWrapper(node)
    }

    // The reply goes through listJobs2ResultParser, which hands it to parseListJobs2Response
    // together with the call context.
    val rsocketResult = service.callRSocket(
        serviceName = "JobService",
        functionName = "listJobs2", json, cancellable = true, outParser = this::listJobs2ResultParser
    )
    return rsocketResult

}
