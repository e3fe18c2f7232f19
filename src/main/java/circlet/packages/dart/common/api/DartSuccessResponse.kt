/*
 * Wraps one untyped, nullable success value, and equality compares only that field.
 */
package circlet.packages.dart.common.api

data class DartSuccessResponse(val success: Any?)
