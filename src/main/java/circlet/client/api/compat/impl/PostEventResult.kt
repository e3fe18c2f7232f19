package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import runtime.json.buildObjectWrapper
import runtime.json.objectMapper

/**
 * Sends an empty argument object; the boolean false is passed as-is to callNotNullDefaults.
 */
internal suspend fun TestServicesProxy.postEventResult(): Long =
    ApiService.callNotNullDefaults(
        connection,
        "TestServices",
        "postEvent",
        objectMapper.buildObjectWrapper(
            {
                // do nothing
            }
        ),
        false,
        ::postEventResultParser
    )
