/*
 * HTTP API for reading the topics of a project as refs.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest

@HttpApi
interface Topics : Api {
    /**
     * REST GET entry point whose default body forwards to getProjectTopics, so an implementation
     * that supplies only getProjectTopics serves both calls with the same result.
     */
    @DefaultParameterValues
    @Rest.Get
    suspend fun listTopics(projectIdentifier : ProjectIdentifier) : List<Ref<Topic>> = getProjectTopics(projectIdentifier)

    suspend fun getProjectTopics(project: ProjectIdentifier): List<Ref<Topic>>
}
