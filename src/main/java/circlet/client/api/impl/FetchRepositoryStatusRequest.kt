/*
 * Builds the JSON request for RepositoryService calls, sends it through the proxy's service and
 * parses the reply into typed values. FetchRepositoryStatusRequest keeps the call's arguments and
 * runs as a suspend function. The fetchRepositoryStatus extension passes it to decorator.decorate
 * and casts the result to a pair of VcsRepositoryItem lists. The other extensions follow the same
 * path: build a JSON object, call the service by service and method name with a reply parser, and
 * wrap the work in decorator.decorate. Project keys are written through the service's
 * serializationRegistry.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.ProjectIdentifier
import runtime.batch.Batch
import runtime.json.buildJsonObject

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds the arguments of one fetchRepositoryStatus call, so the request can be handed to
 * decorator.decorate and run later; each invoke builds a new JSON body.
 */
public class FetchRepositoryStatusRequest : suspend () -> Any? {
        private val proxy: RepositoryServiceProxy
        private val repository: String
        private val skip: Int
        /**
         * When null, the request gets no "limit" field at all.
         */
        private val limit: Int?
        private val projectKey: ProjectKey?

        public constructor(proxy: RepositoryServiceProxy, repository: String, skip: Int, limit: Int?, projectKey: ProjectKey?) : super() {
            this.proxy = proxy
            this.repository = repository
            this.skip = skip
            this.limit = limit
            this.projectKey = projectKey
        }

        override suspend fun invoke(): Any? {
            val nf = JsonNodeFactory(false)
            val json = ObjectNode(nf)
            val ctx = JsonBuilderContext(json, nf, objectMapper)
            // The "project" object is always sent, so a null projectKey still produces an empty
            // object, as in {"project":{}}.
            ctx.addObject("project") { objCtx ->
                if (projectKey != null) {        
                    serializeProjectKey(projectKey, objCtx, proxy.service.serializationRegistry)
                }
            }
            ctx.putString("repository", repository)
            // skip is always sent, even when 0. For example, skip 0, limit null and repository "r"
            // give {"project":{...},"repository":"r","skip":0}.
            ctx.addInt(skip, "skip")
            if (limit != null) {
                ctx.addInt(limit!!, "limit")
            }
            val request = JsonObjectWrapper(json)
            // callNotNull gets the service name, method name, JSON body and a parser; the parser
            // reads two required arrays from the reply and ignores its second argument.
            return proxy.service.callNotNull("RepositoryService", "fetchRepositoryStatus", request, true, null, { wrapper, _ ->
                val context = wrapper
                run {
                    val result = run {
                        val `wrapper-1` = context
                        val foundArray = `wrapper-1`.findArray("vcsChanges")
                        val `result-1` = run {
                            val vcsChanges = foundArray
                            // If the reply has no vcsChanges array, require throws
                            // IllegalArgumentException whose message is the field name.
                            require((vcsChanges != null)) { "vcsChanges"  }
                            (vcsChanges!!.toList<VcsRepositoryItem, JsonElement>() { t, parsingContext ->
                                val wrapper = t
                                val context = parsingContext
                                run {
                                    val result = run {
                                        val `wrapper-1` = wrapper
                                        val `result-1` = run {
                                            // kind is mandatory: a missing string fails at !!, and
                                            // a string that names no Kind constant makes valueOf
                                            // throw IllegalArgumentException.
                                            val kind = run { 
    `wrapper-1`.findString("kind")!!.let<String, VcsRepositoryItem.Kind?> { it ->
    VcsRepositoryItem.Kind.valueOf(it)
}
 }
                                            // path, wearableSystemPath and message are passed to
                                            // VcsRepositoryItem as findString returns them, so
                                            // each may be null.
                                            val path = run { 
    `wrapper-1`.findString("path")
 }
                                            val wearableSystemPath = run { 
    `wrapper-1`.findString("wearableSystemPath")
 }
                                            val message = run { 
    `wrapper-1`.findString("message")
 }
                                            val `result-2` = VcsRepositoryItem(kind, path, wearableSystemPath, message)
                                            `result-2`
                                        }
                                        `result-1`
                                    }
                                    result
                                }
                            })
                        }
                        // remoteChanges is checked and parsed element by element in the same way
                        // as vcsChanges.
                        val remoteChanges = `wrapper-1`.findArray("remoteChanges")
                        require((remoteChanges != null)) { "remoteChanges"  }
                        // The pair puts remoteChanges first and vcsChanges second. For example,
                        // vcsChanges [a] and remoteChanges [b, c] yield Pair([b, c], [a]).
                        Pair((remoteChanges!!.toList<VcsRepositoryItem, JsonElement>() { t, parsingContext ->
                            val wrapper = t
                            val context = parsingContext
                            run {
                                val result = run {
                                    val `wrapper-1` = wrapper
                                    val `result-1` = run {
                                        val kind = run { 
    `wrapper-1`.findString("kind")!!.let<String, VcsRepositoryItem.Kind?> { it ->
    VcsRepositoryItem.Kind.valueOf(it)
}
 }
                                        val path = run { 
    `wrapper-1`.findString("path")
 }
                                        val wearableSystemPath = run { 
    `wrapper-1`.findString("wearableSystemPath")
 }
                                        val message = run { 
    `wrapper-1`.findString("message")
 }
                                        val `result-2` = VcsRepositoryItem(kind, path, wearableSystemPath, message)
                                        `result-2`
                                    }
                                    `result-1`
                                }
                                result
                            }
                        }),`result-1`)
                    }
                    result
                }
            })
        }
    }

