/*
 * Runs illegalPayload on this proxy through a fresh IllegalPayloadResultBlock and returns the
 * rebuilt payload.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.TrickyNonParsablePayload

@Suppress("ClassName", "RemoveRedundantQualifierName")
suspend fun TestServicesProxy.illegalPayload (): TrickyNonParsablePayload {
    return IllegalPayloadResultBlock(this).invoke()
}
