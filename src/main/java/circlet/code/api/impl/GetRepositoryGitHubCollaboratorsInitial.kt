/*
 * Parses the first collaborators response with parseCollaborators, the same function the flux
 * channel uses for pushed packets. It reuses the caller's call context instead of creating its
 * own.
 */
package circlet.code.api.impl

import circlet.client.api.PR_Collaborator
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetRepositoryGitHubCollaboratorsInitial : suspend (JsonElement, CallContext) -> List<PR_Collaborator> {
    override suspend fun invoke(input: JsonElement, callContext: CallContext): List<PR_Collaborator> {
        return parseCollaborators(input, callContext)
    }
}
