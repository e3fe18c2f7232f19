package circlet.client.api.impl

import circlet.platform.api.Ref

internal class DashboardsProxyGetDashboardContinuation(
    private val owner: DashboardsProxy
) {
    /**
     * Always throws NullPointerException; the request object is built and then dropped.
     */
    suspend fun proceed0(): Ref<*>? {
        DashboardsProxyGetDashboardResult(owner, null)
        // The request is built and dropped here; no call is made.
        throw NullPointerException()
    }
}
