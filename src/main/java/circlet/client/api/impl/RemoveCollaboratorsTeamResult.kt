/*
 * Sends the Projects removeCollaboratorsTeam call with an optional project identifier and team id
 * as JSON; calling the instance as a function performs the request.
 */
package circlet.client.api.impl

import runtime.json.buildJsonObjectWrapper
import circlet.client.api.ProjectIdentifier

internal class RemoveCollaboratorsTeamResult(private val proxy: ProjectsProxy, private val teamId: String?, private val projectIdentifier: ProjectIdentifier?) {
    suspend operator fun invoke() {
        proxy.apiService.call(
            "Projects",
            "removeCollaboratorsTeam",
            buildJsonObjectWrapper {
                field("project") {
                    projectIdentifier?.let { serializeProjectIdentifier(it, this, proxy.apiService.serializationRegistry) }
                }
                // The class-qualified this keeps teamId bound to the constructor property while
                // the JSON builder is the lambda receiver.
                putString("teamId", this@RemoveCollaboratorsTeamResult.teamId)
            },
            true
        )
    }
}
