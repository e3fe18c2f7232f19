/*
 * Sends calls to the remote KnowledgeBaseService. Each method builds a JSON object of named
 * parameters, hands it to ApiService with the service and method names, and turns the response
 * body into a result through a parser lambda. Every request runs inside the decorator's call
 * block, whose value the method returns. The two reference lookups use callWithParserDefaults and
 * may return null, while the folder filter uses callNotNullDefaults and returns a batch.
 */
package circlet.kb.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * The constructor is internal, so only code in this module creates instances; the service and
 * decorator are shared by all three requests.
 */
open class KnowledgeBaseServiceProxy internal constructor(
    private val service: ApiService,
    private val decorator: Decorator
) {

    suspend fun getArticleByAlias(bookTid: String, alias: String): Ref<*>? = decorator.call {
        // node factory for the request parameters
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        // Parameters are put in order, and the value of run is the wrapper built with the last
        // one, so that call must stay at the end.
        val objectWrapper = JsonBuilderContext(node, factory, objectMapper).run {
            put("bookTid", bookTid)

            // puts the last parameter and wraps the parameter node
            CommonHelpers.addStringFieldAndWrap(this, "alias", alias, node)
        }

        service.callWithParserDefaults("KnowledgeBaseService", "getArticleByAlias", objectWrapper) { body, deserializationContext ->
            parse_RefNullable_KB_Article(body, deserializationContext)
        }
    }

    suspend fun filterFolders2(projectId: String, query: String, batchInfo: BatchInfo?): Batch<*> = decorator.call {
        // node factory for the request parameters
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val objectWrapper = JsonBuilderContext(node, factory, objectMapper).run {
            put("projectId", projectId)

            // nested object for the batch info, handed back to its field once filled
            val batchInfoValue = field("batchInfo")
            val batchInfoFactory = batchInfoValue.factory
            val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper)
            // A null batchInfo leaves the nested node empty, but the field's callback below still
            // receives it.
            if (batchInfo != null) {
                serializeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            }
            batchInfoValue.callback(batchInfoNode)

            // puts the last parameter and wraps the parameter node
            CommonHelpers.addStringFieldAndWrap(this, "query", query, node)
        }

        // Only this request passes isRequestSupportsRetry = true; the other two keep the default.
        service.callNotNullDefaults("KnowledgeBaseService", "filterFolders2", objectWrapper, isRequestSupportsRetry = true) { body, deserializationContext ->
            parseFolderBatch(body, deserializationContext)
        }
    }

    suspend fun getBook(tid: String): Ref<*>? = decorator.call {
        // node factory for the request parameters
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val objectWrapper = JsonBuilderContext(node, factory, objectMapper).run {
            // puts the only parameter and wraps the parameter node
            CommonHelpers.addStringFieldAndWrap(this, "tid", tid, node)
        }

        // The parser here yields a nullable book reference.
        service.callWithParserDefaults("KnowledgeBaseService", "getBook", objectWrapper) { body, deserializationContext ->
            parseBookRef(body, deserializationContext)
        }
    }
}
