/*
 * Sends custom-field value reads and writes to a remote service by turning each call's arguments
 * into a JSON object and handing it to ApiService. Every method builds a fresh ObjectNode through
 * a JsonBuilderContext, writes its named fields, wraps the node in a JsonObjectWrapper and calls
 * the service with the interface name and the method's own name. Reads pass a parser for the
 * reply, while writes use the plain call. The only shared state is the service, whose
 * serialization registry also writes each argument.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEntityIdentifier
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CustomFieldValueData
import circlet.client.api.fields.CustomFieldValueUpdate
import circlet.client.api.fields.CustomFieldsValuesApi
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext

internal class CustomFieldsValuesApiProxy(val service: ApiService) : CustomFieldsValuesApi {
    override suspend fun getValue(entityIdentifier: CFEntityIdentifier, fieldIdentifier: CFIdentifier): CustomFieldValueData? {
        // The run block keeps node and builder local, so each call starts from an empty object
        // holding only its own fields.
        val _arguments = run {
            val node = ObjectNode(runtime.json.objectMapper.nodeFactory)
            val builder = JsonBuilderContext(node, runtime.json.objectMapper.nodeFactory, runtime.json.objectMapper)
            builder.field("entity").run {
                writeValue(entityIdentifier)
            }
            builder.field("customField").run {
                writeValue(fieldIdentifier)
            }
            JsonObjectWrapper(node)
        }
        // The lambda tells the service how to parse the reply into a CustomFieldValueData;
        // getValues does the same with the list parser.
        return service.callNotNull( "CustomFieldsValuesApi", "getValue", _arguments, true) { element, block ->
            parseCustomFieldValueData(element, block)
        }
    }

    override suspend fun getValues(entityIdentifier: CFEntityIdentifier): List<CustomFieldValueData>? {
        val _arguments = run {
            val node = ObjectNode(runtime.json.objectMapper.nodeFactory)
            val builder = JsonBuilderContext(node, runtime.json.objectMapper.nodeFactory, runtime.json.objectMapper)
            builder.field("entity").run {
                writeValue(entityIdentifier)
            }
            JsonObjectWrapper(node)
        }
        return service.callNotNull( "CustomFieldsValuesApi", "getValues", _arguments, true) { element, block ->
            parseCustomFieldValueDataList(element, block)
        }
    }

    override suspend fun setValue(entityIdentifier: CFEntityIdentifier, fieldIdentifier: CFIdentifier, newValue: CFInputValue?): Unit {
        val _arguments = run {
            val node = ObjectNode(runtime.json.objectMapper.nodeFactory)
            val builder = JsonBuilderContext(node, runtime.json.objectMapper.nodeFactory, runtime.json.objectMapper)
            builder.field("entity").run {
                writeValue(entityIdentifier)
            }
            builder.field("customField").run {
                writeValue(fieldIdentifier)
            }
            builder.field("newValue").run {
                // A null newValue leaves the "newValue" field with nothing written into it, while
                // "entity" and "customField" are always written.
                newValue?.let { writeValue(it) }
            }
            JsonObjectWrapper(node)
        }
        // Nothing is parsed from the reply, so the plain call is used here instead of callNotNull.
        return service.call( "CustomFieldsValuesApi", "setValue", _arguments, true)
    }

    override suspend fun setValues(entityIdentifier: CFEntityIdentifier, updates: List<CustomFieldValueUpdate>): Unit {
        val _arguments = run {
            val node = ObjectNode(runtime.json.objectMapper.nodeFactory)
            val builder = JsonBuilderContext(node, runtime.json.objectMapper.nodeFactory, runtime.json.objectMapper)
            builder.field("entity").run {
                writeValue(entityIdentifier)
            }
            builder.putArray("customFieldValues") {
                // Each update becomes its own object in the array, in list order, and is written
                // with serialize directly because addObject already opens the object; an empty
                // updates list adds no elements.
                for (update in updates) addObject { serialize(update, this, service.serializationRegistry) }
            }
            JsonObjectWrapper(node)
        }
        return service.call( "CustomFieldsValuesApi", "setValues", _arguments, true)
    }

    // Identifiers and values are written as objects naming their class, as the registry's
    // readers expect them.
    private fun JsonValueBuilderContext.writeValue(value: Any) = obj { serialize(value, this, service.serializationRegistry) }
}
