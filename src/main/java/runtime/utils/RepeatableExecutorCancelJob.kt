/*
 * Wraps a coroutine Job as a callback that cancels it without a cause.
 */
package runtime.utils

import kotlinx.coroutines.Job

private class RepeatableExecutorCancelJob(private val job: Job) : () -> Unit {
  override fun invoke() {
    job.cancel(null)
  }
}
