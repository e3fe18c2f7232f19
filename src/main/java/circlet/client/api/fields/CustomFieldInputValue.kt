/*
 * Pairs an input value with the id of the field it targets.
 */
package circlet.client.api.fields

class CustomFieldInputValue(val value: CFInputValue, val fieldId: String)
