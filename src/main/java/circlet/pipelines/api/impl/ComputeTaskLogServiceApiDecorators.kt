/*
 * Singleton decorator collection with no members of its own, for ComputeTaskLogService.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputeTaskLogService
import circlet.platform.client.ApiDecoratorCollection

object ComputeTaskLogServiceApiDecorators : ApiDecoratorCollection()
