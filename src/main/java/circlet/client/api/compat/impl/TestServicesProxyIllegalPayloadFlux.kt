/*
 * Opens the illegalPayloadFlux stream on this proxy through IllegalPayloadFluxResultBlock, always
 * with a null lifetime, and returns its channel.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.TrickyNonParsablePayload
import kotlinx.coroutines.channels.ReceiveChannel

@Suppress("ClassName", "RemoveRedundantQualifierName")
suspend fun TestServicesProxy.illegalPayloadFlux (): ReceiveChannel<TrickyNonParsablePayload> {
    val result = IllegalPayloadFluxResultBlock(this, null).invoke()
    return result
}
