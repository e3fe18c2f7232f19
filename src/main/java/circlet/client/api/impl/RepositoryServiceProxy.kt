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
import circlet.client.api.RepositoryBundleUrl
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.asText
import runtime.json.getElement
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.RepositoryUrls
import circlet.platform.client.ApiDecorator

@Suppress("LocalVariableName")
class RepositoryServiceProxy(val service: ApiService, val decorator: RepositoryServiceApiDecorators) : RepositoryService {
    val __service get() = service
    val __decorator get() = decorator

    /**
     * The decorator returns Any?, so the result is cast; the callback for this call produces the
     * repository info.
     */
    suspend fun createNewRepository(repository: String, description: String, defaultBranch: String?, initialize: Boolean, defaultSetup: Boolean, project: ProjectIdentifier?): PR_RepositoryInfo =
            decorator.decorate(RepositoryServiceProxyCreateNewRepositoryResult(this, repository, description, defaultBranch, initialize, defaultSetup, project)::invoke) as PR_RepositoryInfo

    suspend fun attachRepository(repositoryName: String, project: ProjectKey?) {
        decorator.decorate(RepositoryServiceProxyAttachRepositoryResult(this, repositoryName, project)::invoke)
    }

    /**
     * Cast to Boolean relies on the callback returning the parsed boolean value.
     */
    suspend fun canCreateRepository(repositoryName: String, project: ProjectKey?): Boolean =
            decorator.decorate(RepositoryServiceProxyCanCreateRepositoryResult(this, repositoryName, project)::invoke) as Boolean

    /**
     * Unit-returning calls discard the decorator result; no response body is read.
     */
    suspend fun clearRepositoryAliases(repositoryName: String, project: ProjectKey?) {
        decorator.decorate(RepositoryServiceProxyClearRepositoryAliasesResult(this, repositoryName, project)::invoke)
    }

    /**
     * The reply is parsed by parseRepositoryByUrl, and its pair elements carry no static type.
     */
    public suspend fun findByRepositoryUrl(url: String): Pair<*, *> =
        decorator.decorate {
            val nf = JsonNodeFactory(false)
            val json = ObjectNode(nf)
            val ctx = JsonBuilderContext(json, nf, objectMapper)
            ctx.putString("url", url)
            service.call("RepositoryService", "findByRepositoryUrl", JsonObjectWrapper(json), true, null, { element, context -> parseRepositoryByUrl(element, context) })
        } as Pair<*, *>

    public suspend fun fetchSubtree(repository: String, projectIdentifier: ProjectIdentifier?): FetchSubtreeResult {
        val decorated = decorator.decorate {
            
            // Checked before any JSON is built, so a server without subtree support fails the call
            // without sending a request.
            requireApiFlag(RepositoryService.Flags.SubtreeSupport.instance, service)

            val nf = JsonNodeFactory(false)
            val json = nf.objectNode()
            val ctx = JsonBuilderContext(json, nf, objectMapper)

            // "project" is always sent, as an empty object when no identifier is given.
            ctx.addObject("project") { objCtx ->
                if (projectIdentifier != null) {
                    serializeProjectIdentifier(projectIdentifier, objCtx, service.serializationRegistry)
                }
            }
            ctx.putString("repository", repository)

            val request = JsonObjectWrapper(json)

            // callNotNull requires a non-null reply, which is then parsed into a
            // FetchSubtreeResult.
            service.callNotNull("RepositoryService", "fetchSubtree", request, true) { wrapper, _ ->

                val result: FetchSubtreeResult = parseFetchSubtreeResult(wrapper)

                result
            }
        }

        // decorate returns an untyped value, so the cast restores the type produced by the parser
        // above.
        return decorated as FetchSubtreeResult
    }

    /**
     * The first list holds remote changes and the second holds local VCS changes.
     */
    public suspend fun fetchRepositoryStatus(repository: String, skip: Int, limit: Int?, projectKey: ProjectKey?): Pair<List<VcsRepositoryItem>, List<VcsRepositoryItem>> {
        return decorator.decorate(FetchRepositoryStatusRequest(this, repository, skip, limit, projectKey)) as Pair<List<VcsRepositoryItem>, List<VcsRepositoryItem>>
    }

    /**
     * Request building and parsing are delegated to FindRepositoriesRequest, which runs under the
     * decorator.
     */
    public suspend fun findRepositories(key: Iterable<String>, projectIdentifier: ProjectIdentifier?): Batch<Repository> {
        return decorator.decorate(FindRepositoriesRequest(this, key, projectIdentifier)) as Batch<Repository>
    }

