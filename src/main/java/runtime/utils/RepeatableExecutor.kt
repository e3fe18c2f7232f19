package runtime.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal class RepeatableExecutor(

) {
  /**
   * Runs [executor], retrying after a delay when it fails with [ServiceUnavailableException]
   * or when the retry policy allows another attempt.
   * If the execution is cancelled, [ExecutionResult.Terminated] is returned.
   */
  suspend fun <T : Any> execute(
    executor: suspend () -> T,
    executionInfo: ExecutionInfo
  ): ExecutionResult<T> {
    var attempt = 1
    while (true) {
      try {
        val result = withOptionalServiceBackoff(executor)
        return ExecutionResult.Ok(result)
      }
      catch (e: CancellationException) {
        logger.info("Repeatable execution was cancelled for `${executionInfo.operationDescription}`.")
        return ExecutionResult.Terminated()
      }
      catch (e: Exception) {
        val serviceUnavailableException = extractCause<ServiceUnavailableException>(e, ::ServiceUnavailableException)
        // Service-unavailable failures skip the retry policy and do not advance the attempt count.
        if (serviceUnavailableException == null) {
          // A failure the policy refuses is rethrown without any further delay.
          if (!retryPolicy.shouldRetry(attempt, e)) throw e
          attempt++
        }
      }
      // Reached after every caught failure that was not rethrown, so each retry waits the policy
      // delay first.
      delayJob(retryPolicy.delaySeconds)
    }
  }

  private suspend fun delayJob(delaySeconds: Int) {
    // Long arithmetic converts seconds to milliseconds without Int overflow; 1 second gives 1000
    // ms.
    delay(delaySeconds * 1000L)
  }
}
