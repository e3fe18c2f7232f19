package circlet.client.api.compat.impl

/**
 * Wraps UnfortunateResult, which takes no argument besides the proxy.
 */
internal class UnfortunateCall(private val proxy: TestServicesProxy) {
    suspend fun call(): String {
        // The instance is built but never invoked.
        UnfortunateResult(proxy)
        // The request cannot be sent, so the call always fails.
        throw NullPointerException()
    }
}
