/*
 * Calls TestServices.postEvent with an empty argument object and decodes the reply into a Long
 * with postEventResultParser; it passes false where serverVersionResult passes true.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import runtime.json.buildObjectWrapper
import runtime.json.objectMapper

internal suspend fun TestServicesProxy.postEventResult(): Long =
    ApiService.callNotNullDefaults(
        service,
        "TestServices",
        "postEvent",
        buildObjectWrapper(
            {
                // do nothing
            }
        ),
        false,
        ::postEventResultParser
    )
