package circlet.client.api.impl

import androidx.profileinstaller.d_2

import circlet.client.api.CodeViewService
import circlet.client.api.GitCherryPickResult
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public class CodeViewServiceProxy(
    private val service: ApiService,
    private val decorator: ServiceDecorator,
) : CodeViewService {

    /**
     * Fails before any request is sent when the server does not support the language-list flag.
     */
    public override suspend fun availableSyntaxHighlightingLanguages(): List<String> =
        decorator.decorate {
            requireApiFlag(CodeViewService.Flags.AvailableSyntaxHighlightingLanguages, service)
            // The request carries an empty JSON object
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val wrapper = JsonObjectWrapper(node)
            // The reply element is parsed into the list of language names; the request body itself
            // carries no fields.
            return@decorate service.call("CodeViewService", "availableSyntaxHighlightingLanguages", wrapper, true,
                { element, _ -> element.parseSyntaxHighlightingLanguages() })
        }

    public override suspend fun cherryPickCommit2(
        repository: String?,
        commit: String?,
        targetBranch: String?,
        project: ProjectIdentifier?,
    ): GitCherryPickResult =
        decorator.decorate {
            // The cherry-pick and branch-deletion calls share one flag, so both fail the same way
            // when the server lacks it.
            requireApiFlag(CodeViewService.Flags.BranchApi, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = context.field("project")
            val projectFactory = projectContext.factory
            val projectNode = d_2.l(projectFactory, projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            // The project object stays empty when no identifier is given
            if (project != null) {
                // The project identifier is written with the service's serialization context, so
                // it is encoded the same way as in other calls.
                writeProjectIdentifier(project, projectBuilder, service.serializationContext)
            }
            // Attach the project object after it is filled, so "project" is always present in the
            // request, even as an empty object when no identifier is given.
            projectContext.setter.invoke(projectNode)
            context.put("repository", repository)
            context.put("commit", commit)
            // This writes the last field and yields the wrapper for the whole request node, so
            // every field must be put before this call.
            val wrapper = d_2.v(context, "targetBranch", targetBranch, node)
            return@decorate service.call("CodeViewService", "cherryPickCommit2", wrapper, true,
                { element, _ -> element.parseGitCherryPickResult() })
        }

    public override suspend fun deleteBranch2(
        repository: String?,
        branch: String?,
        project: ProjectIdentifier?,
    ) {
        decorator.decorate {
            requireApiFlag(CodeViewService.Flags.BranchApi, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = context.field("project")
            val projectFactory = projectContext.factory
            val projectNode = d_2.l(projectFactory, projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            // The project object stays empty when no identifier is given
            if (project != null) {
                writeProjectIdentifier(project, projectBuilder, service.serializationContext)
            }
            projectContext.setter.invoke(projectNode)
            context.put("repository", repository)
            // Null repository or branch values are passed through as they are; they are not
            // checked here.
            val wrapper = d_2.v(context, "branch", branch, node)
            // No reply body is parsed; the call only completes or throws.
            service.callWithoutResult("CodeViewService", "deleteBranch2", wrapper, true)
        }
    }
}
