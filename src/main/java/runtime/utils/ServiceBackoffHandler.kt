/*
 * Exception handler that accepts only ServiceUnavailableException, whatever the attempt number.
 */
package runtime.utils

import runtime.async.ExceptionHandler

private object ServiceBackoffHandler : ExceptionHandler {

  override fun shouldHandle(attempt: Int, exception: Throwable): Boolean =
      exception is ServiceUnavailableException
}
