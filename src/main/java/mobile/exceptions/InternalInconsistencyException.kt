/*
 * Exception type holding an optional message, always created without a cause.
 */
package mobile.exceptions

class InternalInconsistencyException(message: String? = null) : Exception(message, null)
