/*
 * Declares a deprecated HTTP service that mixes custom field creation and archiving with open-enum
 * value management. Calls are keyed by a type key and a field id and take an extended-type scope.
 * Only createEnumValues and findEnumValues carry REST, default-parameter and documentation
 * annotations. createEnumValues has a body that forwards to addOpenEnumValues, so an implementer
 * needs to supply only addOpenEnumValues for enum value creation.
 */
package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.customFields.ExtendedTypeScope
import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.platform.api.Ref

@HttpApi
@HttpApiDeprecated
interface CustomFieldsService : Api {
    /**
     * Forwards positionally: fieldId becomes typeKey and ownerId becomes customFieldId in
     * addOpenEnumValues, while values and scope pass through unchanged.
     */
    @Rest.Create
    @DefaultParameterValues
    @HttpApiDoc
    suspend fun createEnumValues(
        fieldId: String,
        ownerId: String,
        values: List<EnumValueData>,
        scope: ExtendedTypeScope
    ): List<EnumValueData> = addOpenEnumValues(fieldId, ownerId, values, scope)

    /**
     * Takes an archived filter and a cursor besides batchInfo, whereas openEnumValues takes
     * countRecords and addedByProfileId instead.
     */
    @Rest.Query
    @DefaultParameterValues
    @HttpApiDoc
    suspend fun findEnumValues(
        batchInfo: BatchInfo,
        fieldId: String,
        ownerId: String,
        query: String?,
        ordering: EnumValueOrdering,
        archived: Boolean?,
        cursor: String?,
        scope: ExtendedTypeScope
    ): Batch<EnumValueData>

    suspend fun archiveCustomField(typeKey: String, id: String, scope: ExtendedTypeScope?): Unit

    /**
     * Every parameter is nullable, and the result is a reference with an unspecified target type.
     */
    suspend fun createCustomField(
        elementType: String?,
        fieldType: String?,
        name: String?,
        key: String?,
        enabledWithParent: Boolean?,
        typeKey: String?,
        required: Boolean?,
        projectScope: ExtendedTypeScope?,
        globalScope: ExtendedTypeScope?,
        projectKey: String?,
        archived: Boolean?,
        readOnly: Boolean?,
        hexColor: Int?,
    ): Ref<*>

    suspend fun addOpenEnumValues(
        typeKey: String,
        customFieldId: String,
        valuesToAdd: List<EnumValueData>,
        scope: ExtendedTypeScope,
    ): List<EnumValueData>

    /**
     * Paged open-enum lookup in which ordering and scope are required and query, countRecords and
     * addedByProfileId are optional.
     */
    suspend fun openEnumValues(
        batchInfo: BatchInfo,
        typeKey: String,
        customFieldId: String,
        query: String?,
        ordering: EnumValueOrdering,
        countRecords: Boolean?,
        addedByProfileId: String?,
        scope: ExtendedTypeScope,
    ): Batch<EnumValueData>
}
