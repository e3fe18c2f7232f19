/*
 * Forwards each CodeViewInternalService call to the remote "CodeViewInternalService" through
 * ApiService, with every call running inside the decorator's decorate block. Each method builds a
 * JSON object wrapper from its arguments, serializing ProjectKey and BatchInfo with the service's
 * serialization registry. It then calls a remote method whose name differs from the Kotlin method
 * name, and a matching parser reads the reply. subscribeBranchHeads also opens a flux channel, so
 * its caller gets an initial list plus later updates tied to a lifetime.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectKey
import circlet.code.api.CodeViewInternalService
import circlet.code.api.GitCommitBranchHeads
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.GitCommitWithMessageUnfurls
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.client.api.impl.serializeBatchInfo
import circlet.client.api.impl.serializeProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.buildObjectWrapper

@Suppress("RemoveExplicitTypeArguments")
internal class CodeViewInternalServiceProxy(
    val service: ApiService,
    decorator: CodeViewInternalServiceApiDecorators
) : CodeViewInternalService {

    /**
     * Runs in the constructor, so the service name and its fixed identifier string are registered
     * with the transport before this proxy can send any call.
     */
    init {
        service.transport.register("CodeViewInternalService", "8721d80eb63789df491d35add8045a14a48a0ce1")
    }

    /**
     * The decorator is held as an ApiDecorator so that every call goes through its decorate
     * wrapper.
     */
    val decorator: ApiDecorator = decorator

    /**
     * Sent as remote "listCommitsBetweenBranches". The batch position, project and both branch
     * names go in one request, and listCommitsBetweenBranchesParser reads the reply into a batch
     * of commits with graph data.
     */
    override suspend fun loadCommitGraphBatch(
        batchInfo: BatchInfo,
        project: ProjectKey,
        repository: String,
        sourceBranch: String,
        targetBranch: String
    ): Batch<GitCommitWithGraph> {
        return decorator.decorate {
            service.callNotNullDefaults<Batch<GitCommitWithGraph>>("CodeViewInternalService", "listCommitsBetweenBranches", buildObjectWrapper {
                // The "batchInfo" key is always written as an object and filled by
                // serializeBatchInfo; "project" below follows the same pattern.
                this.addObject("batchInfo") {
                    if (batchInfo != null) {
                        serializeBatchInfo(batchInfo, this, service.serializationRegistry)
                    }
                }
                this.addObject("project") {
                    if (project != null) {
                        serializeProjectKey(project, this, service.serializationRegistry)
                    }
                }
                this.addString("repository", repository)
                this.addString("sourceBranch", sourceBranch)
                this.addString("targetBranch", targetBranch)
            }, true, listCommitsBetweenBranchesParser())
        }
    }

    /**
     * Sent as remote "listCommits". The request has the same shape as in loadCommitGraphBatch, but
     * without branch names and with an optional query.
     */
    override suspend fun loadCommitGraphPage(
        batchInfo: BatchInfo,
        project: ProjectKey,
        repository: String,
        query: String?
    ): Batch<GitCommitWithGraph> {
        return decorator.decorate {
            service.callNotNullDefaults<Batch<GitCommitWithGraph>>("CodeViewInternalService", "listCommits", buildObjectWrapper {
                this.addObject("batchInfo") {
                    if (batchInfo != null) {
                        serializeBatchInfo(batchInfo, this, service.serializationRegistry)
                    }
                }
                this.addObject("project") {
                    if (project != null) {
                        serializeProjectKey(project, this, service.serializationRegistry)
                    }
                }
                this.addString("repository", repository)
                // A null query leaves the "query" key out of the request entirely.
                if (query != null) {
                    this.addString("query", query)
                }
            }, true, listCommitsParser())
        }
    }

    /**
     * Sent as remote "getCommits". The commit strings are copied in order into a JSON array, so an
     * empty list sends an empty array.
     */
    override suspend fun getCommitMessageUnfurls(
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ): List<GitCommitWithMessageUnfurls> {
        return decorator.decorate {
            service.callNotNullDefaults<List<GitCommitWithMessageUnfurls>>("CodeViewInternalService", "getCommits", buildObjectWrapper {
                this.addObject("project") {
                    if (project != null) {
                        serializeProjectKey(project, this, service.serializationRegistry)
                    }
                }
                this.addString("repository", repository)
                this.addArray("commits") {
                    for (elt in commits) {
                        addString(elt)
                    }
                }
            }, true, getCommitsParser())
        }
    }

    /**
     * Sent as remote "findRebasedCommits". findRebasedCommitsResult parses the reply into pairs
     * whose second element may be null.
     */
    override suspend fun findCommitsByIds(
        project: ProjectKey,
        repository: String,
        commitIds: List<String>
    ): List<Pair<String, String?>> {
        return decorator.decorate<List<Pair<String, String?>>> {
            service.callNotNullDefaults<List<Pair<String, String?>>>(
                "CodeViewInternalService",
                "findRebasedCommits",
                buildObjectWrapper {
                    this.addObject("project") {
                        if (project != null) {
                            serializeProjectKey(project, this, service.serializationRegistry)
                        }
                    }
                    this.addString("repository", repository)
                    this.addArray("commitIds") {
                        for (elt in commitIds) {
                            addString(elt)
                        }
                    }
                },
                true,
                findRebasedCommitsResult
            )
        }
    }

    override suspend fun subscribeBranchHeads(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String,
        ids: List<String>
    ): InitializedChannel<GitCommitBranchHeads, List<GitCommitBranchHeads>> {
        return decorator.decorate {
            val wrapper = buildObjectWrapper {
                this.addObject("project") {
                    if (project != null) {
                        serializeProjectKey(project, this, service.serializationRegistry)
                    }
                }
                this.addString("repository", repository)
                this.addArray("commitIds") {
                    for (elt in ids) {
                        addString(elt)
                    }
                }
            }

            // Each subscription gets its own flux id from service.nextId(). For example, if nextId
            // returns 7, the id is "CodeViewInternalService::subscribeBranchHeadsChanged/7".
            val fluxId = FluxId<GitCommitBranchHeads>("CodeViewInternalService::subscribeBranchHeadsChanged/${service.nextId()}")
            // The channel is opened under this flux id before the call that carries the same id in
            // its PacketMeta is sent, so the channel is already in place when that call goes out.
            val chan = fluxId.openFluxChannel(service, lifetime, subscribeBranchHeadsChannel(this@CodeViewInternalServiceProxy))
            // The initial call goes to the "flux/CodeViewInternalService" endpoint, and
            // subscribeBranchHeadsInitial parses its reply into the starting list of branch heads.
            val flux = service.callNotNull<List<GitCommitBranchHeads>>(
                "flux/CodeViewInternalService",
                "subscribeBranchHeadsChanged",
                wrapper,
                false,
                PacketMeta(fluxId.fluxId, 1),
                subscribeBranchHeadsInitial()
            )
            // Runs only after the initial call returns; if that call throws, the flux id is never
            // bound to lifetime.
            fluxId.bindFluxLifetime(service, lifetime)
            // Pairs the update channel, which yields single GitCommitBranchHeads values, with the
            // initial list.
            InitializedChannel<GitCommitBranchHeads, List<GitCommitBranchHeads>>(chan, flux)
        }
    }
}
