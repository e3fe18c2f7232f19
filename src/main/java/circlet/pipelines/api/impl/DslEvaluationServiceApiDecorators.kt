/*
 * Singleton decorator collection with no members of its own, for DslEvaluationService.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.DslEvaluationService
import circlet.platform.client.ApiDecoratorCollection

object DslEvaluationServiceApiDecorators : ApiDecoratorCollection()
