package circlet.client.api.compat.impl

import circlet.client.api.compat.TestEvent

/**
 * Wraps TestSealedResult for a call with no request argument.
 */
internal class TestSealedCall(private val proxy: TestServicesProxy) {
    suspend fun call(): TestEvent {
        // The instance is built but never invoked.
        TestSealedResult(proxy, null)
        // The request cannot be sent, so the call always fails.
        throw NullPointerException()
    }
}
