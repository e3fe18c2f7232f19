/*
 * Client-side proxy for the remote RepositoryService. Each method turns its arguments into a JSON
 * request body and sends it through the ApiService under the service name "RepositoryService",
 * using an operation name for that method. The reply is then parsed into a typed result. Every
 * call runs inside decorator.decorate, so whatever decorate adds wraps each request. Four
 * operations hand request building to separate helper classes, whose invoke is passed to decorate
 * as a bound reference. The other operations build their JSON inline with one of several builder
 * helpers. Creating a proxy registers the service with the transport, and toRepositoryService is
 * the entry point that creates one.
 */
package circlet.client.api.impl

import runtime.json.buildJsonObject
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import circlet.client.api.FetchSubtreeResult
import circlet.client.api.RepositoryService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.jsonObject
import circlet.client.api.RepositoryBundleUrl
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.asText
import runtime.json.getElement
import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.RepositoryUrls
import circlet.platform.client.ApiDecorator

@Suppress("LocalVariableName")
class RepositoryServiceProxy(val service: ApiService, val decorator: RepositoryServiceApiDecorators) : RepositoryService {
    /**
     * These getters pass through the constructor properties and return the same ApiService and
     * decorator instances the proxy holds.
     */
    val __service get() = service
    val __decorator get() = decorator

    /**
     * decorate returns the helper's untyped result, so the cast gives it the type
     * PR_RepositoryInfo; a result of any other type makes the cast throw ClassCastException.
     */
    suspend fun createNewRepository(repository: String, description: String, defaultBranch: String?, initialize: Boolean, defaultSetup: Boolean, project: ProjectIdentifier?): PR_RepositoryInfo =
            decorator.decorate(RepositoryServiceProxyCreateNewRepositoryResult(this, repository, description, defaultBranch, initialize, defaultSetup, project)::invoke) as PR_RepositoryInfo

    suspend fun attachRepository(repositoryName: String, project: ProjectKey?) {
        decorator.decorate(RepositoryServiceProxyAttachRepositoryResult(this, repositoryName, project)::invoke)
    }

    /**
     * The untyped result is cast to the non-nullable Boolean, so a null result would make this
     * cast throw.
     */
    suspend fun canCreateRepository(repositoryName: String, project: ProjectKey?): Boolean =
            decorator.decorate(RepositoryServiceProxyCanCreateRepositoryResult(this, repositoryName, project)::invoke) as Boolean

    /**
     * The helper sends its request with service.call rather than callNotNull, and no reply value
     * comes back here.
     */
    suspend fun clearRepositoryAliases(repositoryName: String, project: ProjectKey?) {
        decorator.decorate(RepositoryServiceProxyClearRepositoryAliasesResult(this, repositoryName, project)::invoke)
    }

    public suspend fun fetchSubtree(repository: String, projectIdentifier: ProjectIdentifier?): FetchSubtreeResult {
        val decorated = decorator.decorate {
            
            // The flag check runs first inside the decorated block, so the request is only
            // assembled after it returns.
            requireApiFlag(RepositoryService.Flags.SubtreeSupport, service)

            val nf = JsonNodeFactory(false)
            val json = nf.objectNode()
            val ctx = JsonBuilderContext(json, nf, objectMapper)

            // The project key is always added; when projectIdentifier is null the block writes
            // nothing into the object.
            ctx.addObject("project") {
                if (projectIdentifier != null) {
                    serializeProjectIdentifier(projectIdentifier, this, service.serializationRegistry)
                }
            }
            ctx.putString("repository", repository)

            // The ObjectNode is wrapped only after both fields are written, so the wrapper carries
            // the complete body.
            val request = JsonObjectWrapper(json)

            // The reply goes to parseFetchSubtreeResult, and the call context passed as the second
            // lambda argument is ignored.
            service.callNotNull("RepositoryService", "fetchSubtree", request, true) { wrapper, _ ->

                val result: FetchSubtreeResult = parseFetchSubtreeResult(wrapper)

                result
            }
        }

        return decorated
    }

