/*
 * Implements the custom-fields client interface by turning each method's arguments into a JSON
 * request and sending it through the injected ApiService, under the interface name
 * "CustomFieldsApi" and the method's own name. Each method first builds its request with
 * jsonObject, and every one writes entityType first. Complex arguments are nested as objects
 * written by serialize with the service's registry, while strings, booleans and numbers are put
 * directly. Methods that return data pass a parser to callNotNullDefaults, and the rest use call
 * and return Unit.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFUpdateParameters
import circlet.client.api.fields.CustomFieldData
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.fields.CustomFieldsApi
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

/**
 * Keeps no state of its own beyond service, which supplies both the transport and the
 * serialization registry, so no method depends on another having been called first.
 */
internal class CustomFieldsApiProxy(val service: ApiService) : CustomFieldsApi {
    /**
     * The request holds only the two nested identifier objects, and whatever call returns is
     * passed straight back as Unit.
     */
    override suspend fun archiveCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): Unit {
        val _req = JsonObjectWrapper(jsonObject {
            obj("entityType") {
                // Identifier types are written through the registry with their class name, nested
                // under their own key, rather than as plain properties.
                serialize(entityType, this, service.serializationRegistry)
            }
            obj("customField") {
                serialize(customField, this, service.serializationRegistry)
            }
        })
        return service.call("CustomFieldsApi", "archiveCustomField", _req, true)
    }
    
    /**
     * The entityType, name, type, multivalued and required arguments are always written; the five
     * nullable ones are left out of the request entirely when null. For example,
     * createCustomField("Priority", false, null, true, null, null, null, null, et, t) sends only
     * the keys entityType, name, type, multivalued and required.
     */
    override suspend fun createCustomField(name: String, multivalued: Boolean, parameters: CFCreateParameters?, required: Boolean, defaultValue: CFInputValue?, constraint: CFConstraint?, description: String?, order: Int?, entityType: CFEntityTypeIdentifier, type: CustomFieldType): CustomFieldData {
        val _req = JsonObjectWrapper(jsonObject {
            obj("entityType") {
                serialize(entityType, this, service.serializationRegistry)
            }
            put("name", name)
            obj("type") {
                serialize(type, this, service.serializationRegistry)
            }
            put("multivalued", multivalued)
            // A null argument produces no key at all rather than a JSON null, and the same pattern
            // holds for each nullable argument below.
            if (parameters != null) {
                obj("parameters") {
                    serialize(parameters, this, service.serializationRegistry)
                }
            }
            put("required", required)
            if (defaultValue != null) {
                obj("defaultValue") {
                    serialize(defaultValue, this, service.serializationRegistry)
                }
            }
            if (constraint != null) {
                obj("constraint") {
                    serialize(constraint, this, service.serializationRegistry)
                }
            }
            if (description != null) {
                put("description", description)
            }
            if (order != null) {
                put("order", order)
            }
        })
        // The lambda hands the response JSON and the second value supplied by the service straight
        // to parseCustomFieldData, which builds the returned CustomFieldData.
        val _resp = service.callNotNullDefaults<CustomFieldData>("CustomFieldsApi", "createCustomField", _req, true, { it, _d ->
            parseCustomFieldData(it, _d)
        })
        return _resp
    }
    
    /**
     * Builds exactly the same request as archiveCustomField and restoreCustomField; only the
     * method name passed to call differs.
     */
    override suspend fun deleteCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): Unit {
        val _req = JsonObjectWrapper(jsonObject {
            obj("entityType") {
                serialize(entityType, this, service.serializationRegistry)
            }
            obj("customField") {
                serialize(customField, this, service.serializationRegistry)
            }
        })
        return service.call("CustomFieldsApi", "deleteCustomField", _req, true)
    }
    
    override suspend fun getCustomFields(withArchived: Boolean, entityType: CFEntityTypeIdentifier): List<CustomFieldData> {
        val _req = JsonObjectWrapper(jsonObject {
            obj("entityType") {
                serialize(entityType, this, service.serializationRegistry)
            }
            // The flag is written even when false, so the request always states it explicitly.
            put("withArchived", withArchived)
        })
        // The list parser is used here because the response is a list of fields rather than a
        // single one.
        val _resp = service.callNotNullDefaults<List<CustomFieldData>>("CustomFieldsApi", "getCustomFields", _req, true, { it, _d ->
            parseCustomFieldDataList(it, _d)
        })
        return _resp
    }
    
    override suspend fun getSingleCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): CustomFieldData {
        val _req = JsonObjectWrapper(jsonObject {
            obj("entityType") {
                serialize(entityType, this, service.serializationRegistry)
            }
            obj("customField") {
                serialize(customField, this, service.serializationRegistry)
            }
        })
        val _resp = service.callNotNullDefaults<CustomFieldData>("CustomFieldsApi", "getSingleCustomField", _req, true, { it, _d ->
            parseCustomFieldData(it, _d)
        })
        return _resp
    }
    
    /**
     * The identifiers go into a JSON array in the list's iteration order, each as its own
     * serialized object. An empty list still sends an empty customFields array.
     */
    override suspend fun reorderCustomFields(entityType: CFEntityTypeIdentifier, customFields: List<CFIdentifier>): Unit {
        val _req = JsonObjectWrapper(jsonObject {
            obj("entityType") {
                serialize(entityType, this, service.serializationRegistry)
            }
            putArray("customFields") {
                customFields.forEach { it ->
                    addObject { serialize(it, this, service.serializationRegistry) }
                }
            }
        })
        return service.call("CustomFieldsApi", "reorderCustomFields", _req, true)
    }
    
    override suspend fun restoreCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): Unit {
        val _req = JsonObjectWrapper(jsonObject {
            obj("entityType") {
                serialize(entityType, this, service.serializationRegistry)
            }
            obj("customField") {
                serialize(customField, this, service.serializationRegistry)
            }
        })
        return service.call("CustomFieldsApi", "restoreCustomField", _req, true)
    }
    
    /**
     * Only entityType and customField are always written. Every other argument is nullable and is
     * sent only when non-null, so a partial update such as name = "X", required = false sends
     * entityType, customField, name and required = false.
     */
    override suspend fun updateCustomField(name: String?, parameters: CFUpdateParameters?, required: Boolean?, defaultValue: CFInputValue?, constraint: CFConstraint?, description: String?, entityType: CFEntityTypeIdentifier, customField: CFIdentifier): Unit {
        val _req = JsonObjectWrapper(jsonObject {
            obj("entityType") {
                serialize(entityType, this, service.serializationRegistry)
            }
            obj("customField") {
                serialize(customField, this, service.serializationRegistry)
            }
            if (name != null) {
                put("name", name)
            }
            if (parameters != null) {
                obj("parameters") {
                    serialize(parameters, this, service.serializationRegistry)
                }
            }
            // The check is against null, not false, so an explicit false is still sent.
            if (required != null) {
                put("required", required)
            }
            if (defaultValue != null) {
                obj("defaultValue") {
                    serialize(defaultValue, this, service.serializationRegistry)
                }
            }
            if (constraint != null) {
                obj("constraint") {
                    serialize(constraint, this, service.serializationRegistry)
                }
            }
            if (description != null) {
                put("description", description)
            }
        })
        return service.call("CustomFieldsApi", "updateCustomField", _req, true)
    }
    
}
