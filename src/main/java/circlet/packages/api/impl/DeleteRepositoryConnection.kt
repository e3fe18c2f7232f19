/*
 * Calls deleteRepositoryConnectionResult with all three arguments null, and discards what it
 * returns.
 */
package circlet.packages.api.impl

suspend fun ProjectPackagesProxy.deleteRepositoryConnection(): Unit {
    deleteRepositoryConnectionResult(null, null, null)
}
