/*
 * Wraps a non-null cause and reuses its message; a null cause throws NullPointerException.
 */
package runtime.utils

internal class ServiceUnavailableException(e: Throwable?) : Exception(e!!.message, e)
