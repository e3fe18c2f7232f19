package circlet.packages.api.impl

internal class FindRepositories(private val proxy: GlobalPackagesProxy) {
    /**
     * The request object is created with neither a type nor a query filter.
     */
    internal suspend fun run(): List<*> {
        FindRepositoriesResult(proxy, null, null)
        // The request is built but never sent; this path always fails.
        throw NullPointerException()
    }
}
