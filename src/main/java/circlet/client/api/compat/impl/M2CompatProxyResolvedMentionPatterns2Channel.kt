/*
 * Receives packets for the resolvedMentionPatterns2 channel; invoke builds a call context from the
 * proxy's service for each packet.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Packet
import circlet.platform.client.createCallContext

internal class M2CompatProxyResolvedMentionPatterns2Channel(
    private val proxy: M2CompatProxy
) {
    suspend operator fun invoke(`$packet`: Packet) {
        createCallContext(proxy.service)
        throw NullPointerException()
    }
}
