package circlet.client.api.compat.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.JsonElement

/**
 * Each method sends a JSON payload to the "Projects" service. The methodName string selects the
 * remote call, so it has to match the server's method name.
 */
open class ProjectsCompatProxy(private val api: ApiService) {

    public suspend fun removeMemberProfile(projectIdentifier: ProjectIdentifier?, profileIdentifier: ProfileIdentifier?) {
        val methodName = "removeMemberProfile"
        val payload = jsonObject {
            objectField("project") {
                // The "project" object field is written even when projectIdentifier is null. Only
                // its contents depend on the value.
                putIfNotNull(projectIdentifier)
            }
            objectField("profile") {
                putIfNotNull(profileIdentifier)
            }
        }
        api.callDefaults("Projects", methodName, payload, true)
    }

    public suspend fun removeMemberTeam(teamId: String, projectIdentifier: ProjectIdentifier?) {
        val methodName = "removeMemberTeam"
        val payload = jsonObject {
            objectField("project") {
                putIfNotNull(projectIdentifier)
            }
            putString("teamId", teamId)
        }
        api.callDefaults("Projects", methodName, payload, true)
    }

    public suspend fun removeTeam(projectId: String, teamId: String) {
        val methodName = "removeTeam"
        val payload = jsonObject {
            putString("projectId", projectId)
            putString("teamId", teamId)
        }
        api.callDefaults("Projects", methodName, payload, true)
    }

    public suspend fun updateProject(
        projectId: String,
        projectKey: ProjectKey?,
        name: String?,
        description: String?,
        isPrivate: Boolean?,
        tags: List<String>?,
        icon: KOption<String>?,
    ): Ref<PR_Project> {
        val methodName = "updateProject"
        // Optional arguments that are null are left out of the payload. An empty tags list still
        // sends an empty array.
        val payload = jsonObject {
            putString("projectId", projectId)
            if (projectKey != null) {
                objectField("key") {
                    putIfNotNull(projectKey)
                }
            }
            if (name != null) {
                putString("name", name)
            }
            if (description != null) {
                putString("description", description)
            }
            if (isPrivate != null) {
                putBooleanValue(isPrivate, "private")
            }
            if (tags != null) {
                arrayField("tags") {
                    for (item in tags) {
                        addString(item)
                    }
                }
            }
            // Unlike the optional fields above, "icon" is always written. Its contents come from
            // putOptionIfNotNull.
            objectField("icon") {
                putOptionIfNotNull(icon)
            }
        }
        // The call expects a non-null response and parses it into a Ref<PR_Project>.
        return api.callNotNullDefaults("Projects", methodName, payload, true) { json: JsonElement, context: CallContext ->
            parse_Ref_PR_Project(json, context)
        }
    }
}
