/*
 * Declares deprecated HTTP operations that read and write custom field records by type key and
 * entity id, each with an optional extended-type scope.
 */
package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.Ref
import circlet.platform.api.customFields.ExtendedTypeScope
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
@HttpApiDeprecated
interface CustomFieldsRecords : Api {

    /**
     * Returns a reference to the record of a single entity rather than the record itself.
     */
    suspend fun customFieldRecord(
        typeKey: String,
        entityId: String,
        scope: ExtendedTypeScope?,
    ): Ref<CustomFieldsRecord>

    /**
     * extendedEntityIds, batchInfo and scope are all nullable; results come back as one Batch.
     */
    suspend fun customFieldsRecords(
        typeKey: String,
        extendedEntityIds: List<String>?,
        batchInfo: BatchInfo?,
        scope: ExtendedTypeScope?,
    ): Batch<CustomFieldsRecord>

    /**
     * Values arrive as input values, each addressed by field id.
     */
    suspend fun updateCustomFieldValues(
        entityId: String,
        typeKey: String,
        values: List<CustomFieldInputValue>,
        scope: ExtendedTypeScope?,
    )
}
