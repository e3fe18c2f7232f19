/*
 * Issues concurrencyAwait through the proxy's service with an empty JSON body, discarding any
 * reply value.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService

import runtime.json.jsonObject

internal class ConcurrencyAwaitResult(private val proxy: TestServicesProxy) : suspend () -> Unit {
    override suspend fun invoke() {
        ApiService.callDefaults(proxy.service, "TestServices", "concurrencyAwait", jsonObject {  }, false)
    }
}
