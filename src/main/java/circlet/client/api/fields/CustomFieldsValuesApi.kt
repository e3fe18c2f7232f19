/*
 * Declares HTTP operations that read and write the custom field values of one entity, either one
 * field at a time or several at once.
 */
package circlet.client.api.fields

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface CustomFieldsValuesApi : Api {
    /**
     * Both getValue and getValues may return null, so callers must handle an absent result.
     */
    suspend fun getValue(
        entityIdentifier: CFEntityIdentifier,
        fieldIdentifier: CFIdentifier,
    ): CustomFieldValueData?

    suspend fun getValues(entityIdentifier: CFEntityIdentifier): List<CustomFieldValueData>?

    suspend fun setValue(
        entityIdentifier: CFEntityIdentifier,
        fieldIdentifier: CFIdentifier,
        newValue: CFInputValue?,
    ): Unit

    /**
     * Batch form of setValue; each update holds a non-null new value, whereas setValue accepts
     * null.
     */
    suspend fun setValues(entityIdentifier: CFEntityIdentifier, updates: List<CustomFieldValueUpdate>): Unit
}
