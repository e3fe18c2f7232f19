/*
 * Sends the payload to TestServices.pushToOpenFlux as a background call that returns Unit.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import runtime.json.buildObjectWrapper
import runtime.json.objectMapper

internal suspend fun TestServicesProxy.pushToOpenFluxResult(name: String, payload: String): Unit =
    ApiService.callDefaults(
        service,
        "TestServices",
        "pushToOpenFlux",
        buildObjectWrapper(
            {
                // The name goes under the key inheritorName, not name as when the flux is opened.
                put("inheritorName", name)
                put("payload", payload)
            }
        ),
        isBackgroundCall = true
    )
