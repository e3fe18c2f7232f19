/*
 * Implements ProjectFeaturesService by sending requests through the injected ApiService.
 * toggleFeature puts three fields in one JSON body: the project identifier as a nested object
 * under "project", the feature's name as a string under "feature", and the flag as a boolean under
 * "enabled". It then calls the remote "ProjectFeaturesService"/"toggleFeature" method. No reply is
 * read, and each call builds fresh JSON nodes.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeaturesService
import circlet.client.api.ProjectIdentifier
import circlet.common.permissions.ProjectFeature
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class ProjectFeaturesServiceProxy(private val service: ApiService) : ProjectFeaturesService {
    public override suspend fun toggleFeature(
        project: ProjectIdentifier,
        feature: ProjectFeature,
        enabled: kotlin.Boolean
    ): Unit {
        // The request is built and sent inside this lambda, so every node stays local to a single
        // call.
        val result: suspend () -> Unit = {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val body = JsonBuilderContext(node, factory, objectMapper)
            // "project" is written as a nested object
            val projectValue = body.field("project")
            val projectNode = ObjectNode(projectValue.factory)
            serializeProjectIdentifier(project, JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper), service.serializationRegistry)
            projectValue.sink(projectNode)
            body.field("feature").addString(feature.name)
            body.putBoolean(enabled, "enabled")
            service.call("ProjectFeaturesService", "toggleFeature", JsonObjectWrapper(node), true)
        }
        // Invokes the lambda once; the method finishes when the remote call does.
        result()
    }
}
