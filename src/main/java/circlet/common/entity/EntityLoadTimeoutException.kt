/*
 * Wraps a coroutine timeout as a plain Throwable, so handlers that catch only cancellation do not
 * catch it.
 */
package circlet.common.entity

import kotlinx.coroutines.TimeoutCancellationException

class EntityLoadTimeoutException(cause: TimeoutCancellationException) : Throwable(cause)
