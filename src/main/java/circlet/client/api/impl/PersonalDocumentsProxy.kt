/*
 * Client proxy that turns PersonalDocuments operations into remote calls: each method builds a
 * JSON object body and sends it through the held ApiService under the "PersonalDocuments" name and
 * an operation name. The public no-argument methods pass all-null arguments to private helpers,
 * which fill a Jackson ObjectNode through a JsonBuilderContext before calling the service. The
 * override methods build their body with the json DSL inside apiCall and serialize optional
 * identifiers via service.serialize. Top-level extension functions build list-result objects from
 * the proxy and their filters and suspend on them in lifetimeResultCoroutineScope. The only state
 * is the service.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentAccess
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.Documents
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.Document
import circlet.client.api.Folder
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.x.ColumnSortOrder
import circlet.client.api.PersonalDocuments
import runtime.json.json
import runtime.json.serialize

/**
 * Implements PersonalDocuments, and every request goes through service, the only field.
 */
class PersonalDocumentsProxy(val service: ApiService) : PersonalDocuments {
    /**
     * With every argument null, the profile, folder and bodyIn fields are opened empty, name is
     * put as null, and publicationDetailsIn is left out of the body.
     */
    public suspend fun createDocument() : Ref<*> = createDocumentResult(name = null,
                                                                     publicationDetailsIn = null,
                                                                     profile = null,
                                                                     folder = null,
                                                                     bodyIn = null)

    /**
     * With every argument null, profile and parentFolder are opened empty and name is put as null.
     */
    public suspend fun createFolder() : Ref<*> = createFolderResult(name = null,
                                                                 profile = null,
                                                                 parentFolder = null)

    public suspend fun deleteDocumentForever() {
        // The flag check runs first, ahead of building the body and sending the request.
        requireApiFlag(Documents.Flags.DeleteDocumentsForever, service)
        
        // The profile block's receiver is a literal null, so its throw never runs and the field is
        // opened with nothing written; documentTid is always put as null.
        val buildResult = { _jsonBuildContext: JsonBuilderContext ->
            _jsonBuildContext.field("profile") {
                // A non-null value cannot be serialized here
                (null as ProfileIdentifier?)?.let { throw NullPointerException() }
            }
            _jsonBuildContext.putString("documentTid", null)
        }
        
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The lambda writes into node through the context, and node then becomes the request body.
        buildResult(JsonBuilderContext(node, factory, objectMapper))
        
        service.call(
                                      "PersonalDocuments",
                                      "deleteDocumentForever",
                                      JsonObjectWrapper(node),
                                      true)
    }

    /**
     * Passes null for both documentTid and profile.
     */
    public suspend fun documentOwnAccess() : DocumentAccess = documentOwnAccessResult(documentTid = null,
                                                                                      profile = null)

    private suspend fun createDocumentResult(name: String?,
                                            publicationDetailsIn: PublicationDetailsIn<PublicationDetails>?,
                                            profile: ProfileIdentifier?,
                                            folder: FolderIdentifier?,
                                            bodyIn: DocumentBodyCreateIn<out DocumentBodyInfo>?): Ref<*> {
        
        // A non-null profile, folder or bodyIn reaches a throw of NullPointerException inside its
        // field block, so only calls with all three null build a body; name is the one argument
        // written as a value.
        val buildResult = { _jsonBuildContext: JsonBuilderContext ->
            _jsonBuildContext.field("profile") {
                // A non-null value cannot be serialized here
                profile?.let { throw NullPointerException() }
            }
            _jsonBuildContext.putString("name", name)
            _jsonBuildContext.field("folder") {
                folder?.let { throw NullPointerException() }
            }
            _jsonBuildContext.field("bodyIn") {
                bodyIn?.let { throw NullPointerException() }
            }
            
            publicationDetailsIn?.let{
                // This field is opened only when publicationDetailsIn is non-null, and then it
                // throws; with null the key is absent, unlike profile, folder and bodyIn, which
                // are always opened.
                _jsonBuildContext.field("publicationDetailsIn") {
                    throw NullPointerException()
                }
            }
        }
        
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        buildResult(JsonBuilderContext(node, factory, objectMapper))
        
        // The response element and call context go to parseDocumentRef, and its result is returned
        // as the created document's Ref.
        return ApiService.callNotNullDefaults<Unit,
                                                Ref<*>>(null,
                                                     "PersonalDocuments",
                                                     "createDocument",
                                                     JsonObjectWrapper(node),
                                                     true) { element: JsonElement, context: CallContext ->
            parseDocumentRef(element, context)
        }
    }

    private suspend fun createFolderResult(name: String?,
                                           profile: ProfileIdentifier?,
                                           parentFolder: FolderIdentifier?): Ref<*> {
        
        // Same rule as createDocumentResult: a non-null profile or parentFolder throws, and name
        // is written as given, null included.
        val buildResult = { _jsonBuildContext: JsonBuilderContext ->
            _jsonBuildContext.field("profile") {
                // A non-null value cannot be serialized here
                profile?.let { throw NullPointerException() }
            }
            _jsonBuildContext.putString("name", name)
            _jsonBuildContext.field("parentFolder") {
                parentFolder?.let { throw NullPointerException() }
            }
        }
        
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        buildResult(JsonBuilderContext(node, factory, objectMapper))
        
        // The response is parsed by parseFolderRef, whose Ref is returned.
        return ApiService.callNotNullDefaults<Unit,
                                                Ref<*>>(null,
                                                     "PersonalDocuments",
                                                     "createFolder",
                                                     JsonObjectWrapper(node),
                                                     true) { element: JsonElement, context: CallContext ->
            parseFolderRef(element, context)
        }
    }

