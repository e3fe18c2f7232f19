/*
 * Calls TestServices.serverVersion with an empty argument object and decodes the reply with
 * serverVersionParser; it passes true where postEventResult passes false.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import runtime.json.buildObjectWrapper
import runtime.json.objectMapper

internal suspend fun TestServicesProxy.serverVersionResult(): String? =
    ApiService.callNotNullDefaults(
        service,
        "TestServices",
        "serverVersion",
        buildObjectWrapper(
            {
                // do nothing
            }
        ),
        true,
        ::serverVersionParser
    )
