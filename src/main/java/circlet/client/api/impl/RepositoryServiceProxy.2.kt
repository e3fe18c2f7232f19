package circlet.client.api.impl

import circlet.client.api.FetchSubtreeResult
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public class RepositoryServiceProxy(service: ApiService, decorator: CallDecorator) {
    internal val service = service
    private val decorator = decorator

    /**
     * The reply is parsed by parseRepositoryByUrl, and its pair elements carry no static type.
     */
    public suspend fun findByRepositoryUrl(url: String): Pair<*, *> =
        decorator.decorate {
            val nf = JsonNodeFactory(false)
            val json = ObjectNode(nf)
            val ctx = JsonBuilderContext(json, nf, objectMapper)
            ctx.addString("url", url)
            service.callWithParser("RepositoryService", "findByRepositoryUrl", JsonObjectWrapper(json), { element, context -> parseRepositoryByUrl(element, context) })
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
                    writeProjectIdentifier(projectIdentifier, objCtx, service.serializationRegistry)
                }
            }
            ctx.addString("repository", repository)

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
}
