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
        // DashboardsProxy holds no service, so the call cannot be made.
        throw NullPointerException()
    }
}
