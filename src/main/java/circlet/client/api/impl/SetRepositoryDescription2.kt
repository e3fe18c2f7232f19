/*
 * Sends setRepositoryDescription2, built the same way as setRepositoryDescription. It differs in
 * two ways: it first checks the MoreApi flag, and it serializes a ProjectIdentifier rather than a
 * ProjectKey into the nested "project" object.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

suspend fun RepositoryServiceProxy.setRepositoryDescription2(repository: String, description: String, projectIdentifier: ProjectIdentifier?) {
    decorator.decorate {
        // The flag check runs before any JSON node is created, so nothing is built for a call the
        // check rejects.
        RepositoryService.Flags.MoreApi.requireApiFlag(service)
        val context = JsonNodeFactory(false)
        val rootNode = context.objectNode()
        val t = JsonBuilderContext(rootNode, context, objectMapper);
        val b = t.field("project")
        val obj = b.factory
        // The nested "project" object is filled first and handed to the field sink afterwards
        val projectNode = CommonHelpers.newObjectNode(obj, obj)
        val args = JsonBuilderContext(projectNode, obj, b.mapper)
        // If the identifier is null, projectNode is still handed to the sink, just without
        // serialized contents.
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, args, service.serializationRegistry);
        }
        b.sink(projectNode)
        t.stringField("repository", repository);
        // The result of adding this last field, not rootNode, is passed to service.call.
        val ret = CommonHelpers.addStringFieldAndWrap(t, "description", description, rootNode);
        service.call( "RepositoryService", "setRepositoryDescription2", ret, true)
    }
}
