/*
 * Builds JSON request bodies for the "ProjectDocuments" API and sends them through the shared
 * ApiService. Most public methods capture their arguments in a small suspend-lambda object and
 * pass it to the ProxyDecorator, so the request is built and sent only when the decorator invokes
 * it. projectStars skips that step and calls the service directly. Each call that returns data
 * passes a parser object that turns the JSON response into a value using the call context.
 */
package circlet.kb.api.impl

import circlet.client.api.Documents
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.batch.BatchInfo
import runtime.json.JsonElement

class ProjectDocumentsProxy(
    val service: ApiService,
    val decorator: ProxyDecorator
) {
    /**
     * Parser adapters wrap each parse function as a suspend (JsonElement, CallContext) -> Any? so
     * the service can apply it to the response.
     */
    private class ProjectPinsElement : suspend (JsonElement, CallContext) -> Any? {
        override suspend fun invoke(it: JsonElement, ctx: CallContext): Any? = parseProjectPins(it, ctx)
    }

    private class RecentDocumentsElement : suspend (JsonElement, CallContext) -> Any? {
        override suspend fun invoke(it: JsonElement, ctx: CallContext): Any? = parseRecentDocuments(it, ctx)
    }

    private class ProjectStarsElement : suspend (JsonElement, CallContext) -> Any? {
        override suspend fun invoke(it: JsonElement, ctx: CallContext): Any? = parseProjectStars(it, ctx)
    }

    // Checks that the server supports project pins before calling it.
    private class ProjectPinsResult(val proxy: ProjectDocumentsProxy, val projectId: String) : suspend () -> Any? {
        /**
         * The flag check runs before the body is built, so the request is made only once
         * requireApiFlag returns.
         */
        override suspend fun invoke(): Any? {
            requireApiFlag(Documents.Flags.GetProjectPins, proxy.service)
            val body = objectNode {
                addStringField("projectId", projectId)
            }
            return proxy.service.callNotNullDefaults(
                "ProjectDocuments",
                "projectPins",
                body,
                true,
                ProjectPinsElement()
            )
        }
    }

    /**
     * Holds every filter argument until the decorator runs invoke, which builds the body and sends
     * the request at that point.
     */
    private class RecentDocumentsResult(
        val proxy: ProjectDocumentsProxy,
        val createdBy: String?,
        val published: Boolean?,
        val bodyType: String?,
        val archived: Boolean?,
        val query: String?,
        val sortBy: String?,
        val batchInfo: BatchInfo?,
        val identifier: ProjectIdentifier?
    ) : suspend () -> Any? {
        override suspend fun invoke(): Any? {
            val body = objectNode {
                // The batchInfo and project fields are always opened, but their contents are
                // written only when the argument is non-null.
                field(fieldName = "batchInfo") {
                    batchInfo?.let { addBatchInfo(it, this, proxy.service.serializationRegistry) }
                }
                field(fieldName = "project") {
                    identifier?.let { addProjectIdentifier(it, this, proxy.service.serializationRegistry) }
                }
                // Scalar filters appear only when non-null: published = false sends "published":
                // false, while published = null sends no published key at all.
                createdBy?.let { addStringField("createdBy", it) }
                published?.let { addBooleanField("published", it) }
                bodyType?.let { addStringField("bodyType", it) }
                archived?.let { addBooleanField("archived", it) }
                query?.let { addStringField("query", it) }
                sortBy?.let { addStringField("sortBy", it) }
            }
            return proxy.service.callNotNullDefaults(
                "ProjectDocuments",
                "recentDocuments",
                body,
                true,
                RecentDocumentsElement()
            )
        }
    }

    private class RemoveFolderIntroductionResult(
        val proxy: ProjectDocumentsProxy,
        val projectIdentifier: ProjectIdentifier?,
        val folderIdentifier: FolderIdentifier?
    ) : suspend () -> Any? {
        override suspend fun invoke(): Any? {
            val body = objectNode {
                field(fieldName = "project") {
                    projectIdentifier?.let { addProjectIdentifier(it, this, proxy.service.serializationRegistry) }
                }
                field(fieldName = "folder") {
                    folderIdentifier?.let { addFolderIdentifier(it, this, proxy.service.serializationRegistry) }
                }
            }
            // The call's Unit result is dropped, and Unit is returned so the object still fits
            // suspend () -> Any?.
            proxy.service.callDefaults<kotlin.Unit>("ProjectDocuments", "removeFolderIntroduction", body, true)
            return kotlin.Unit
        }
    }

    suspend fun projectPins(projectId: String): Any? {
        val result = ProjectPinsResult(this, projectId)
        // Returns whatever the decorator produces from running the deferred call.
        return decorator.decorate(result)
    }

    suspend fun recentDocuments(createdBy: String?, published: Boolean?, bodyType: String?, archived: Boolean?, query: String?, sortBy: String?, batchInfo: BatchInfo?, identifier: ProjectIdentifier?): Any? {
        val result = RecentDocumentsResult(this, createdBy, published, bodyType, archived, query, sortBy, batchInfo, identifier)
        return decorator.decorate(result)
    }

    suspend fun removeFolderIntroduction(projectIdentifier: ProjectIdentifier?, folderIdentifier: FolderIdentifier?) {
        val result = RemoveFolderIntroductionResult(this, projectIdentifier, folderIdentifier)
        // The decorated result is discarded, because this operation returns nothing to the caller.
        decorator.decorate(result)
    }

    /**
     * Unlike the other methods, this one calls the service directly and does not go through the
     * decorator. The identifier is non-null, so the project field is always filled.
     */
    suspend fun projectStars(identifier: ProjectIdentifier): Any? {
        val body = objectNode {
            field(fieldName = "project") {
                // this@ProjectDocumentsProxy is needed because, inside the field block, this
                // refers to the JSON builder and not to the proxy.
                addProjectIdentifier(identifier, this, this@ProjectDocumentsProxy.service.serializationRegistry)
            }
        }
        return service.callNotNullDefaults(
            "ProjectDocuments",
            "projectStars",
            body,
            true,
            ProjectStarsElement()
        )
    }

    /**
     * Uses the same deferred pattern through renameFolderResult and ignores the decorated result.
     */
    suspend fun renameFolder(project: ProjectIdentifier?, folder: FolderIdentifier?, name: String?) {
        val result = renameFolderResult(this, project, folder, name)
        decorator.decorate(result)
    }
}
