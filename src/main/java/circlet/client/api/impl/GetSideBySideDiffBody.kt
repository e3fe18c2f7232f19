/*
 * Builds the JSON request body for the CodeViewService getSideBySideDiff call, sends it through
 * the proxy's service, and parses the reply as a SideBySideDiff record. getSideBySideDiffBody
 * fills one root ObjectNode field by field inside a JsonBuilderContext. It then wraps that node
 * for callNotNull, so every write must finish before the call.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.GitCommitChange
import circlet.client.api.ProjectKey
import circlet.client.api.SideBySideDiff
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private suspend fun CodeViewServiceProxy.getSideBySideDiffBody(
    project: ProjectKey?,
    repository: String,
    change: GitCommitChange?,
    ignoreWhitespaces: Boolean,
    selectedRevisions: List<String>?
): SideBySideDiff {
    return decorator.decorate {
            val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
            val result = ObjectNode(nodeFactory)
            val context = JsonBuilderContext(result, nodeFactory, objectMapper)

            context.run {
                // Nested objects are written even when the value is absent
                val projectField = field("project")
                val projectFactory = projectField.factory
                val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
                val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
                // A null project still leaves an empty object under project, because projectNode
                // is sunk either way; only its contents depend on the value.
                if (project != null) {
                    serializeProjectKey(project, projectContext, service.serializationRegistry)
                }
                projectField.sink(projectNode)

                putString("repository", repository)

                val changeField = field("change")
                val changeFactory = changeField.factory
                val changeNode = CommonHelpers.newObjectNode(changeFactory, changeFactory)
                val changeContext = JsonBuilderContext(changeNode, changeFactory, changeField.mapper)
                // Same rule as project: a null change gives an empty object under change.
                if (change != null) {
                    serializeGitCommitChange(change, changeContext, service.serializationRegistry)
                }
                changeField.sink(changeNode)

                putBoolean(ignoreWhitespaces, "ignoreWhitespaces")

                // A null list writes no key at all, while an empty list writes an empty array.
                selectedRevisions?.let { collection ->
                    val arrayFactory = factory
                    val arrayNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
                    // The array is attached before it is filled. Jackson holds the node by
                    // reference, so the strings added below still reach the request, in list
                    // order.
                    node.replace("selectedRevision", arrayNode)
                    val collectionObject = JsonArrayBuilderContext(arrayNode, arrayFactory, mapper)

                    for (element in collection) {
                        collectionObject.addString(element)
                    }
                }
            }

            // The reply is parsed by parseRecord with the type name SideBySideDiff. The value of
            // callNotNull becomes the result of the decorate block and of the function.
            service.callNotNull(
                "CodeViewService",
                "getSideBySideDiff",
                JsonObjectWrapper(result),
                true,
                null, { json, context -> parseRecord<SideBySideDiff>(json, context, "SideBySideDiff") })
        }
}
