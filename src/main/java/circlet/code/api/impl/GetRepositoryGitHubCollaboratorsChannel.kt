package circlet.code.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.createCallContext

/**
 * Handles pushed updates for the collaborators channel; each packet gets a fresh call context.
 */
internal class GetRepositoryGitHubCollaboratorsChannel(private val proxy: GitHubServiceProxy) : suspend (Packet) -> Unit {
    override suspend fun invoke(packet: Packet) {
        val callContext = createCallContext(proxy.service)
        proxy.service.receive(packet, callContext)
    }
}
