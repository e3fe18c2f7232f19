package circlet.client.api.impl

internal class DashboardsProxyUpdateDashboardContinuation(
    private val owner: DashboardsProxy
) {
    /**
     * Always throws NullPointerException; the request object is built and then dropped.
     */
    suspend fun proceed0() {
        DashboardsProxyUpdateDashboardResult(owner, null, null)
        // The request is built and dropped here; no call is made.
        throw NullPointerException()
    }
}
