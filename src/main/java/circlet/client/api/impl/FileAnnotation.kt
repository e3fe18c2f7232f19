/*
 * Fetches the annotation of one file at a given revision through CodeViewService
 * getFileAnnotation. The body holds a project object and repository, revision and path strings. It
 * is built and sent inside decorator.execute and parsed by fileAnnotationParser, and the block's
 * result is cast to Annotation? on return.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.Annotation
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun CodeViewServiceProxy.getFileAnnotation(
    repository: String,
    revision: String,
    path: String,
    project: ProjectKey
): Annotation? {
    val result = decorator.execute {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        // The project parameter is non-null here, so it is always serialized, unlike the nullable
        // project in getDefaultBranch and defaultHeadResult.
        serializeProjectKey(project, projectBuilder, service.serializationRegistry)
        projectContext.sink(projectNode)
        context.putString("repository", repository)
        context.putString("revision", revision)
        context.putString("path", path)
        service.call( "CodeViewService", "getFileAnnotation", JsonObjectWrapper(node)) { element, callContext ->
            fileAnnotationParser(element, callContext)
        }
    }
    // The cast holds because service.call is the last expression of the execute block.
    return result as Annotation?
}
