/*
 * Extends Throwable directly, so catch (e: Exception) does not catch it.
 */
package runtime.net

class XHRException(message: String?, cause: Exception?) : Throwable(message, cause)
