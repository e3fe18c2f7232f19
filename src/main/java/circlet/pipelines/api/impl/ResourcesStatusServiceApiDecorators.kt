/*
 * Singleton decorator collection that adds none of its own and is passed to each
 * ResourcesStatusServiceProxy built by toResourcesStatusService.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ResourcesStatusServiceApiDecorators : ApiDecoratorCollection() {
}
