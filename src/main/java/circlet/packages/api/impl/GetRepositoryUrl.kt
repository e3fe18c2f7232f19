/*
 * Holds the proxy and builds a GetRepositoryUrlRequest with both identifiers null.
 */
package circlet.packages.api.impl

class GetRepositoryUrl(
    private val proxy: ProjectPackagesProxy
) {
    suspend fun getRepositoryUrl(): String? {
        GetRepositoryUrlRequest(proxy, null, null)
        throw NullPointerException()
    }
}
