/*
 * Sends a branch rebase request to the code view service. The constructor captures every argument.
 * invoke checks the BranchApi flag, builds one JSON object from the arguments and makes a single
 * call, and a dedicated parser turns the reply into the result.
 */
package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitSquashMode
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class RebaseBranch2Result(
    private val proxy: CodeViewServiceProxy,
    private val repository: String,
    private val sourceBranch: String,
    private val targetBranch: String?,
    private val squashedCommitMessage: String?,
    private val project: ProjectIdentifier?,
    private val rebaseMode: GitRebaseMode?,
    private val squash: GitSquashMode?
) {
    suspend operator fun invoke(): Any? {
        val s = proxy.service
        // The flag check comes first, ahead of any serialization.
        requireApiFlag(CodeViewService.Flags.BranchApi, s)
        val factory = JsonNodeFactory(false)
        val param = ObjectNode(factory)
        val builder = JsonBuilderContext(param, factory, objectMapper)
        // "project" is always written; it stays an empty object when no project is given
        val projectField = builder.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
        // A given project is serialized into the nested node through the service's serialization
        // registry, and only then is that node sunk into the field.
        project?.let { serializeProjectIdentifier(it, projectBuilder, s.serializationRegistry) }
        projectField.sink(projectNode)
        builder.putValue("repository", repository)
        builder.putValue("sourceBranch", sourceBranch)
        // Optional strings are left out entirely when null, so the object then has no targetBranch
        // key.
        targetBranch?.let { builder.putValue("targetBranch", it) }
        // The rebaseMode and squash fields are requested even when their values are null. Enums
        // are written by constant name, so a mode goes out as its name string.
        val rebaseModeField = builder.field("rebaseMode")
        rebaseMode?.let { rebaseModeField.addString(it.name) }
        val squashField = builder.field("squash")
        squash?.let { squashField.addString(it.name) }
        squashedCommitMessage?.let { builder.putValue("squashedCommitMessage", it) }
        // The reply is parsed by RebaseBranch2ResultParser, and the result is returned untyped.
        return s.callNotNull("CodeViewService", "rebaseBranch2", JsonObjectWrapper(param), true, null, RebaseBranch2ResultParser())
    }
}