    private suspend fun documentOwnAccessResult(documentTid: String?,
                                                profile: ProfileIdentifier?): DocumentAccess {
        
        // A non-null profile throws inside its field block; documentTid is put as given, null
        // included.
        val buildResult = { _jsonBuildContext: JsonBuilderContext ->
            _jsonBuildContext.field("profile") {
                // A non-null value cannot be serialized here
                profile?.let { throw NullPointerException() }
            }
            _jsonBuildContext.putString("documentTid", documentTid)
        }
        
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        buildResult(JsonBuilderContext(node, factory, objectMapper))
        
        // No parser lambda is passed, so the DocumentAccess type comes only from the generic
        // argument.
        return ApiService.callDefaults<Unit,
                                         DocumentAccess>(null,
                                                         "PersonalDocuments",
                                                         "documentOwnAccess",
                                                         JsonObjectWrapper(node),
                                                         true)
    }

    override suspend fun addFolderIntroduction(
        documentTid: String,
        profile: ProfileIdentifier?,
        folder: FolderIdentifier?
    ) {
        // The body is built and sent inside the apiCall block, and nothing is returned to the
        // caller.
        val result = apiCall {
            val body = JsonObjectWrapper(json {
                // The profile key always gets an object block, filled through service.serialize
                // only when profile is non-null; with null the block writes nothing into it.
                value("profile").obj {
                    if (profile != null) service.serialize(profile, this)
                }
                value("folder").obj {
                    if (folder != null) service.serialize(folder, this)
                }
                // documentTid is a non-null String here, so it is always written as a value.
                put("documentTid", documentTid)
            })
            service.call("PersonalDocuments", "addFolderIntroduction", body, true)
        }
    }

    override suspend fun archiveDocument(
        documentTid: String,
        profile: ProfileIdentifier?
    ) {
        // The body holds only profile and documentTid, with profile serialized only when non-null.
        val result = apiCall {
            val body = JsonObjectWrapper(json {
                value("profile").obj {
                    if (profile != null) service.serialize(profile, this)
                }
                put("documentTid", documentTid)
            })
            service.call("PersonalDocuments", "archiveDocument", body, true)
        }
    }

    override suspend fun archiveFolder(
        profile: ProfileIdentifier?,
        folder: FolderIdentifier?
    ) {
        // No documentTid is sent; the body carries just the profile and folder blocks, each filled
        // only when its argument is non-null.
        val result = apiCall {
            val body = JsonObjectWrapper(json {
                value("profile").obj {
                    if (profile != null) service.serialize(profile, this)
                }
                value("folder").obj {
                    if (folder != null) service.serialize(folder, this)
                }
            })
            service.call("PersonalDocuments", "archiveFolder", body, true)
        }
    }

    override suspend fun copyDocument(
        documentTid: String,
        name: String,
        profile: ProfileIdentifier?,
        folder: FolderIdentifier?
    ): Ref<Document> {
        // The last expression of the apiCall block, the parsed callNotNull response, becomes
        // result.
        val result = apiCall {
            val body = JsonObjectWrapper(json {
                value("profile").obj {
                    if (profile != null) service.serialize(profile, this)
                }
                put("documentTid", documentTid)
                put("name", name)
                value("folder").obj {
                    if (folder != null) service.serialize(folder, this)
                }
            })
            // The response is parsed into the copied document's reference.
            service.callNotNull("PersonalDocuments", "copyDocument", body, true) { element, context ->
                parseRef(element, context)
            }
        }
        return result
    }
}

/**
 * Passes the proxy and every filter, in order, to ListDocumentsResult and suspends on it in
 * lifetimeResultCoroutineScope; by default withArchived is false and every other filter is null.
 */
suspend fun PersonalDocumentsProxy.listDocuments(
    withArchived: Boolean = false,
    sortBy: String? = null,
    order: ColumnSortOrder? = null,
    profileIdentifier: ProfileIdentifier? = null,
    folderIdentifier: FolderIdentifier? = null,
    batchInfo: BatchInfo? = null
): Batch<Document> =
    ListDocumentsResult(this, withArchived, sortBy, order, profileIdentifier, folderIdentifier, batchInfo).suspendIn(lifetimeResultCoroutineScope)

/**
 * Same shape as listDocuments but builds ListFoldersResult and returns a Batch of Folder.
 */
suspend fun PersonalDocumentsProxy.listFolders(
    withArchived: Boolean = false,
    sortBy: String? = null,
    order: ColumnSortOrder? = null,
    profileIdentifier: ProfileIdentifier? = null,
    folderIdentifier: FolderIdentifier? = null,
    batchInfo: BatchInfo? = null
): Batch<Folder> =
    ListFoldersResult(this, withArchived, sortBy, order, profileIdentifier, folderIdentifier, batchInfo).suspendIn(lifetimeResultCoroutineScope)

/**
 * Takes no withArchived flag, so ListSharedWithMeResult gets one argument fewer than the other two
 * list results.
 */
suspend fun PersonalDocumentsProxy.listSharedWithMe(
    sortBy: String? = null,
    order: ColumnSortOrder? = null,
    profileIdentifier: ProfileIdentifier? = null,
    folderIdentifier: FolderIdentifier? = null,
    batchInfo: BatchInfo? = null
): Batch<Document> =
    ListSharedWithMeResult(this, sortBy, order, profileIdentifier, folderIdentifier, batchInfo).suspendIn(lifetimeResultCoroutineScope)
