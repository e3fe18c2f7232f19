/*
 * Singleton decorator collection with no members of its own, for ComputePoolsService.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputePoolsService
import circlet.platform.client.ApiDecoratorCollection

object ComputePoolsServiceApiDecorators : ApiDecoratorCollection()
