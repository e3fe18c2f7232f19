@file:JvmName("FieldFilterKt")

package circlet.client.api.search

/**
 * A filter value on one search field; SearchExpression.Operand pairs it with the field.
 */
interface FieldFilter