    /**
     * The body is built with buildJsonObject; when project is null, the project field block writes
     * nothing.
     */
    suspend fun getRepositoryBundleUrl(project: ProjectKey?, repository: String): RepositoryBundleUrl = decorator.decorate {
        service.callNotNull("RepositoryService", "getRepositoryBundleUrl", buildJsonObject {
            field("project") {
                if (project != null) serializeProjectKey(project, this, service.serializationRegistry)
            }
            put("repository", repository)
        }, true) { json, _ ->
            val map = json as JsonObject
            // Like size, url is read with a non-null assertion, so a reply lacking either key
            // throws NullPointerException before any result is built.
            val url = (getElement("url", map)!! as JsonValue).asText()
            // size is required in the response; date is optional
            val size = (getElement("size", map)!! as JsonValue).asLong()
            val date = getElement("date", map)?.let { (it as JsonValue).asLong() }
            val retval: RepositoryBundleUrl = RepositoryBundleUrl(url = url)
            retval
        }
    }

    /**
     * This runs once per proxy instance and registers the service name with the transport,
     * together with a fixed identifier string.
     */
    init {
        service.transport.register("RepositoryService", "3c48ad63d81f1591d92a7e6832777bc541ad3ae8")

    }

    /**
     * Here project is non-null, so the project object is always serialized. The operation sent is
     * repositoryDetails, not the Kotlin method name, and parse_RepoDetails receives the reply
     * together with its call context.
     */
    override suspend fun getRepoDetails(project: ProjectKey,repositoryName: String): circlet.client.api.RepoDetails =
        decorator.decorate {
            // request body: { "project": <serialized project key>, "repo": <repository name> }
            service.callNotNull("RepositoryService", "repositoryDetails", jsonObject {
                putObject("project") { serializeProjectKey(project, this, service.serializationRegistry) }
                putString("repo", repositoryName)
            }, true) { json, ctx -> parse_RepoDetails(json, ctx) }
        }

    /**
     * The "project" object is always present and filled in.
     */
    override suspend fun getAdditionalRepositoryInfos(project: ProjectKey): List<AdditionalRepositoryInfo> {
        // The operation sent is additionalRepositoriesInfoByProject, and both the reply and its
        // call context are passed to the parser.
        return decorator.decorate {
            // request body: { "project": <serialized project key> }
            // The result is parsed as a list of repository infos.
            service.callNotNull(
                "RepositoryService",
                "additionalRepositoriesInfoByProject",
                jsonObject { putObject("project") { serializeProjectKey(project, this, service.serializationRegistry) } },
                true
            ) { it, ctx -> parseAdditionalRepositoriesInfo(it, ctx) }
        }
    }

    /**
     * projectId must be the Id variant of ProjectIdentifier. The operation called is
     * getRepositoryUrls, and parseRepositoryUrls receives only the JSON, not the call context.
     */
    override suspend fun getRepository(projectId: ProjectIdentifier.Id, repositoryId: String): RepositoryUrls {
        return decorator.decorate {
            // request body: { "project": <serialized project identifier>, "repository": <repository id> }
            service.callNotNull("RepositoryService", "getRepositoryUrls", jsonObject {
                putObject("project") { serializeProjectIdentifier(projectId, this, service.serializationRegistry) }
                putString("repository", repositoryId)
            }, true) { json, _ -> parseRepositoryUrls(json) }
        }
    }

    /**
     * Both parameters are nullable. A null project leaves the project object unfilled, and
     * repositoryName is handed to putString as it is, null or not.
     */
    suspend fun additionalRepositoryInfo(repositoryName: String?,project: ProjectKey?): AdditionalRepositoryInfo {
        return decorator.decorate {
            // request body: { "project": <serialized project key>, "repo": <repository name> }
            service.callNotNull(
                "RepositoryService",
                "additionalRepositoryInfo",
                jsonObject {
                    putObject("project") { if (project != null) serializeProjectKey(project, this, service.serializationRegistry) }
                    putString("repo", repositoryName)
                },
                true
            ) { it, ctx -> parseAdditionalRepositoryInfo(it, ctx) }
        }
    }
}

/**
 * Each call creates a fresh proxy around the shared RepositoryServiceApiDecorators object, so the
 * init registration runs again every time.
 */
fun ApiService.`toRepositoryService`(): RepositoryService {
    return RepositoryServiceProxy(this, RepositoryServiceApiDecorators)
}
