/*
 * Singleton decorator collection with no members of its own, for ComputeConnectionsService.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputeConnectionsService
import circlet.platform.client.ApiDecoratorCollection

object ComputeConnectionsServiceApiDecorators : ApiDecoratorCollection()
