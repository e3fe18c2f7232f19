/*
 * Sends the "searchFields" operation of "FullTextSearch" with a request body holding only an
 * entityKey field. The reply is decoded by SearchFieldsResultElementFunction into a list of search
 * entities.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class SearchFieldsResultFunction(private val proxy: FullTextSearchProxy, private val entityKey: String?) {
    suspend operator fun invoke(): List<SearchEntity?>? {
        val factory: JsonNodeFactory = JsonNodeFactory(false)
        val requestBody: ObjectNode = ObjectNode(factory)
        val context: JsonBuilderContext = JsonBuilderContext(requestBody, factory, objectMapper)
        // The key is handed to putObjectWrapper as is, even when null, and is the only field put
        // in the body.
        val wrapper: JsonObjectWrapper = requestBody.putObjectWrapper("entityKey", entityKey, context)
        return proxy.service.callNotNull(
            "FullTextSearch",
            "searchFields",
            wrapper,
            true, null,
            SearchFieldsResultElementFunction()::invoke
        )
    }
}
