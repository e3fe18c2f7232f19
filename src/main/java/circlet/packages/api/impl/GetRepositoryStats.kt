/*
 * Holds the proxy for the repository stats call; getRepositoryStats builds a
 * GetRepositoryStatsRequest with both identifiers null.
 */
package circlet.packages.api.impl

import circlet.client.api.packages.PackageRepositoryStats

class GetRepositoryStats(
    private val proxy: ProjectPackagesProxy
) {
    suspend fun getRepositoryStats(): PackageRepositoryStats {
        GetRepositoryStatsRequest(proxy, null, null)
        throw NullPointerException()
    }
}
