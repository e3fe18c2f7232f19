/*
 * Singleton decorator collection with no members of its own, for ComputeTaskExecutionService.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputeTaskExecutionService
import circlet.platform.client.ApiDecoratorCollection

object ComputeTaskExecutionServiceApiDecorators : ApiDecoratorCollection()
