/*
 * Pairs a message with a code, both untyped and nullable, in one data class.
 */
package circlet.packages.dart.common.api

data class DartResponseBody(val message: Any?, val code: Any?)
