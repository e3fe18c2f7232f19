/*
 * Parses each pushed collaborators packet into a list. Every packet gets a fresh call context,
 * which is handed both to parseCollaborators and to the returned ParseResult.
 */
package circlet.code.api.impl

import circlet.client.api.PR_Collaborator
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext

internal class GetRepositoryGitHubCollaboratorsChannel(private val proxy: GitHubServiceProxy) : suspend (Packet) -> ParseResult<List<PR_Collaborator>> {
    override suspend fun invoke(packet: Packet): ParseResult<List<PR_Collaborator>> {
        val callContext = createCallContext(proxy.service)
        return ParseResult(parseCollaborators(packet.json, callContext), callContext, null)
    }
}
