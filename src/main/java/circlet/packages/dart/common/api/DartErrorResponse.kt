/*
 * Holds one untyped, nullable error value, and data class equality compares only that field.
 */
package circlet.packages.dart.common.api

data class DartErrorResponse(val error: Any?)
