package runtime.utils

internal interface RetryPolicy {
  /**
   * How long to wait until the next execution.
   */
  val delaySeconds: Int

  /**
   * Whether to retry the execution if it fails with an exception.
   */
  fun shouldRetry(attempt: Int, e: Exception): Boolean
}
