/*
 * Builds a JSON request holding an optional project identifier and a list of job execution ids. It
 * sends the request to "executionRevisions" on "JobExecutionService" inside decorator.decorate,
 * and parseRevisions turns the reply into the returned list of strings.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultBuilderOptions

suspend fun JobExecutionServiceProxy.executionRevisions(project: ProjectIdentifier?, jobExecutionIds: kotlin.collections.List<kotlin.String>): kotlin.collections.List<kotlin.String> =
    decorator.decorate {
        // The node built on this factory becomes the request body, wrapped by JsonObjectWrapper
        // when the call is made.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val _result_ = JsonBuilderContext(node, factory, defaultBuilderOptions)
        _result_.apply {
            // "project" is always sent as an object, empty when no project is given
            field("project") {
                if(project != null) writeProjectIdentifier(project, this, service.serializationRegistry)
            }
            array("executionIds") {
                // Ids are added in list order, and an empty list still sends an empty
                // "executionIds" array.
                jobExecutionIds.forEach {
                    add(it)
                }
            }
        }

        // The call is flagged as a broadcast.
        service.callNotNullDefaults("JobExecutionService", "executionRevisions", JsonObjectWrapper(node), isBroadcast = true, ::parseRevisions)
    }
