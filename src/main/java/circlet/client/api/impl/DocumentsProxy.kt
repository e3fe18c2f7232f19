/*
 * Forwards calls on the Documents API to a remote service. Each method builds a JSON object of
 * named arguments and sends it through ApiService under the service name "Documents" and a method
 * name. The reply is either parsed into a Ref, a record or a Boolean, or ignored. Every method
 * does its work inside decorator.decorate, so whatever the decorator adds wraps both the request
 * and the parsing. The init block registers the API with the service transport when the proxy is
 * constructed, before any method can run. Methods that need a result use callNotNull with a
 * parser, methods returning Unit use call, and resolveDocument uses call with a parser so that it
 * can return null.
 */
package circlet.client.api.impl

import runtime.json.buildJson
import runtime.json.jsonObject
import runtime.json.asBoolean
import runtime.json.asValue
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.FolderAccess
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
import circlet.client.api.DocumentContainerInfoIn
import circlet.client.api.DocumentsStars
import circlet.client.api.DocumentsStats
import circlet.client.api.Document
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.Documents
import circlet.client.api.ProjectBookContainerInfoIn
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.platform.api.KOption
import circlet.platform.client.ApiDecorator
import circlet.client.api.DocumentFolder

/**
 * Holds no mutable state beyond the service and decorator passed in, and every call builds its own
 * ObjectNode, so concurrent calls share no request objects.
 */
class DocumentsProxy(val service: ApiService, val decorator: DocumentsApiDecorators) : Documents {
    suspend fun findDocumentByBody(bodyId: String, bodyType: String): Ref<Document> =
        decorator.decorate({
            // A fresh factory and root node are made for each call; the JsonBuilderContext writes
            // the arguments into node, which is then wrapped as the request body.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.putValue("bodyId", bodyId)
            builder.putValue("bodyType", bodyType)
            // The parser lambda receives the reply and the call context and passes both to
            // parseDocumentRef, whose result becomes the method's return value.
            service.callNotNull(
                "Documents", "findDocumentByBody",
                JsonObjectWrapper(node), true
            ) { json: JsonElement, context: CallContext -> parseDocumentRef(json, context) }
        })

    suspend fun folderByAlias2(alias: String): Ref<DocumentFolder> =
        decorator.decorate({
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.putValue("alias", alias)
            service.callNotNull(
                "Documents", "folderByAlias2",
                JsonObjectWrapper(node), true
            ) { json: JsonElement, context: CallContext -> parseDocumentFolderRef(json, context) }
        })

