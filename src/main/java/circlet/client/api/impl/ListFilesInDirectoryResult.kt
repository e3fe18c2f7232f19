/*
 * Builds the JSON argument object for the CodeViewService listFilesInDirectory call, sends it
 * through the service and lets listFilesInDirectoryResultParser read the reply. The
 * ListFilesInDirectory flag is checked first. The project field is filled next, then repository,
 * commit and path are written as strings.
 */
package circlet.client.api.impl

import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun CodeViewServiceProxy.listFilesInDirectoryResult(
    repository: String?,
    commit: String?,
    path: String?,
    project: circlet.client.api.ProjectIdentifier?
): Any? {
    // Checked before any JSON is built, so nothing is assembled for a call that the flag does not
    // allow.
    requireApiFlag(circlet.client.api.CodeViewService.Flags.ListFilesInDirectory, this.service)
    val nodeFactory = JsonNodeFactory(false)
    val `__argument` = ObjectNode(nodeFactory)
    val `__argument__callback` = JsonBuilderContext(`__argument`, nodeFactory, objectMapper)

    // An object node is created and sunk into the project field even when project is null, so the
    // field then holds an empty object.
    val projectCtx = `__argument__callback`.field("project")
    val projectNode = projectCtx.nodeFactory.objectNode()
    val ctx = JsonBuilderContext(projectNode, projectCtx.nodeFactory, projectCtx.mapper)
    project?.let { value -> serializeProjectIdentifier(value, ctx, this.service.serializationRegistry) }
    projectCtx.sink(projectNode)

    // These three are passed to putString even when null, unlike the optional fields in
    // mergeBranch2Result.
    `__argument__callback`.putString("repository", repository)
    `__argument__callback`.putString("commit", commit)
    `__argument__callback`.putString("path", path)
    val argument = JsonObjectWrapper(`__argument`)
    return this.service.callNotNull(
        "CodeViewService",
        "listFilesInDirectory",
        argument,
        true, null,
        ::listFilesInDirectoryResultParser
    )
}
