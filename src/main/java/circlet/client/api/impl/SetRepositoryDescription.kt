/*
 * Builds the JSON body for the repository service's setRepositoryDescription call and sends it
 * from inside the proxy's decorator. The root object gets a nested "project" object, then a
 * "repository" string and then a "description" string. The wrapped value returned when the last
 * field is added is what goes to service.call.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

suspend fun RepositoryServiceProxy.setRepositoryDescription(repository: String, description: String, projectKey: ProjectKey?) {
    decorator.decorate {
        val context = JsonNodeFactory(false)
        val rootNode = context.objectNode()
        val t = JsonBuilderContext(rootNode, context, objectMapper);
        val b = t.field("project")
        val obj = b.factory
        // The nested "project" object is filled first and handed to the field sink afterwards
        val projectNode = CommonHelpers.newObjectNode(obj, obj)
        val args = JsonBuilderContext(projectNode, obj, b.mapper)
        // A null projectKey still sends a "project" field, because projectNode is passed to the
        // sink either way; it just carries no serialized key.
        if (projectKey != null) {
            serializeProjectKey(projectKey, args, service.serializationRegistry);
        }
        b.sink(projectNode)
        t.stringField("repository", repository);
        val ret = CommonHelpers.addStringFieldAndWrap(t, "description", description, rootNode);
        service.call( "RepositoryService", "setRepositoryDescription", ret, true)
    }
}
