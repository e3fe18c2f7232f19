/*
 * Serializes an absence edit into a JSON object and sends it as the "alterAbsence" call of the
 * "Absence" service, parsing the reply with parseAlterAbsenceElement. Scalar fields are added only
 * when non-null. The location goes into a nested object built through a sub-builder. Custom field
 * values go into an array, and serializeCustomFieldInputValue fills each element using the
 * service's serialization registry.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoDateString
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.AbsenceRecord

internal suspend fun alterAbsenceRequest(absenceProxy: AbsenceProxy, id: String?, member: String?, reason: String?, description: String?, since: KotlinXDate?, till: KotlinXDate?, available: Boolean, icon: String?, customFieldValues: List<CustomFieldInputValue>?, location: KOption<String>?): AbsenceRecord? {
    val nodeFactory = JsonNodeFactory(false)
    val node = ObjectNode(nodeFactory)
    val __builder = JsonBuilderContext(node, nodeFactory, objectMapper)
    id?.let {  __builder.putString("id", it) }
    member?.let {  __builder.putString("member", it) }
    reason?.let {  __builder.putString("reason", it) }
    description?.let {  __builder.putString("description", it) }
    // The location object is always written, empty when no location is given
    run {
        // field("location") returns a sub-builder, and the nested node built below is handed to it
        // by sink only after the KOption has been written into that node.
        val __subBuilder = __builder.field("location")
        // Inside run, these names shadow the outer nodeFactory, node and __builder, so the later
        // writes (since, till, available and the rest) still go to the top-level object.
        val nodeFactory = __subBuilder.nodeFactory
        val node = ObjectNode(nodeFactory)
        val __builder = JsonBuilderContext(node, nodeFactory, __subBuilder.mapper)
        val apiService = absenceProxy.apiService
        val serializationRegistry = apiService.serializationRegistry
        // A null location leaves the location object empty; a given KOption is written by
        // serializeKOption into it.
        location?.let { serializeKOption(it, __builder, serializationRegistry) }
        __subBuilder.sink(node)
    }
    // Dates are sent as ISO date strings; a null since or till leaves its key out.
    since?.let { __builder.putString("since", it.toIsoDateString()) }
    till?.let { __builder.putString("till", it.toIsoDateString()) }
    __builder.putBoolean(available, "available")
    icon?.let {  __builder.putString("icon", it) }
    customFieldValues?.let { it ->
        val nodeFactory = __builder.factory
        val customFieldValuesNode = ArrayNode(nodeFactory)
        // The array is put on the object before any element is added, so an empty list still sends
        // an empty customFieldValues array, while a null list omits the key.
        __builder.node.replace("customFieldValues", customFieldValuesNode)
        val customFieldValuesBuilder = JsonArrayBuilderContext(customFieldValuesNode, nodeFactory, __builder.mapper)
        for (customFieldValue in it) {
            // Each value gets its own ObjectNode, which is filled by
            // serializeCustomFieldInputValue and then passed to the array element through sink.
            val elementBuilder = customFieldValuesBuilder.newElement()
            val nodeFactory = elementBuilder.factory
            val node = ObjectNode(nodeFactory)
            serializeCustomFieldInputValue(customFieldValue, JsonBuilderContext(node, nodeFactory, elementBuilder.mapper), absenceProxy.apiService.serializationRegistry)
            elementBuilder.sink(node)
        }
    }
    return absenceProxy.apiService.callNotNull( "Absence", "alterAbsence", JsonObjectWrapper(node), true) { element, context ->
        parseAlterAbsenceElement(element, context)
    }
}
