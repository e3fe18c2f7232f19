/*
 * One requested change for setValues: the field, and its non-null input value.
 */
package circlet.client.api.fields

data class CustomFieldValueUpdate(val field: CFIdentifier, val newValue: CFInputValue)
