package circlet.packages.api.impl

import circlet.client.api.packages.PackagesExecutionResult

/**
 * Always fails; PackagesExecutionResult is never returned from here.
 */
internal suspend fun ProjectPackagesProxy.testRepositoryConnection(): PackagesExecutionResult {
  // the request lambda is only created; the call fails before running it
  val result: suspend () -> Any? = { testRepositoryConnectionResult(null, null, null) }
  throw NullPointerException()
}
