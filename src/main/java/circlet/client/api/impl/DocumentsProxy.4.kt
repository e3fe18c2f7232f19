package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.Documents
import circlet.client.api.ProjectBookContainerInfoIn
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class DocumentsProxy(
    private val service: ApiService,
    decorator: DocumentsApiDecorators
) : Documents {
    /**
     * The decorator is kept only through its ApiDecorator interface, because decorate is all this
     * proxy calls on it.
     */
    private val decorator: ApiDecorator = decorator

    init {
        // Registers this proxy's API hash with the service
        service.apiHashes.register("Documents", "dea415f1d0783c1af88143df3ba466abb17b5828")
    }

    /**
     * Every request runs inside decorator.decorate, so whatever the decorator adds applies to the
     * whole build-and-call sequence.
     */
    override suspend fun updateDocumentWithPublication(
        id: String,
        title: String?,
        updateIn: DocumentBodyUpdateIn<out DocumentBodyInfo>?,
        publicationDetailsIn: KOption<out PublicationDetailsIn<out PublicationDetails>>
    ): Ref<Document> = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("id", id)
        // A null title is left out of the request rather than sent as JSON null.
        if (title != null) {
            context.put("title", title)
        }
        if (updateIn != null) {
            // Nested objects follow one pattern: open a field context, build a separate child node
            // with the same factory and mapper, serialize into it, then hand it to the field's
            // consumer.
            val updateInContext = context.field("updateIn")
            val updateInNode = ObjectNode(updateInContext.factory)
            serializeDocumentBodyUpdateIn(
                updateIn,
                JsonBuilderContext(updateInNode, updateInContext.factory, updateInContext.mapper),
                service.registry
            )
            // The updateIn field appears only when updateIn is non-null.
            updateInContext.consumer(updateInNode)
        }
        // Unlike title and updateIn, this field is always written, even when the option holds no
        // value. The option serializer decides how an absent value appears inside the nested
        // object.
        val detailsContext = context.field("publicationDetailsIn")
        val detailsNode = ObjectNode(detailsContext.factory)
        serializePublicationDetailsInOption(
            publicationDetailsIn,
            JsonBuilderContext(detailsNode, detailsContext.factory, detailsContext.mapper),
            service.registry
        )
        // Attach the nested node only after it is fully serialized, so the request never carries a
        // half-built publicationDetailsIn object.
        detailsContext.consumer(detailsNode)
        // callNotNull expects a non-null result and passes the response JSON to the deserializer
        // to produce the returned Ref.
        service.callNotNull("Documents", "update", JsonObjectWrapper(node), true) { json ->
            updateResultDeserializer(json)
        }
    }

    override suspend fun deleteDocument(documentId: String): Unit =
        decorator.decorate {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).put("documentTid", documentId)
            // The first argument is the service name registered in init, and the second is the
            // remote method name. Both must match what the server exposes, whatever the Kotlin
            // method is called.
            service.call("Documents", "archiveDocument", JsonObjectWrapper(node), true)
        }

    override suspend fun archiveDocument(folderId: String): Unit =
        decorator.decorate {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).put("folderId", folderId)
            service.call("Documents", "removeFolder2", JsonObjectWrapper(node), true)
        }

    override suspend fun getDocument(id: String): Ref<Document> =
        decorator.decorate {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).put("id", id)
            service.callNotNull("Documents", "document", JsonObjectWrapper(node), true) { json ->
                documentResultDeserializer(json)
            }
        }

    override suspend fun createProjectBookDocument(projectBookContainerInfo: ProjectBookContainerInfoIn, alias: String): Ref<Document> = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The container is nested under "container", and "alias" sits beside it at the top level.
        val containerContext = context.field("container")
        val containerNode = ObjectNode(containerContext.factory)
        serializeProjectBookContainerInfoIn(
            projectBookContainerInfo,
            JsonBuilderContext(containerNode, containerContext.factory, containerContext.mapper),
            service.registry
        )
        containerContext.consumer(containerNode)
        context.put("alias", alias)
        service.callNotNull("Documents", "getDocumentByAlias", JsonObjectWrapper(node), true) { json ->
            documentResultDeserializer(json)
        }
    }

    override suspend fun moveDocument(documentId: String, folderId: String): Unit = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("documentId", documentId)
        context.put("folderId", folderId)
        service.call("Documents", "renameFolder2", JsonObjectWrapper(node), true)
    }

    suspend fun addEditor2(documentId: String, editorId: String, silent: Boolean?): Unit = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("documentId", documentId)
        context.put("editorId", editorId)
        // If silent is null the key is omitted, so the server applies its own default.
        if (silent != null) {
            context.put("silent", silent)
        }
        service.call("Documents", "addEditor2", JsonObjectWrapper(node), true)
    }

}
