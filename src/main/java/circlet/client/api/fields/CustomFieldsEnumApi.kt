/*
 * Declares HTTP operations on the enum values of one custom field: paged lookup with an optional
 * text query, ordering and adder filter, plus create, rename, remove and bulk modification. Each
 * call names both the entity type and the field.
 */
package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface CustomFieldsEnumApi : Api {

    /**
     * Returns one Batch page chosen by batchInfo; query, ordering and addedByProfileId may each be
     * null.
     */
    suspend fun getEnumValues(
        query: String?,
        ordering: EnumValueOrdering?,
        addedByProfileId: String?,
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        batchInfo: BatchInfo,
    ): Batch<CFEnumValue>

    suspend fun removeEnumValue(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        enumValueToRemove: CFEnumValueIdentifier,
    )

    suspend fun updateEnumValue(
        newName: String,
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        enumValueToUpdate: CFEnumValueIdentifier,
    )

    suspend fun bulkUpdateEnumValues(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
        enumValueModifications: List<CFEnumValueModification>,
    )

    /**
     * Takes the new value as a plain string and returns the created CFEnumValue.
     */
    suspend fun createEnumValue(
        enumValueToAdd: String,
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
    ): CFEnumValue
}
