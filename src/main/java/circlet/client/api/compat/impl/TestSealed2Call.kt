package circlet.client.api.compat.impl

import circlet.client.api.compat.TestEventWrapper

/**
 * Wraps TestSealed2Result for a call with no request argument.
 */
internal class TestSealed2Call(private val proxy: TestServicesProxy) {
    suspend fun call(): TestEventWrapper {
        // The instance is built but never invoked.
        TestSealed2Result(proxy, null)
        // The request cannot be sent, so the call always fails.
        throw NullPointerException()
    }
}
