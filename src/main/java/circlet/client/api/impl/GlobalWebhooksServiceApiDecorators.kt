/*
 * Declares a singleton ApiDecoratorCollection with an empty body, adding nothing beyond the base
 * class.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object GlobalWebhooksServiceApiDecorators : ApiDecoratorCollection()
