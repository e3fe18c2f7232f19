package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.api.KOption
import circlet.platform.client.ApiService

/**
 * Every call is run inside apiDecorator.decorate, and a new lambda object is built for each
 * request.
 */
class ProjectsProxy constructor(
        internal val apiService: ApiService,
        internal val apiDecorator: ApiDecorator) {

    suspend fun editProject(key: ProjectKey?, name: String?, description: String?, isPrivate: Boolean?,
                            tags: List<String>?, identifier: ProjectIdentifier?, icon: KOption<String>?): circlet.client.api.CProject? =
        apiDecorator.decorate { EditProjectLambda(this, key, name, description, isPrivate, tags, identifier, icon)(Unit) }

    /**
     * Passes a null identifier, so the "project" field is sent as an empty object rather than
     * omitted.
     */
    suspend fun getAdmins(): List<circlet.client.api.CMemberProfile> =
        apiDecorator.decorate { GetAdminsLambda(this, null)(Unit) }

    suspend fun getCollaborators(): List<circlet.client.api.CMemberProfile> =
        apiDecorator.decorate { GetCollaboratorsLambda(this, null)(Unit) }

    /**
     * Uses the getCollaboratorsProfiles lambda, which returns CMemberProfileBase rather than
     * CMemberProfile.
     */
    suspend fun getCollaboratorsProfiles(): List<circlet.client.api.CMemberProfileBase> =
        apiDecorator.decorate { GetCollaboratorsProfilesLambda(this, null)(Unit) }
}
