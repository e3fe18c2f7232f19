/*
 * Subscribes to TestServices.openInitializedFlux over this proxy's connection and returns a
 * channel built from the reply. The first value is parsed by openInitializedFluxInitial, and each
 * later packet by openInitializedFluxChannel.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.InitializedChannel
import circlet.platform.client.ApiService
import libraries.coroutines.extra.LifetimeSource
import runtime.json.buildObjectWrapper
import runtime.json.objectMapper

internal suspend fun TestServicesProxy.openInitializedFluxResult(lifetime: LifetimeSource, name: String): InitializedChannel<String, String> =
    ApiService.callAndSubscribe(
        lifetime,
        connection,
        "TestServices",
        "openInitializedFlux",
        objectMapper.buildObjectWrapper(
            {
                // The server reads this argument under the key name.
                put("name", name)
            }
        ),
        ::openInitializedFluxInitial,
        { packet -> openInitializedFluxChannel(packet) }
    )
