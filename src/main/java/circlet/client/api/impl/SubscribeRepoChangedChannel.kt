/*
 * Turns each packet pushed on a repository-change subscription into a Unit result with a fresh
 * call context, so collectors learn only that a change happened.
 */
package circlet.client.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class SubscribeRepoChangedChannel(
    private val proxy: CodeViewServiceProxy
) {
    suspend operator fun invoke(packet: Packet): ParseResult<Unit> {
        val cde = createCallContext(proxy.service)
        packet.json
        return ParseResult(Unit, cde, null)
    }
}