    suspend fun folderOwnAccess(folderTid: String): FolderAccess =
        decorator.decorate({
            // requireApiFlag runs before anything is built or sent, so whatever it does about the
            // GranularPermissions flag happens ahead of the request.
            requireApiFlag(DocumentApiCommonFlags.GranularPermissions, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.putValue("folderTid", folderTid)
            // The reply is handed to parseFolderAccess, which produces the FolderAccess returned
            // here.
            service.callNotNull(
                "Documents", "folderOwnAccess",
                JsonObjectWrapper(node), true
            ) { json: JsonElement, context: CallContext -> parseFolderAccess(json, context) }
        })

    suspend fun formatMigrationEnabled(): Boolean =
        decorator.decorate({
            // The call takes no arguments, so an empty object is sent.
            service.callNotNull("Documents", "formatMigrationEnabled", jsonObject { }, true) { json, _ -> json.asValue().asBoolean() }
        })

    suspend fun removeFolderEditor(folderId: String, editorId: String, silent: Boolean? = null) {
        return decorator.decorate {
            service.call("Documents", "removeFolderEditor", buildJson {
                put("folderId", folderId)

                put("editorId", editorId)

                // The silent argument is optional: when it is null the key is left out of the
                // request entirely rather than sent as a JSON null.
                if (silent != null) put("silent", silent)

            }, true)
        }
    }

    /**
    removeFolderEditorsTeam2(folderId: string, teamId: string, silent?: boolean): Promise<void>
     */

    suspend fun removeFolderEditorsTeam2(folderId: String, teamId: String, silent: Boolean? = null) {
        return decorator.decorate {
            service.call("Documents", "removeFolderEditorsTeam2", buildJson {
                put("folderId", folderId)

                put("teamId", teamId)

                // As in removeFolderEditor, a null silent omits the key rather than sending a null
                // value.
                if (silent != null) put("silent", silent)

            }, true)
        }
    }

    /**
    renameFolder2(folderId: string, name: string): Promise<void>
     */

    suspend fun renameFolder2(folderId: String, name: String) {
        return decorator.decorate {
            service.call("Documents", "renameFolder2", buildJson {
                // Both keys are always written, since neither argument is nullable.
                put("folderId", folderId)

                put("name", name)

            }, true)
        }
    }

    /**
    replaceFolderCover(folderTid: string, documentTid: string): Promise<void>
     */

    suspend fun replaceFolderCover(folderTid: String, documentTid: String) {
        return decorator.decorate {
            service.call("Documents", "replaceFolderCover", buildJson {
                // Both identifiers are sent as plain strings under the Tid-suffixed keys the
                // remote method expects.
                put("folderTid", folderTid)

                put("documentTid", documentTid)

            }, true)
        }
    }

    /**
    resolveDocument(link: string): Promise<Ref<DocumentUnion> | undefined>
     */

    suspend fun resolveDocument(link: String): Ref<Document>? {
        return decorator.decorate {
            // The result may be absent: a JSON null reply gives null, so callers get null when
            // the link resolves to nothing.
            service.call(
                "Documents",
                "resolveDocument",
                buildJson {
                    put("link", link)

                }) { json, callContext -> parseRef<Document>(json, callContext, "Document") }
        }
    }

    // region: restoreDocument
    suspend fun restoreDocument(documentId: String): Ref<*> {
        return decorator.decorate {
            val nodeFactory = JsonNodeFactory(false)
            val _jsonRoot_ = ObjectNode(nodeFactory)
            val _jsonContext_ = JsonBuilderContext(_jsonRoot_, nodeFactory, objectMapper)
            // The Kotlin parameter documentId is sent under the key "id", not "documentId".
            _jsonContext_.putValue("id", documentId)
            val _node_ = JsonObjectWrapper(_jsonRoot_)
            // parseRef receives the type name "Document" alongside the JSON, and its result is
            // returned typed only as Ref<*>.
            service.callNotNull("Documents", "restoreDocument", _node_, true) { json, context ->
                parseRef<Document>(json, context, "Document")
            }
        }
    }

    // endregion

    // region: rootFolder
    suspend fun rootFolder(containerId: String, containerType: String): Ref<*> {
        return decorator.decorate {
            val nodeFactory = JsonNodeFactory(false)
            val _jsonRoot_ = ObjectNode(nodeFactory)
            val _jsonContext_ = JsonBuilderContext(_jsonRoot_, nodeFactory, objectMapper)
            _jsonContext_.putValue("containerId", containerId)
            // Both container arguments are sent as separate plain string keys, so a call with
            // containerId "c1" and containerType "project" yields a two-key body.
            _jsonContext_.putValue("containerType", containerType)
            val _node_ = JsonObjectWrapper(_jsonRoot_)
            service.callNotNull("Documents", "rootFolder", _node_, true) { json, context ->
                parseRef<DocumentFolder>(json, context, "DocumentFolder")
            }
        }
    }

    // endregion

    // region: starred
    suspend fun starred(containerInfo: DocumentContainerInfoIn?): DocumentsStars {
        return decorator.decorate {
            val nodeFactory = JsonNodeFactory(false)
            val _jsonRoot_ = ObjectNode(nodeFactory)
            val _jsonContext_ = JsonBuilderContext(_jsonRoot_, nodeFactory, objectMapper)
            // When containerInfo is null no key is written and the request body is an empty
            // object. Otherwise the value is serialized polymorphically, through the service's
            // serialization registry, into a nested object under "containerInfo".
            containerInfo?.let {
                _jsonContext_.putObject("containerInfo") { serializePolymorphic(it, this, service.serializationRegistry) }
            }
            val _node_ = JsonObjectWrapper(_jsonRoot_)
            service.callNotNull("Documents", "starred", _node_, true) { json, context ->
                parseStarred(json, context)
            }
        }
    }

    // endregion

    // region: stats
    suspend fun stats(statsToCount: String, scope: String): DocumentsStats {
        return decorator.decorate {
            // jsonObject builds the two-key body directly with putString, with no explicit factory
            // or ObjectNode.
            val body = jsonObject {
                putString("statsToCount", statsToCount)
                putString("scope", scope)
            }
            // parseRecord is given the type name "DocumentsStats" to build the returned record.
            service.callNotNull("Documents", "stats", body, true) { json, context -> parseRecord<DocumentsStats>(json, context, "DocumentsStats") }
        }
    }

    /**
     * Runs once for each construction of the proxy, so the registration is in place before any
     * suspend method on this instance is called.
     */
    init {
        // Registers this proxy's API hash with the service
        service.transport.registerApi("Documents", "dea415f1d0783c1af88143df3ba466abb17b5828")
    }

    override suspend fun updateDocumentWithPublication(
        id: String,
        title: String?,
        updateIn: DocumentBodyUpdateIn<DocumentBodyInfo>?,
        publicationDetailsIn: KOption<PublicationDetailsIn<PublicationDetails>>
    ): Ref<Document> = decorator.decorate {
        // The request carries up to four keys. id and publicationDetailsIn are always written,
        // while title and updateIn are written only when non-null.
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("id", id)
        if (title != null) {
            context.putValue("title", title)
        }
        if (updateIn != null) {
            // field opens a slot for the key. The polymorphic body is written into a separate
            // ObjectNode using that slot's factory and mapper. sink then stores the finished node
            // under "updateIn".
            val updateInContext = context.field("updateIn")
            val updateInNode = ObjectNode(updateInContext.factory)
            serializePolymorphic(
                updateIn,
                JsonBuilderContext(updateInNode, updateInContext.factory, updateInContext.mapper),
                service.serializationRegistry
            )
            updateInContext.sink(updateInNode)
        }
        // This method never skips the publicationDetailsIn key, even when the option holds no
        // value; what goes inside the nested object is left to serializeKOption.
        val detailsContext = context.field("publicationDetailsIn")
        val detailsNode = ObjectNode(detailsContext.factory)
        serializeKOption(
            publicationDetailsIn,
            JsonBuilderContext(detailsNode, detailsContext.factory, detailsContext.mapper),
            service.serializationRegistry
        )
        detailsContext.sink(detailsNode)
        // The reply is parsed into a Ref<Document> with the type name "Document".
        service.callNotNull("Documents", "update", JsonObjectWrapper(node), true) { json, context -> parseRef<Document>(json, context, "Document") }
    }

    override suspend fun deleteDocument(documentId: String): Unit =
        decorator.decorate {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putValue("documentTid", documentId)
            service.call("Documents", "archiveDocument", JsonObjectWrapper(node), true)
        }

    override suspend fun archiveDocument(folderId: String): Unit =
        decorator.decorate {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putValue("folderId", folderId)
            service.call("Documents", "removeFolder2", JsonObjectWrapper(node), true)
        }

    /**
     * Same single-key pattern as the two methods above, but the reply is parsed into a
     * Ref<Document>.
     */
    override suspend fun getDocument(id: String): Ref<Document> =
        decorator.decorate {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putValue("id", id)
            service.callNotNull("Documents", "document", JsonObjectWrapper(node), true) { json, context -> parseRef<Document>(json, context, "Document") }
        }

    override suspend fun createProjectBookDocument(projectBookContainerInfo: ProjectBookContainerInfoIn, alias: String): Ref<Document> = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The container is serialized under "container" with the same field, serialize and sink
        // sequence used for updateIn. sink is called only after serialization finishes, so the
        // node it stores is already filled.
        val containerContext = context.field("container")
        val containerNode = ObjectNode(containerContext.factory)
        serializePolymorphic(
            projectBookContainerInfo,
            JsonBuilderContext(containerNode, containerContext.factory, containerContext.mapper),
            service.serializationRegistry
        )
        containerContext.sink(containerNode)
        // alias is added after the nested container, as a plain string next to it in the same root
        // object.
        context.putValue("alias", alias)
        service.callNotNull("Documents", "getDocumentByAlias", JsonObjectWrapper(node), true) { json, context -> parseRef<Document>(json, context, "Document") }
    }

    override suspend fun moveDocument(documentId: String, folderId: String): Unit = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The document goes under "id" while the folder goes under "folderTid", so the two
        // arguments are not sent under matching key styles.
        context.putValue("id", documentId)
        context.putValue("folderTid", folderId)
        service.call("Documents", "moveDocument2", JsonObjectWrapper(node), true)
    }

    suspend fun addEditor2(documentId: String, editorId: String, silent: Boolean?): Unit = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("documentId", documentId)
        context.putValue("editorId", editorId)
        // A null silent is left out of the request, as in removeFolderEditor; passing it
        // explicitly is required here because this method declares no default.
        if (silent != null) {
            context.putValue("silent", silent)
        }
        service.call("Documents", "addEditor2", JsonObjectWrapper(node), true)
    }
}
