/*
 * Sends GitLab calls to a remote API by turning each method's arguments into a JSON object and
 * passing it to ApiService under the service name GitLabService and the method's own name. Every
 * method first calls requireApiFlag with GitLabService.Flags.Initial, then builds a fresh
 * ObjectNode, so no JSON state is shared between calls or between concurrent coroutines. Nullable
 * object parameters go through a child builder and are attached as nested objects, while strings
 * are put directly. A parse callback and a cast turn the reply into the declared return type, and
 * the setter method skips this step.
 */
package circlet.code.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.TestConnectionResult
import circlet.client.api.code.GitHubRemoteRepository
import circlet.code.api.GitLabService
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GitLabServiceProxy : GitLabService {
    /**
     * Answers whether a webhook secret is set for the repository. JsonRequestWrapper.unwrap opens
     * the reply, and the result is cast, so a reply that is not a Boolean ends in a
     * ClassCastException.
     */
    override suspend fun isRepositoryGitLabWebhookSecretDefined(repository: String, project: ProjectKey?): Boolean {
        requireApiFlag(GitLabService.Flags.Initial, null)
        // Passing false makes Jackson's factory normalize decimal values instead of keeping them
        // exact. A new factory per call keeps each request's tree separate.
        val factory = JsonNodeFactory(false)
        val arguments = ObjectNode(factory)
        val context = JsonBuilderContext(arguments, factory, objectMapper)
        // The project field gets its own child builder that uses the field context's factory and
        // mapper, so the nested node is built with the parent's settings before setter attaches
        // it.
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.objectMapper)
        // A null value is sent as an empty object
        if (project != null) {
            projectBuilder.write(project)
        }
        // The node is attached after the optional write, so the project key appears in every
        // request even when nothing was written into it.
        projectContext.setter(projectNode)
        context.put("repository", repository)

        // The null first argument and the trailing true are the same in every call here. The
        // lambda gets the raw reply and a call context, and this method ignores the context.
        return ApiService.callNotNullDefaults(
            null,
            "GitLabService",
            "isRepositoryGitLabWebhookSecretDefined",
            JsonObjectWrapper(arguments),
            true
        ) { json, _ -> JsonRequestWrapper.unwrap(json) } as Boolean
    }

    /**
     * Creates a mirrored repository. repositoryName is sent under the key repository, the same key
     * the other methods use. remote and mirror follow the same empty-object rule as project.
     */
    override suspend fun mirrorGitLabRepository(
        repositoryName: String,
        description: String,
        project: ProjectKey?,
        remote: GitHubRemoteRepository?,
        mirror: RepositoryMirrorOptions?
    ): PR_RepositoryInfo {
        requireApiFlag(GitLabService.Flags.Initial, null)
        val factory = JsonNodeFactory(false)
        val arguments = ObjectNode(factory)
        val context = JsonBuilderContext(arguments, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.objectMapper)
        if (project != null) {
            projectBuilder.write(project)
        }
        projectContext.setter(projectNode)
        context.put("repository", repositoryName)
        context.put("description", description)
        val remoteContext = context.field("remote")
        val remoteFactory = remoteContext.factory
        val remoteNode = CommonHelpers.newObjectNode(remoteFactory, remoteFactory)
        val remoteBuilder = JsonBuilderContext(remoteNode, remoteFactory, remoteContext.objectMapper)
        if (remote != null) {
            remoteBuilder.write(remote)
        }
        remoteContext.setter(remoteNode)
        val mirrorContext = context.field("mirror")
        val mirrorFactory = mirrorContext.factory
        val mirrorNode = CommonHelpers.newObjectNode(mirrorFactory, mirrorFactory)
        val mirrorBuilder = JsonBuilderContext(mirrorNode, mirrorFactory, mirrorContext.objectMapper)
        if (mirror != null) {
            mirrorBuilder.write(mirror)
        }
        mirrorContext.setter(mirrorNode)

        // Here the parse needs the call context as well as the JSON, so parseRepositoryInfo
        // receives both, and the result is cast to PR_RepositoryInfo.
        return ApiService.callNotNullDefaults(
            null,
            "GitLabService",
            "mirrorGitLabRepository",
            JsonObjectWrapper(arguments),
            true
        ) { json, callContext -> parseRepositoryInfo(json, callContext) } as PR_RepositoryInfo
    }

    /**
     * Sends the secret as a plain string field next to repository. The call returns nothing, so
     * callDefaults is used with no parse callback and no cast.
     */
    override suspend fun setRepositoryGitLabWebhookSecret(repository: String, secret: String, project: ProjectKey?) {
        requireApiFlag(GitLabService.Flags.Initial, null)
        val factory = JsonNodeFactory(false)
        val arguments = ObjectNode(factory)
        val context = JsonBuilderContext(arguments, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.objectMapper)
        if (project != null) {
            projectBuilder.write(project)
        }
        projectContext.setter(projectNode)
        context.put("repository", repository)
        context.put("secret", secret)

        ApiService.callDefaults(null, "GitLabService", "setRepositoryGitLabWebhookSecret", JsonObjectWrapper(arguments), true)
    }

    /**
     * Checks a connection for the given project and remote. Both objects are always present in the
     * request, as empty objects when null, and no string fields are sent.
     */
    override suspend fun testGitLabConnection(
        project: ProjectKey?,
        remote: GitHubRemoteRepository?
    ): TestConnectionResult {
        requireApiFlag(GitLabService.Flags.Initial, null)
        val factory = JsonNodeFactory(false)
        val arguments = ObjectNode(factory)
        val context = JsonBuilderContext(arguments, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.objectMapper)
        if (project != null) {
            projectBuilder.write(project)
        }
        projectContext.setter(projectNode)
        val remoteContext = context.field("remote")
        val remoteFactory = remoteContext.factory
        val remoteNode = CommonHelpers.newObjectNode(remoteFactory, remoteFactory)
        val remoteBuilder = JsonBuilderContext(remoteNode, remoteFactory, remoteContext.objectMapper)
        if (remote != null) {
            remoteBuilder.write(remote)
        }
        remoteContext.setter(remoteNode)

        // parseTestConnectionResult needs only the reply JSON. The cast throws a
        // ClassCastException if the parse yields any other type.
        return ApiService.callNotNullDefaults(
            null,
            "GitLabService",
            "testGitLabConnection",
            JsonObjectWrapper(arguments),
            true
        ) { json, _ -> parseTestConnectionResult(json) } as TestConnectionResult
    }
}