    suspend fun getRepositoriesToAttach(project: ProjectKey?): List<Any?> = decorator.decorate {
        service.callNotNull("RepositoryService", "getRepositoriesToAttach", buildJsonObject {
            field("project") {
                obj {
                    // A null project still sends an empty object under "project" rather than
                    // leaving the field out.
                    if (project != null) serializeProjectKey(project, this, service.serializationRegistry)
                }
            }
        }, true) { json, callContext ->
            parseRepositories(json, callContext)
        }
    }

    suspend fun getRepositoryAliases(project: ProjectKey?, repository: String): List<Any?> = decorator.decorate {
        service.callNotNull("RepositoryService", "getRepositoryAliases", buildJsonObject {
            field("project") {
                obj {
                    if (project != null) serializeProjectKey(project, this, service.serializationRegistry)
                }
            }
            // The repository name is sent as given; an empty string is not rejected here.
            put("repository", repository)
        }, true) { json, _ ->
            parseAliases(json)
        }
    }

    suspend fun getRepositoryBundleUrl(project: ProjectKey?, repository: String): RepositoryBundleUrl = decorator.decorate {
        service.callNotNull("RepositoryService", "getRepositoryBundleUrl", buildJsonObject {
            field("project") {
                obj {
                    if (project != null) serializeProjectKey(project, this, service.serializationRegistry)
                }
            }
            put("repository", repository)
        }, true) { json, _ ->
            val map = json as JsonObject
            // The url field is required: if it is missing, !! throws, and a value that is not a
            // JsonValue fails the cast.
            val url = (getElement("url", map)!! as JsonValue).asText()
            // size is required in the response; date is optional
            val size = (getElement("size", map)!! as JsonValue).asLong()
            // If date is absent, it becomes null instead of throwing.
            val date = getElement("date", map)?.let { (it as JsonValue).asLong() }
            val retval: RepositoryBundleUrl = RepositoryBundleUrl(url = url)
            retval
        }
    }

    init {
        // Registers this service name with the transport together with a fixed hash string; calls
        // below use the same "RepositoryService" name.
        service.transport.register("RepositoryService", "3c48ad63d81f1591d92a7e6832777bc541ad3ae8")

    }

    override suspend fun getRepoDetails(project: ProjectKey,repositoryName: String): circlet.client.api.RepoDetails =
        decorator.decorate(
            repositoryDetailsResult(this, repositoryName, project)
        )

    /**
     * A null-safety check is applied to project even though the parameter type is non-null, so the
     * "project" object is always present and filled in.
     */
    override suspend fun getAdditionalRepositoryInfos(project: ProjectKey): List<AdditionalRepositoryInfo> {
        return decorator.decorate {
            // request body: { "project": <serialized project key> }
            run {
                val factory = JsonNodeFactory(false)
                val `$root` = ObjectNode(factory)
                // Attaches an empty "project" slot to the root; it holds nothing until the setter
                // is invoked with the filled node.
                val `$field` = JsonBuilderContext(`$root`, factory, objectMapper).field("project")
                val `$project` = ObjectNode(`$field`.factory)
                run {
                    val `$builder` = JsonBuilderContext(`$project`, `$field`.factory, `$field`.mapper)
                    if (project != null) {
                        callProjectKeySerialization(
                            project, `$builder`, service.jsonSerializationRegistry
                        )
                    }
                }
                // The wrapper is given the setter, the project node and the root so the project
                // object can be placed into the root before sending.
                JsonRequestWrapper.buildJsonObjectWrapper(`$field`.setter, `$project`, `$root`)
            }.let {
                // The final true argument and the parser lambda are passed through unchanged; the
                // result is parsed as a list of repository infos.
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
     * When project is null the body still carries "project" as an empty object; repositoryName may
     * be null and is written as given.
     */
    suspend fun additionalRepositoryInfo(repositoryName: String?,project: ProjectKey?): AdditionalRepositoryInfo {
        return decorator.decorate {
            // request body: { "project": <serialized project key>, "repo": <repository name> }
            run {
                val factory = JsonNodeFactory(false)
                val `$root` = ObjectNode(factory)
                val `$builder` = JsonBuilderContext(`$root`, factory, objectMapper)
                run {
                    val `$field` = `$builder`.field("project")
                    val `$project` = ObjectNode(`$field`.factory)
                    val `$projectBuilder` = JsonBuilderContext(`$project`, `$field`.factory, `$field`.mapper)
                    if (project != null) {
                        callProjectKeySerialization(
                            project, `$projectBuilder`, service.jsonSerializationRegistry
                        )
                    }
                    // The project node is set into the root only after serialization, so the root
                    // never sees a partly built object.
                    `$field`.setter.invoke(`$project`)
                }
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
}

/**
 * Each call creates a new proxy, always paired with RepositoryServiceApiDecorators.
 */
fun ApiService.`toRepositoryService`(): RepositoryService {
    return RepositoryServiceProxy(this, RepositoryServiceApiDecorators)
}
