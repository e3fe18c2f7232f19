package circlet.client.api.impl

internal class DashboardsProxyUpdateDashboardContinuation(
    private val owner: DashboardsProxy
) {
    /**
     * Always throws NullPointerException; the request object is built and then dropped.
     */
    suspend fun proceed0() {
        DashboardsProxyUpdateDashboardResult(owner, null, null)
        // DashboardsProxy holds no service, so the call cannot be made.
        throw NullPointerException()
    }
}
