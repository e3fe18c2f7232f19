/*
 * Implements ProjectBundles by sending requests through the injected ApiService. defaultBundle
 * writes the project identifier as a nested object under "project", calls the remote
 * "ProjectBundles"/"defaultBundle" method and returns the reply converted to a string. Each call
 * builds its own node factory and root node, so calls share nothing but the service.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectBundles
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.asString
import runtime.json.objectMapper

private class ProjectBundlesProxy(private val service: ApiService) : ProjectBundles {
    public override suspend fun defaultBundle(project: ProjectIdentifier): kotlin.String {
        // The body is built and sent inside this suspend lambda, which is invoked once at the
        // return below.
        val result: suspend () -> kotlin.String = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val body = JsonBuilderContext(node, factory, objectMapper)
            // "project" is written as a nested object
            val projectValue = body.field("project")
            val projectNode = ObjectNode(projectValue.factory)
            serializeProjectIdentifier(project, JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper), service.serializationRegistry)
            projectValue.sink(projectNode)
            service.call("ProjectBundles", "defaultBundle", JsonObjectWrapper(node), true) { json: JsonElement, _: CallContext ->
                asString(json)
            }
        }
        // The reply is read as a string; the call passes true as its last argument.
        return result()
    }
}
