/*
 * Couples a field's full definition with the value it holds for one entity.
 */
package circlet.client.api.fields

data class CustomFieldValueData(val customField: CustomFieldData, val value: CFValue)
