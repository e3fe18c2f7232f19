/*
 * Forwards knowledge-base operations to a remote API as JSON calls. Each method builds a fresh
 * Jackson object node through a JsonBuilderContext, writes its arguments into it as named fields,
 * and passes it, wrapped in JsonObjectWrapper, to the ApiService under the service name
 * KnowledgeBaseService. Methods without a result use call; the others use callForResult with a
 * lambda that parses the reply into a ref, a ref batch, a ref list or a record list. Every body
 * runs inside the decorator's decorate, and the constructor registers the service with the
 * transport before any method can be called.
 */
package circlet.kb.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.impl.parseRecordList
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseRefBatch
import circlet.client.api.impl.parseRefList
import circlet.client.api.ProfileIdentifier
import circlet.kb.KB_Book
import circlet.kb.KB_BookComplete
import circlet.kb.KbBookContextKind
import circlet.kb.KnowledgeBaseService
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Only fetchBookBatch, getBook and getBooks implement KnowledgeBaseService; the other suspend
 * methods are extra public members reachable only through this concrete type.
 */
class KnowledgeBaseServiceProxy(val service: ApiService, decorators: KnowledgeBaseServiceApiDecorators) : KnowledgeBaseService {
    init {
        // Registers this service's API hash with the transport
        service.transport.registerService("KnowledgeBaseService", "d2e13ffeb1d4afdd4010f3dd5f3b7eab5c5f7587")
    }
    /**
     * The decorators argument is kept as an ApiDecorator, and each method's whole request, both
     * building the JSON and sending it, runs inside its decorate block.
     */
    val decorator: ApiDecorator = decorators

    suspend fun addBookEditorProfile(bookTid: String, profile: ProfileIdentifier?): Unit = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("bookTid", bookTid)
        // The profile goes out as a nested object: a child node is filled through its own context,
        // then attached to the parent through the field's setter.
        val profileField = context.field("profile")
        val profileFactory = profileField.factory
        val profileNode = ObjectNode(profileFactory)
        val profileContext = JsonBuilderContext(profileNode, profileFactory, profileField.objectMapper)
        // When profile is null nothing is serialized, but the field is still set, so the request
        // carries profile as an empty object rather than leaving it out.
        if (profile != null) {
            serializeProfileIdentifier(profile, profileContext, service.serializationRegistry)
        }
        profileField.setter(profileNode)
        service.call("KnowledgeBaseService", "addBookEditorProfile", JsonObjectWrapper(node), true)
    }

    suspend fun addBookEditorTeam(bookTid: String, teamId: String): Unit = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("bookTid", bookTid)
        // The team is sent as a plain string id, unlike the profile in addBookEditorProfile, which
        // is serialized as an object.
        context.put("teamId", teamId)
        service.call("KnowledgeBaseService", "addBookEditorTeam", JsonObjectWrapper(node), true)
    }

    suspend fun archiveBook(bookTid: String): Unit = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("bookTid", bookTid)
        service.call("KnowledgeBaseService", "archiveBook", JsonObjectWrapper(node), true)
    }

    /**
     * The project's documents that match the query, a page at a time. The BatchInfo fields are
     * written into the same top-level object as projectId and query, not nested under their own key.
     */
    override suspend fun fetchBookBatch(projectId: String, query: String, info: BatchInfo): Batch<Ref<Document>> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("projectId", projectId)
        context.put("query", query)
        serializeBatchInfo(info, context, service.serializationRegistry)
        // The remote method is filterDocuments, so renaming the Kotlin method does not change what
        // the server is asked for.
        service.callForResult("KnowledgeBaseService", "filterDocuments", JsonObjectWrapper(node), true) { json, callContext ->
            parseRefBatch<Document>(json, callContext, "Document")
        }
    }

    override suspend fun getBook(projectKey: String, alias: String): Ref<KB_Book>? = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("projectKey", projectKey)
        context.put("alias", alias)
        // The server-side name is getBookByAlias, and the reply is read as a single KB_Book ref.
        service.callForResult("KnowledgeBaseService", "getBookByAlias", JsonObjectWrapper(node), true) { json, callContext ->
            parseRef<KB_Book>(json, callContext, "KB_Book")
        }
    }

    override suspend fun getBooks(kind: KbBookContextKind, projectKey: String): List<KB_BookComplete> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("projectKey", projectKey)
        // The kind is sent as its enum constant name, so renaming a KbBookContextKind constant
        // changes the value the server receives.
        context.put("kind", kind.name)
        // Calls getBooksComplete and parses full KB_BookComplete records, where the other reading
        // methods parse only refs.
        service.callForResult("KnowledgeBaseService", "getBooksComplete", JsonObjectWrapper(node), true) { json, callContext ->
            parseRecordList<KB_BookComplete>(json, callContext, "KB_BookComplete")
        }
    }

    suspend fun getRootFolders(projectId: String): List<Ref<DocumentFolder>> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("projectId", projectId)
        // Root folders come back as one plain list of refs, with no BatchInfo paging as in
        // fetchBookBatch.
        service.callForResult("KnowledgeBaseService", "getRootFolders", JsonObjectWrapper(node), true) { json, callContext ->
            parseRefList<DocumentFolder>(json, callContext, "DocumentFolder")
        }
    }
}
