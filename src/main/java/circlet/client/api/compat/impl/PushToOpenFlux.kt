/*
 * Forwards the name and payload unchanged to pushToOpenFluxResult.
 */
package circlet.client.api.compat.impl

internal suspend fun TestServicesProxy.pushToOpenFlux(name: String, payload: String) =
    pushToOpenFluxResult(name, payload)
