/*
 * Builds the JSON body for the FullTextSearch additionalItems call in one JsonBuilderContext over
 * root, in the order query, types, optional queryFilter and quick. JsonRequestWrapper then adds
 * allowEmptyQuery and wraps it. Unlike the advanced-search-items variant, no API flag is checked
 * first, and the reply is read as a JSON array whose elements each go through parseAdditionalItem.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AdditionalType
import circlet.client.api.FTSQueryFilter
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.elements
import runtime.json.objectMapper

/**
 * Returns Any so that the public additionalItems can pass the value through the decorator and cast
 * it.
 */
internal suspend fun FullTextSearchProxy.additionalItemsResult(query: String?, queryFilters: List<FTSQueryFilter>?, quick: Boolean, allowEmptyQuery: Boolean, additionalTypes: List<AdditionalType>): Any {
    val factory = JsonNodeFactory(false)
    val root = ObjectNode(factory)
    val __json = JsonBuilderContext(root, factory, objectMapper)
    __json.putString("query", query)
    val _field_val_12 = ArrayNode(__json.factory)
    // An empty additionalTypes still sends "types" as an empty array, since the array is attached
    // before the loop.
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
    // A null list omits "queryFilter", while an empty list sends [].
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
    __json.putBoolean(quick, "quick")
    val root2 = JsonRequestWrapper.addBooleanFieldAndWrap(allowEmptyQuery, __json, "allowEmptyQuery", root)
    // Assumes the reply is an array, and any other element fails the cast.
    return service.callNotNull("FullTextSearch", "additionalItems", root2, true) { element, context ->
        (element as JsonArray).elements().map { parseAdditionalItem(it, context) }
    }
}
