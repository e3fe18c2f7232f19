/*
 * Calls deleteRepositoryResult with a null project and a null repository, and drops its result.
 */
package circlet.packages.api.impl

suspend fun ProjectPackagesProxy.deleteRepository(): Unit {
    deleteRepositoryResult(null, null)
}
