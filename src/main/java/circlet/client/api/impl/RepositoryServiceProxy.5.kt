/*
 * Implements the repository service on the client by turning each method into a named remote call
 * through the shared ApiService, with the decorator wrapping every call. Two methods build the
 * JSON request body by hand: a root object node, a nested "project" object filled by the project
 * key serializer from the service's registry, and any plain fields. callNotNull then sends the
 * body, and a parser lambda decodes the reply. The other methods hand the decorator a result built
 * by helper functions that receive this proxy. Registration in init runs during construction, so
 * it happens before any method can call the service.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.client.api.RepositoryUrls
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

@Suppress("LocalVariableName")
internal class RepositoryServiceProxy(__service: ApiService, __decorator: RepositoryServiceApiDecorators) : RepositoryService {
    private val service: ApiService = __service
    /**
     * Stored as the general ApiDecorator, although the constructor takes the repository-specific
     * decorators.
     */
    private val decorator: ApiDecorator = __decorator

    init {
        // Runs when the proxy is built, before any call can go through the transport.
        service.transport.register("RepositoryService", "3c48ad63d81f1591d92a7e6832777bc541ad3ae8")

    }

    /**
     * Builds no request here; the helper gets this proxy plus the name and project, in reverse
     * order.
     */
    override suspend fun getRepoDetails(project: ProjectKey,repositoryName: String): circlet.client.api.RepoDetails =
        decorator.decorate(
            repositoryDetailsResult(this, repositoryName, project)
        )

    override suspend fun getAdditionalRepositoryInfos(project: ProjectKey): List<AdditionalRepositoryInfo> {
        return decorator.decorate {
            // request body: { "project": <serialized project key> }
            run {
                // Each call creates a fresh factory and root node, so no JSON state is shared
                // between requests.
                val factory = JsonNodeFactory(false)
                val `$root` = ObjectNode(factory)
                // addObject gives a field context for "project" whose setter later attaches the
                // separately built nested node to the root.
                val `$field` = JsonBuilderContext(`$root`, factory, objectMapper).addObject("project")
                val `$project` = ObjectNode(`$field`.factory)
                run {
                    val `$builder` = JsonBuilderContext(`$project`, `$field`.factory, `$field`.objectMapper)
                    if (project != null) {
                        callProjectKeySerialization(
                            project, `$builder`, service.jsonSerializationRegistry
                        )
                    }
                }
                // The field setter is handed over together with both nodes, so the nested project
                // object is attached while the wrapper is built.
                JsonRequestWrapper.buildJsonObjectWrapper(`$field`.setter, `$project`, `$root`)
            }.let {
                // The lambda turns the JSON reply into the returned list, using the call context.
                service.callNotNull(
                    "RepositoryService",
                    "additionalRepositoriesInfoByProject",
                    it,
                    true
                ) { it, ctx -> parseAdditionalRepositoriesInfo(it, ctx) }
            }
        }
    }

    override suspend fun getRepository(projectId: ProjectIdentifier.Id, repositoryId: String): RepositoryUrls {
        return decorator.decorate (getRepositoryUrlsResult(this, repositoryId, projectId))
    }

    /**
     * Not declared on RepositoryService, so it can only be reached through this proxy type.
     */
    suspend fun additionalRepositoryInfo(repositoryName: String?,project: ProjectKey?): AdditionalRepositoryInfo {
        return decorator.decorate {
            // request body: { "project": <serialized project key>, "repo": <repository name> }
            run {
                val factory = JsonNodeFactory(false)
                val `$root` = ObjectNode(factory)
                val `$builder` = JsonBuilderContext(`$root`, factory, objectMapper)
                run {
                    val `$field` = `$builder`.addObject("project")
                    val `$project` = ObjectNode(`$field`.factory)
                    val `$projectBuilder` = JsonBuilderContext(`$project`, `$field`.factory, `$field`.objectMapper)
                    if (project != null) {
                        callProjectKeySerialization(
                            project, `$projectBuilder`, service.jsonSerializationRegistry
                        )
                    }
                    // Attaches the filled project object to the root explicitly before wrapping,
                    // unlike getAdditionalRepositoryInfos.
                    `$field`.setter.invoke(`$project`)
                }
                // Written after "project", so the root holds both fields when it is wrapped.
                `$builder`.putObject("repo", repositoryName)
                JsonObjectWrapper(`$root`)
            }.let {
                service.callNotNull(
                    "RepositoryService",
                    "additionalRepositoryInfo",
                    it,
                    true
                ) { it, ctx -> parseAdditionalRepositoryInfo(it, ctx) }
            }
        }
    }

    /**
     * Like getRepoDetails, delegates the whole call to a helper that takes this proxy, the
     * repository name and the project.
     */
    suspend fun attachRepository(project: ProjectKey?,repoName: String?): circlet.client.api.PR_RepositoryInfo =
        decorator.decorate(
            attachRepositoryResult(this, repoName, project)
        )

}
