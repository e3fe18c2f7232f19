package circlet.packages.api.impl

import runtime.batch.Batch

internal class LatestPackages(private val proxy: GlobalPackagesProxy) {
    internal suspend fun run(): Batch<*> {
        // The request object is created with no type, no repository and no batch info.
        LatestPackagesResult(proxy, null, null, null)
        // The request is built but never sent; this path always fails.
        throw NullPointerException()
    }
}
