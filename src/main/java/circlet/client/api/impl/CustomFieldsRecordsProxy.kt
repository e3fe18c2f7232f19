/*
 * Sends custom-field record requests to a remote API through an ApiService. Each method packs its
 * arguments into a JSON object keyed by parameter name and runs the call inside service.execute
 * under the "CustomFieldsRecords" service name. Where a reply is read, a matching parse helper
 * turns the JSON back into typed values. Scope, batch and input values are serialized through the
 * service's serialization registry. No state is kept beyond the injected service, so calls need no
 * particular order.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.fields.CustomFieldsRecords
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObject

private class CustomFieldsRecordsProxy(private val service: ApiService) : CustomFieldsRecords {
    /**
     * Uses callNotNull with parse_Ref_CustomFieldsRecord, so the reply for one entity's record is
     * parsed into a Ref.
     */
    override suspend fun customFieldRecord(typeKey: String, entityId: String, scope: ExtendedTypeScope?): Ref<CustomFieldsRecord> {
        val result = service.execute {
            service.callNotNull(
                "CustomFieldsRecords",
                "customFieldRecord",
                jsonObject {
                    put("typeKey", typeKey)
                    put("entityId", entityId)
                    // an absent scope is still sent, as an empty object
                    obj("scope") {
                        if (scope != null) {
                            serializeExtendedTypeScope(scope, this, service.serializationRegistry)
                        }
                    }
                },
                true) { json, context -> parse_Ref_CustomFieldsRecord(json, context) }
        }
        return result
    }
    override suspend fun customFieldsRecords(typeKey: String, extendedEntityIds: List<String>?, batchInfo: BatchInfo?, scope: ExtendedTypeScope?): Batch<CustomFieldsRecord> {
        val result = service.execute {
            service.callNotNull(
                "CustomFieldsRecords",
                "customFieldsRecords",
                jsonObject {
                    // A null batchInfo is still sent as an empty batchInfo object, so the key is
                    // always present.
                    obj("batchInfo") {
                        if (batchInfo != null) {
                            serializeBatchInfo(batchInfo, this, service.serializationRegistry)
                        }
                    }
                    put("typeKey", typeKey)
                    // Unlike batchInfo and scope, a null id list leaves the key out entirely,
                    // while an empty list sends an empty array.
                    if (extendedEntityIds != null) {
                        putArray("extendedEntityIds") {
                            for (extendedEntityId in extendedEntityIds) addString(extendedEntityId)
                        }
                    }
                    obj("scope") {
                        if (scope != null) {
                            serializeExtendedTypeScope(scope, this, service.serializationRegistry)
                        }
                    }
                },
                true) { json, context -> parse_Batch_CustomFieldsRecord(json, context) }
        }
        return result
    }
    override suspend fun updateCustomFieldValues(entityId: String, typeKey: String, values: List<CustomFieldInputValue>, scope: ExtendedTypeScope?) {
        val result = service.execute {
            // Uses call rather than callNotNull and passes no parser, so no reply is read and the
            // method returns Unit.
            service.call(
                "CustomFieldsRecords",
                "updateCustomFieldValues",
                jsonObject {
                    put("entityId", entityId)
                    put("typeKey", typeKey)
                    putArray("values") {
                        // Each input value becomes its own JSON object, kept in list order; an
                        // empty list sends an empty values array.
                        for (value in values) addObject {
                            serialize(value, this, service.serializationRegistry)
                        }
                    }
                    obj("scope") {
                        if (scope != null) {
                            serializeExtendedTypeScope(scope, this, service.serializationRegistry)
                        }
                    }
                },
                true)
        }
    }
}
