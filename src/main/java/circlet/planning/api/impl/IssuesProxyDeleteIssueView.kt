/*
 * Sends an Issues.deleteIssueView request inside the proxy's decorator. The IssuesSearchExpression
 * flag is passed to requireApiFlag before any JSON is built. A root object then gets an optional
 * projectIdentifier object and an issueViewIdentifier object, each filled by its write function
 * using the service's serialization registry, and the root is sent through callDefaults.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.IssueViewIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.Issues
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

public suspend fun IssuesProxy.deleteIssueView(
    identifier: ProjectIdentifier?,
    identifier1: IssueViewIdentifier?
): Unit = decorator.decorate {
    run {
        val serviceObject: ApiService = service
        val idflag = Issues.Flags.IssuesSearchExpression
        requireApiFlag(idflag, serviceObject)
    }

    val factory = JsonNodeFactory(false)
    val objectNode = ObjectNode(factory)
    val context = JsonBuilderContext(objectNode, factory, objectMapper)
    // The project object is created and attached only here, so a null project identifier leaves
    // projectIdentifier out of the body entirely.
    if (identifier != null) {
        val projectContext = context.field("projectIdentifier")
        val projectFactory = projectContext.factory
        val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
        writeProjectIdentifier(
            identifier,
            JsonBuilderContext(projectNode, projectFactory, projectContext.mapper),
            service.serializationRegistry
        )
        projectContext.setter.invoke(projectNode)
    }

    // Unlike the project object, the view object is always built and goes to the wrapper even when
    // identifier1 is null, in which case it stays empty.
    val viewContext = context.field("issueViewIdentifier")
    val viewFactory = viewContext.factory
    val viewNode = ProfileHelpers.newObjectNode(viewFactory, viewFactory)
    val viewBuilder = JsonBuilderContext(viewNode, viewFactory, viewContext.mapper)
    if (identifier1 != null) {
        writeIssueViewIdentifier(identifier1, viewBuilder, service.serializationRegistry)
    }

    val callWrapper = JsonRequestWrapper.buildJsonObjectWrapper(viewContext.setter, viewNode, objectNode)

    service.callDefaults("Issues", "deleteIssueView", callWrapper, true)
}
