/*
 * Sends setRepositoryFreeze to the repository service from inside the proxy's decorator, after
 * checking the RepositoryFreeze API flag. The body is a JSON object with a "project" object filled
 * from the optional identifier, a "repository" string and a "freeze" boolean. The wrapped value
 * returned when the boolean is added is the payload.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import androidx.profileinstaller.CommonHelpers
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

suspend fun RepositoryServiceProxy.setRepositoryFreeze(repository: String, freeze: Boolean, projectIdentifier: ProjectIdentifier?) {
    decorator.decorate {
        RepositoryService.Flags.RepositoryFreeze.requireApiFlag(service)
        val context = JsonNodeFactory(false)
        val rootNode = context.objectNode()
        val t = JsonBuilderContext(rootNode, context, objectMapper);
        // field("project") returns a builder. Its factory and mapper create the nested node, and
        // its sink attaches that node to the root.
        val b = t.field("project")
        val obj = b.factory
        // The nested "project" object is filled first and handed to the field sink afterwards
        val projectNode = CommonHelpers.newObjectNode(obj, obj)
        val args = JsonBuilderContext(projectNode, obj, b.mapper)
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, args, service.serializationRegistry);
        }
        b.sink(projectNode)
        t.stringField("repository", repository);
        // Unlike the string helpers, this call takes the value before the context and field name.
        val ret = JsonRequestWrapper.addBooleanFieldAndWrap(freeze, t, "freeze", rootNode);
        service.call( "RepositoryService", "setRepositoryFreeze", ret, true)
    }
}
