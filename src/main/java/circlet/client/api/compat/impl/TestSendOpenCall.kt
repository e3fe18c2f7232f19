package circlet.client.api.compat.impl

/**
 * Wraps TestSendOpenResult for a call with no open argument.
 */
internal class TestSendOpenCall(private val proxy: TestServicesProxy) {
    suspend fun call(): Int {
        // The instance is built but never invoked.
        TestSendOpenResult(proxy, null)
        // The request cannot be sent, so the call always fails.
        throw NullPointerException()
    }
}
