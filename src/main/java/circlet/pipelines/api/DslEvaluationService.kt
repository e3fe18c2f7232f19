/*
 * Declares an HTTP-exposed API for evaluating a named DSL script's text within a project.
 */
package circlet.pipelines.api

import circlet.client.api.ProjectKey
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.HttpApi
import libraries.coroutines.extra.LifetimeSource

@HttpApi
interface DslEvaluationService : Api {
    /**
     * Results arrive as DTOs on a channel tied to the given lifetime.
     */
    suspend fun evaluateDsl(lifetime: LifetimeSource, projectKey: ProjectKey, scriptName: String, scriptText: String): InitializedChannel<out AbstractDslEvaluationDTO, out AbstractDslEvaluationDTO>
}
