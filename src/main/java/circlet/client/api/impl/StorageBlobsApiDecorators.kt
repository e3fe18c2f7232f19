/*
 * Singleton ApiDecoratorCollection that adds no members of its own to the base class.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object StorageBlobsApiDecorators : ApiDecoratorCollection()
