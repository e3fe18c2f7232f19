/*
 * Singleton decorator collection with no members of its own, for DockerRegistryConnectionService.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.DockerRegistryConnectionService
import circlet.platform.client.ApiDecoratorCollection

object DockerRegistryConnectionServiceApiDecorators : ApiDecoratorCollection()
