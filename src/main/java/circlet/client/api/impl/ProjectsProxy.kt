package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper

/**
 * Each method builds a JSON body of named fields and sends it to the "Projects" service inside
 * apiDecorator.execute.
 */
class ProjectsProxy(
    private val apiService: ApiService,
    private val apiDecorator: ApiDecorator
) {
    suspend fun addCollaboratorsProfile(
        project: ProjectIdentifier?,
        profile: ProfileIdentifier?
    ): Unit =
        apiDecorator.execute {
            val body = body<JsonObjectWrapper> {
                onField("project") {
                    // A null project leaves this block empty, so nothing for "project" goes to the
                    // encoder; the call is still sent.
                    if (project != null) serializeProjectIdentifier(project, encoder(), apiService.serializationRegistry)
                }
                onField("profile") {
                    // As with project, a null profile writes nothing for "profile" and does not
                    // stop the call.
                    if (profile != null) serializeProfileIdentifier(profile, encoder(), apiService.serializationRegistry)
                }
            }
            // The service and method names are plain strings, so renaming this Kotlin method
            // leaves the remote call unchanged.
            apiService.call("Projects", "addCollaboratorsProfile", body, true)
        }

    suspend fun addCollaboratorsTeam(
        project: ProjectIdentifier?,
        teamId: String
    ): Unit =
        apiDecorator.execute {
            val body = body<JsonObjectWrapper> {
                onField("project") {
                    if (project != null) serializeProjectIdentifier(project, encoder(), apiService.serializationRegistry)
                }
                onField("teamId") { teamId }
            }
            apiService.call("Projects", "addCollaboratorsTeam", body, true)
        }

    suspend fun addAdminProfile(
        project: ProjectIdentifier?,
        profile: ProfileIdentifier?
    ): Unit =
        apiDecorator.execute {
            val body = body<JsonObjectWrapper> {
                onField("project") {
                    if (project != null) serializeProjectIdentifier(project, encoder(), apiService.serializationRegistry)
                }
                onField("profile") {
                    if (profile != null) serializeProfileIdentifier(profile, encoder(), apiService.serializationRegistry)
                }
            }
            apiService.call("Projects", "addAdminProfile", body, true)
        }

    suspend fun addAdminTeam(
        project: ProjectIdentifier?,
        teamId: String
    ): Unit =
        apiDecorator.execute {
            val body = body<JsonObjectWrapper> {
                onField("project") {
                    if (project != null) serializeProjectIdentifier(project, encoder(), apiService.serializationRegistry)
                }
                onField("teamId") { teamId }
            }
            apiService.call("Projects", "addAdminTeam", body, true)
        }
}
