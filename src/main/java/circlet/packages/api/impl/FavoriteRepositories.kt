package circlet.packages.api.impl

internal class FavoriteRepositories(private val proxy: GlobalPackagesProxy) {
    internal suspend fun run(): List<*> {
        // The request object takes only the proxy and carries no filters.
        FavoriteRepositoriesResult(proxy)
        // The request is built but never sent; this path always fails.
        throw NullPointerException()
    }
}
