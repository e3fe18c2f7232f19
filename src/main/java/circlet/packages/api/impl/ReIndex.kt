/*
 * Triggers the reindex request with both of its arguments null.
 */
package circlet.packages.api.impl

internal suspend fun GlobalPackagesProxy.reIndex() {
    reIndexRequest(null, null)
}
