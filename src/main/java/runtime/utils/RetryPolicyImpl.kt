/*
 * Retry policy with a fixed one-second delay that ignores the exception type.
 */
package runtime.utils

internal class RetryPolicyImpl : RetryPolicy {
  override val delaySeconds: Int get() = 1

  override fun shouldRetry(attempt: Int, e: Exception): Boolean {
    val attemptsLimit = Int.MAX_VALUE
    // With a limit of Int.MAX_VALUE, attempt 1 returns true, as does every attempt below that
    // limit.
    return attempt < attemptsLimit
  }
}
