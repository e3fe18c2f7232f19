/*
 * Builds a JSON request body for the CodeViewService getDeclarationsDiff call and returns the
 * parsed DeclarationsDiff. The PsiDiff flag is checked first. Then the project object, repository,
 * change object, ignoreWhitespaces and an optional revision array are written into one ObjectNode,
 * which is wrapped and sent. The reply is handed to the declarationsDiffResult overload that takes
 * an element and a call context.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.CodeViewService
import circlet.client.api.DeclarationsDiff
import circlet.client.api.GitCommitChange
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun CodeViewServiceProxy.declarationsDiffResult(
    repository: String,
    ignoreWhitespaces: Boolean,
    selectedRevisions: List<String>?,
    project: ProjectKey?,
    change: GitCommitChange?
): DeclarationsDiff? {
    // The service must support the PsiDiff flag before the call is made
    requireApiFlag(CodeViewService.Flags.PsiDiff, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)

    // The project field gets its own node even when project is null; only the serialization into
    // it is skipped, so the node is still sunk.
    val projectContext = context.field("project")
    val projectFactory = projectContext.factory
    val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
    val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
    if (project != null) {
        serializeProjectKey(project, projectBuilder, service.serializationRegistry)
    }
    projectContext.sink(projectNode)

    context.putString("repository", repository)

    // The change field follows the same pattern as project: a null change still leaves a change
    // field holding a node with nothing serialized into it.
    val changeContext = context.field("change")
    val changeFactory = changeContext.factory
    val changeNode = CommonHelpers.newObjectNode(changeFactory, changeFactory)
    val changeBuilder = JsonBuilderContext(changeNode, changeFactory, changeContext.mapper)
    if (change != null) {
        serializeGitCommitChange(change, changeBuilder, service.serializationRegistry)
    }
    changeContext.sink(changeNode)

    context.putBoolean(ignoreWhitespaces, "ignoreWhitespaces")

    // A null list leaves the field out entirely, while an empty list writes an empty array. For
    // example, ["a1", "b2"] yields a two-element array in that order.
    if (selectedRevisions != null) {
        val arrayFactory = context.factory
        val arrayNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
        // The array is attached to the body before it is filled, so strings added through
        // arrayContext land in the node already in place.
        context.node.replace("selectedRevision", arrayNode)
        val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, context.mapper)
        for (revision in selectedRevisions) {
            arrayContext.addString(revision)
        }
    }

    val wrapper = JsonObjectWrapper(node)
    return service.call( "CodeViewService", "getDeclarationsDiff", wrapper, true) { element, callContext ->
        declarationsDiffResult(element, callContext)
    }
}
