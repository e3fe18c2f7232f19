/*
 * Opens the named flux by forwarding the lifetime and name unchanged to openInitializedFluxResult.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

internal suspend fun TestServicesProxy.openInitializedFlux(lifetime: LifetimeSource, name: String): InitializedChannel<String, String> =
    openInitializedFluxResult(lifetime, name)
