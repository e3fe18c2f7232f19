/*
 * Sends calls to the remote "KnowledgeBaseService" by turning each method's arguments into a JSON
 * parameter object and passing it to the ApiService. Each method runs inside the BatchDecorator's
 * fetch block, builds a fresh ObjectNode, adds its fields, then sends the call and either parses
 * the reply into a Batch or Ref or ignores it. The two book-editor methods share one layout: a
 * "bookTid" string plus a nested "batchInfo" object filled by applyBatchInfo.
 */
package circlet.kb.api.impl

import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchDecorator
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public class KnowledgeBaseServiceProxy(
    private val service: ApiService,
    private val decorator: BatchDecorator
) {
    /**
     * Returns the Batch that parseProfiles builds from the response. Both the request and the
     * parsing run inside decorator.fetch, so the fetch result is that parsed Batch.
     */
    public suspend fun bookEditorProfiles(bookTid: String, batchInfo: BatchInfo?): Batch {
        val result = decorator.fetch {
            // The false argument turns off Jackson's exact BigDecimal handling for numbers created
            // by this factory.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val methodParameters = JsonBuilderContext(node, factory, objectMapper)

            methodParameters.addString("bookTid", bookTid)

            // nested "batchInfo" object, left empty when no batch info is given
            val batchInfoField = methodParameters.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoField.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.mapper)
            if (batchInfo != null) {
                applyBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            }
            // The nested node is attached only after it has been filled, and it is attached even
            // when batchInfo is null, so the "batchInfo" key is always present in the request.
            batchInfoField.setter(batchInfoNode)

            // The lambda receives the response json and a context and hands both to parseProfiles,
            // which decides what the returned Batch holds.
            service.callAndParse("KnowledgeBaseService", "bookEditorProfiles", JsonObjectWrapper(node), true) { json, context ->
                parseProfiles(json, context)
            }
        }
        return result
    }

    /**
     * Builds the same request as bookEditorProfiles, but calls "bookEditorTeams" and parses the
     * reply with parseTeams.
     */
    public suspend fun bookEditorTeams(bookTid: String, batchInfo: BatchInfo?): Batch {
        val result = decorator.fetch {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val methodParameters = JsonBuilderContext(node, factory, objectMapper)

            methodParameters.addString("bookTid", bookTid)

            // nested "batchInfo" object, left empty when no batch info is given
            val batchInfoField = methodParameters.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoField.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.mapper)
            if (batchInfo != null) {
                applyBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            }
            batchInfoField.setter(batchInfoNode)

            service.callAndParse("KnowledgeBaseService", "bookEditorTeams", JsonObjectWrapper(node), true) { json, context ->
                parseTeams(json, context)
            }
        }
        return result
    }

    @Suppress("DuplicatedCode")
    public suspend fun createBook(name: String, summary: String?): Ref {
        val result = decorator.fetch {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val methodParameters = JsonBuilderContext(node, factory, objectMapper)

            methodParameters.addString("name", name)
            // The summary parameter may be null, so it goes through addNullableString rather than
            // addString.
            methodParameters.addNullableString("summary", summary)

            // The reply is turned into a Ref by parseRef, and that Ref is returned.
            service.callAndParse("KnowledgeBaseService", "createBook", JsonObjectWrapper(node), true) { json, context ->
                parseRef(json, context)
            }
        }
        return result
    }

    @Suppress("DuplicatedCode")
    public suspend fun archiveBook(bookTid: String): Unit {
        val result = decorator.fetch {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val methodParameters = JsonBuilderContext(node, factory, objectMapper)

            methodParameters.addString("bookTid", bookTid)

            // This uses call rather than callAndParse, so no reply is parsed, and the block yields
            // Unit.
            service.call("KnowledgeBaseService", "archiveBook", JsonObjectWrapper(node), true)
            Unit
        }

        return Unit
    }
}
