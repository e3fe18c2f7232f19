/*
 * Wraps an ApiService as a DslEvaluationService through DslEvaluationServiceProxy, passing the
 * shared DslEvaluationServiceApiDecorators singleton.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.DslEvaluationService
import circlet.platform.client.ApiService

fun ApiService.asDslEvaluationService(): DslEvaluationService {
    return DslEvaluationServiceProxy(this, DslEvaluationServiceApiDecorators)
}
