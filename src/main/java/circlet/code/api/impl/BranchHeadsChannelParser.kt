/*
 * Parses each branch-heads channel packet: a fresh call context from the proxy's service parses
 * the packet JSON and is returned alongside the parsed heads.
 */
package circlet.code.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class BranchHeadsChannelParser(val proxy: CodeViewInternalServiceProxy) {
    suspend operator fun invoke(packet: Packet): ParseResult<*> {
        val context = createCallContext(proxy.service)
        val el = packet.json
        return ParseResult(
            parseGitCommitBranchHeads(el, context),
            context,
            null,
        )
    }
}