// Members of another version of RepositoryServiceProxy (nothing calls them; the types and parsers they
// name exist nowhere), kept here beside the request that fetchRepositoryStatus runs.

public suspend fun RepositoryServiceProxy.findByRepositoryUrl(url: String): Pair<*, *> =
    decorator.decorate {
        val nf = JsonNodeFactory(false)
        val json = ObjectNode(nf)
        val ctx = JsonBuilderContext(json, nf, objectMapper)
        ctx.putString("url", url)
        // Unlike the other calls here, this one uses call rather than callNotNull, and the
        // decorated result is cast to Pair<*, *>.
        service.call("RepositoryService", "findByRepositoryUrl", JsonObjectWrapper(json), true, null, { element, context -> parseRepositoryByUrl(element, context) })
    } as Pair<*, *>

public suspend fun RepositoryServiceProxy.fetchRepositoryStatus(repository: String, skip: Int, limit: Int?, projectKey: ProjectKey?): Pair<List<VcsRepositoryItem>, List<VcsRepositoryItem>> {
    // The cast is unchecked for the list element types, so only the Pair itself is checked at
    // runtime.
    return decorator.decorate(FetchRepositoryStatusRequest(this, repository, skip, limit, projectKey)) as Pair<List<VcsRepositoryItem>, List<VcsRepositoryItem>>
}

public suspend fun RepositoryServiceProxy.findRepositories(key: Iterable<String>, projectIdentifier: ProjectIdentifier?): Batch<Repository> {
    // Follows the same pattern as fetchRepositoryStatus, with FindRepositoriesRequest building and
    // parsing the call.
    return decorator.decorate(FindRepositoriesRequest(this, key, projectIdentifier)) as Batch<Repository>
}

suspend fun RepositoryServiceProxy.getRepositoriesToAttach(project: ProjectKey?): List<Any?> = decorator.decorate {
    service.callNotNull("RepositoryService", "getRepositoriesToAttach", buildJsonObject {
        // As in FetchRepositoryStatusRequest, "project" is always present and stays empty when
        // project is null.
        field("project") {
            obj {
                if (project != null) serializeProjectKey(project, this, service.serializationRegistry)
            }
        }
    }, true) { json, callContext ->
        parseRepositories(json, callContext)
    }
}

suspend fun RepositoryServiceProxy.getRepositoryAliases(project: ProjectKey?, repository: String): List<Any?> = decorator.decorate {
    service.callNotNull("RepositoryService", "getRepositoryAliases", buildJsonObject {
        field("project") {
            obj {
                if (project != null) serializeProjectKey(project, this, service.serializationRegistry)
            }
        }
        // The repository is sent as a plain string next to the project object, and parseAliases
        // reads the reply without the call context.
        put("repository", repository)
    }, true) { json, _ ->
        parseAliases(json)
    }
}
