/*
 * Issues concurrencyAwaitAlternative through the proxy's service with an empty JSON body; no reply
 * value is parsed or returned.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService

import runtime.json.jsonObject

internal class ConcurrencyAwaitAlternativeResult(private val proxy: TestServicesProxy) : suspend () -> Unit {
    override suspend fun invoke() {
        ApiService.callDefaults(proxy.service, "TestServices", "concurrencyAwaitAlternative", jsonObject {  }, false)
    }
}
