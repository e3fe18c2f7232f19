/*
 * Declares HTTP operations that manage custom field definitions for an entity type: listing,
 * fetching, creating, updating, reordering, archiving, restoring and deleting. Every operation
 * takes an entity type identifier, and all except listing and creation also take a field
 * identifier. Listing, fetching and creation return CustomFieldData; the rest return Unit.
 */
package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface CustomFieldsApi : Api {
    object Flags : ApiFlags("custom-fields") {
        /**
         * Flag number 1 within the "custom-fields" flag group.
         */
        object DeployTargets : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    suspend fun getCustomFields(
        withArchived: Boolean,
        entityType: CFEntityTypeIdentifier,
    ): List<CustomFieldData>

    suspend fun getSingleCustomField(
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
    ): CustomFieldData

    /**
     * The fields are passed as a list of identifiers, and the list order is the order requested.
     */
    suspend fun reorderCustomFields(
        entityType: CFEntityTypeIdentifier,
        customFields: List<CFIdentifier>,
    ): Unit

    suspend fun restoreCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): Unit

    /**
     * Every setting is nullable, and neither the type nor the multivalued flag can be passed here,
     * so both stay as set at creation.
     */
    suspend fun updateCustomField(
        name: String?,
        parameters: CFUpdateParameters?,
        required: Boolean?,
        defaultValue: CFInputValue?,
        constraint: CFConstraint?,
        description: String?,
        entityType: CFEntityTypeIdentifier,
        customField: CFIdentifier,
    ): Unit

    suspend fun archiveCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): Unit

    /**
     * Type and multivalued are fixed at creation; order, parameters, default, constraint and
     * description are optional.
     */
    suspend fun createCustomField(
        name: String,
        multivalued: Boolean,
        parameters: CFCreateParameters?,
        required: Boolean,
        defaultValue: CFInputValue?,
        constraint: CFConstraint?,
        description: String?,
        order: Int?,
        entityType: CFEntityTypeIdentifier,
        type: CustomFieldType,
    ): CustomFieldData

    suspend fun deleteCustomField(entityType: CFEntityTypeIdentifier, customField: CFIdentifier): Unit
}
