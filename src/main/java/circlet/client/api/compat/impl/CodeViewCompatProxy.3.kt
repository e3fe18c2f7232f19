/*
 * Implements CodeViewCompat as a client proxy that turns each call into a JSON request to the
 * remote "CodeViewService" and runs it through the ApiService. Every method follows the same path:
 * inside decorator.decorate it builds an object with buildObject, sends it under the matching
 * method name, and, where a value is returned, parses the response element with the service's
 * serializer. The constructor registers the API name and hash before any call is made.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.serializeProjectKey
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.GitCommitterProfile
import circlet.client.api.GitMergeResult
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.compat.CodeViewCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.buildObject

/**
 * The decorator comes in as CodeViewServiceApiDecorators but is stored as ApiDecorator, so methods
 * rely only on its decorate wrapper.
 */
private class CodeViewCompatProxy(__service: ApiService, __decorator: CodeViewServiceApiDecorators) : CodeViewCompat {
    private val service: ApiService = __service
    private val decorator: ApiDecorator = __decorator

    init {
        // Registers the API name and its hash with the service
        __service.apiHashes.register("CodeViewCompat", "c7dd135fc81837ccb0362a4aa6795db45ec3218a")
    }

    /**
     * Sends "project", "repository" and "query"; a null query is left out of the request rather
     * than sent as null.
     */
    override suspend fun getCommitters(key: ProjectKey, repository: String, query: String?): List<GitCommitterProfile> {
        return decorator.decorate {
            val builder = buildObject {
                // The "project" object is filled by serializeProjectKey, which resolves
                // serialization through service.registry.
                objectWrapper("project") {
                    if (key != null) {
                        serializeProjectKey(key, this, service.registry)
                    }
                }
                put("repository", repository)
                if (query != null) {
                    put("query", query)
                }
            }
            // The response element and serializer go to parseCommitters to build the returned
            // list.
            service.callNotNullDefaults("CodeViewService", "getCommitters", builder, true) { el, ser ->
                el.parseCommitters(ser)
            }
        }
    }

    /**
     * Nothing is parsed from the response; a null key leaves the "project" wrapper empty.
     */
    override suspend fun createBranch(key: ProjectKey?, repository: String, branch: String, commit: String) {
        decorator.decorate {
            val builder = buildObject {
                objectWrapper("project") {
                    if (key != null) {
                        serializeProjectKey(key, this, service.registry)
                    }
                }
                put("repository", repository)
                put("branch", branch)
                put("commit", commit)
            }
            service.callDefaults("CodeViewService", "createBranch", builder, true)
        }
    }

    override suspend fun listCommits_Deprecated(repository: String, query: String?, batchInfo: BatchInfo?, id: ProjectIdentifier?): Batch<*> {
        return decorator.decorate {
            val builder = buildObject {
                // batchSize is always written when batchInfo exists, offset only if non-null: a
                // batchSize of 10 with no offset yields a batchInfo holding just batchSize.
                objectWrapper("batchInfo") {
                    if (batchInfo != null) {
                        putInt(batchInfo.batchSize, "batchSize")
                        val offset = batchInfo.offset
                        if (offset != null) {
                            put("offset", offset)
                        }
                    }
                }
                // Uses a ProjectIdentifier via serializeProjectIdentifier, unlike the ProjectKey
                // used by the other methods.
                objectWrapper("project") {
                    if (id != null) {
                        serializeProjectIdentifier(id, this, service.registry)
                    }
                }
                put("repository", repository)
                if (query != null) {
                    put("query", query)
                }
            }
            service.callNotNullDefaults("CodeViewService", "listCommits_Deprecated", builder, true) { el, ser ->
                el.parseCommits(ser)
            }
        }
    }

    /**
     * Sends no project field, only the four strings.
     */
    override suspend fun mergeBranch(repository: String, sourceBranch: String, targetBranch: String, commitMessage: String): GitMergeResult {
        return decorator.decorate {
            val builder = buildObject {
                put("repository", repository)
                put("sourceBranch", sourceBranch)
                put("targetBranch", targetBranch)
                put("commitMessage", commitMessage)
            }
            service.call("CodeViewService", "mergeBranch", builder) { _, _ -> error("not used anywhere, but api exists") }
        }
    }
}
