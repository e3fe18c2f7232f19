/*
 * Named, empty ApiDecoratorCollection for the webhooks service, adding no members of its own.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object WebhooksServiceApiDecorators : ApiDecoratorCollection()
