/*
 * Sends one FullTextSearch call whose JSON body is built step by step in a single
 * JsonBuilderContext over root. The flag check comes first, then query, the types array, an
 * optional queryFilter array and quick, and JsonRequestWrapper adds allowEmptyQuery last. Each
 * list element is written into its own fresh ObjectNode by a per-type serializer that reads
 * service.serializationRegistry.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AdditionalType
import circlet.client.api.FTSQueryFilter
import circlet.client.api.FullTextSearch
import circlet.client.api.SearchAreaModel
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Builds the request body for FullTextSearch.additionalAdvancedSearchItems and reads the reply
 * as FullTextSearchProxy does (a list of SearchAreaModel); fails early through requireApiFlag when the service
 * lacks the AdditionalAdvancedSearchItems flag.
 */
internal suspend fun FullTextSearchProxy.additionalAdvancedSearchItemsResult(query: String?, queryFilters: List<FTSQueryFilter>?, quick: Boolean, allowEmptyQuery: Boolean, additionalTypes: List<AdditionalType>): Any {
    // Runs before any JSON is built, so an unsupported service fails without serializing anything.
    requireApiFlag(FullTextSearch.Flags.AdditionalAdvancedSearchItems, service)
    val factory = JsonNodeFactory(false)
    val root = ObjectNode(factory)
    val __json = JsonBuilderContext(root, factory, objectMapper)
    __json.putString("query", query)
    val _field_val_12 = ArrayNode(__json.factory)
    // The array is attached to root before it is filled, and the builder writes into this same
    // node, so an empty additionalTypes still sends an empty "types" array.
    __json.node.set<ArrayNode>("types", _field_val_12)
    run {
        val builder = JsonArrayBuilderContext(_field_val_12, __json.factory, __json.mapper)
        for (elt in additionalTypes) {
            val itemBuilder = builder.newElement()
            itemBuilder.sink.invoke(ObjectNode(itemBuilder.nodeFactory).also { objNode ->
                val elementBuilderContext = JsonBuilderContext(objNode, itemBuilder.nodeFactory, itemBuilder.mapper)
                serializeAdditionalType(elt, elementBuilderContext, service.serializationRegistry)
            })
        }
    }
    // A null queryFilters leaves the key out entirely, while an empty list sends an empty array.
    if (queryFilters != null) {
        val filterArray = ArrayNode(__json.factory)
        __json.node.set<ArrayNode>("queryFilter", filterArray)
        val builder = JsonArrayBuilderContext(filterArray, __json.factory, __json.mapper)
        for (elt2 in queryFilters) {
            val itemBuilder = builder.newElement()
            itemBuilder.sink.invoke(ObjectNode(itemBuilder.nodeFactory).also { objNode ->
                val elementBuilderContext = JsonBuilderContext(objNode, itemBuilder.nodeFactory, itemBuilder.mapper)
                serializeFTSQueryFilter(elt2, elementBuilderContext, service.serializationRegistry)
            })
        }
    }
    // Note the value-then-key argument order here, unlike putString.
    __json.putBoolean(quick, "quick")
    // The wrapped root2, not root, is the body sent below.
    val root2 = JsonRequestWrapper.addBooleanFieldAndWrap(allowEmptyQuery, __json, "allowEmptyQuery", root)
    return service.callNotNull("FullTextSearch", "additionalAdvancedSearchItems", root2, true) { element, context ->
        parseRecordList<SearchAreaModel>(element, context, "SearchAreaModel")
    }
}
