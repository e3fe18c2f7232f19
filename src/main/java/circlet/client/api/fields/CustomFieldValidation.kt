/*
 * Declares a singleton object that has no members of its own.
 */
package circlet.client.api.fields

object CustomFieldValidation
