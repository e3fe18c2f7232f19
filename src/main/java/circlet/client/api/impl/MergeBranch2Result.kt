/*
 * Builds the JSON argument for the CodeViewService mergeBranch2 call and sends it, and
 * mergeBranch2ResultParser turns the reply into a GitMergeBranchResult. The BranchApi flag is
 * checked first. The project object is then written, followed by the branch and message strings
 * and the merge mode.
 */
package circlet.client.api.impl

import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun CodeViewServiceProxy.mergeBranch2Result(
    repository: String?,
    sourceBranch: String?,
    targetBranch: String?,
    commitMessage: String?,
    project: circlet.client.api.ProjectIdentifier?,
    mergeMode: circlet.client.api.GitMergeMode?
): Any? {
    // The check uses the BranchApi flag, not a flag specific to merging.
    requireApiFlag(circlet.client.api.CodeViewService.Flags.BranchApi, this.service)
    val nodeFactory = JsonNodeFactory(false)
    val `__argument` = ObjectNode(nodeFactory)
    val `__argument__callback` = JsonBuilderContext(`__argument`, nodeFactory, objectMapper)

    val projectCtx = `__argument__callback`.field("project")
    val projectNode = projectCtx.nodeFactory.objectNode()
    val ctx = JsonBuilderContext(projectNode, projectCtx.nodeFactory, projectCtx.mapper)
    project?.let { value -> serializeProjectIdentifier(value, ctx, this.service.serializationRegistry) }
    projectCtx.sink(projectNode)

    // repository and sourceBranch are written even when null, while targetBranch and commitMessage
    // are added only when non-null.
    `__argument__callback`.putString("repository", repository)
    `__argument__callback`.putString("sourceBranch", sourceBranch)
    targetBranch?.let { value -> `__argument__callback`.putString("targetBranch", value) }
    commitMessage?.let { value -> `__argument__callback`.putString("commitMessage", value) }
    // The mergeMode field context is always opened. A string is added only for a non-null mode,
    // and it is the enum constant's name rather than its ordinal.
    val mergeModeCtx = `__argument__callback`.field("mergeMode")
    mergeMode?.let { value -> mergeModeCtx.addString(value.name) }
    val argument = JsonObjectWrapper(`__argument`)
    // The same parser is passed for every call, and its result becomes this function's Any? return
    // value.
    return this.service.callNotNull(
        "CodeViewService",
        "mergeBranch2",
        argument,
        true, null,
        ::mergeBranch2ResultParser
    )
}
