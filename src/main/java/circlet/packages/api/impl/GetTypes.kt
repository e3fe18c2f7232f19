/*
 * Holds the proxy and builds a GetTypesRequest with a single null argument.
 */
package circlet.packages.api.impl

class GetTypes(
    private val proxy: ProjectPackagesProxy
) {
    suspend fun getTypes(): List<*> {
        GetTypesRequest(proxy, null)
        throw NullPointerException()
    }
}
